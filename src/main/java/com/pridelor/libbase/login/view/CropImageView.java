/*
 * Shows a bitmap under a dimmed mask with a clear circle in the middle, lets the user drag and
 * pinch the image through a matrix, and outputs the circle's bounding square as a bitmap, WebP
 * bytes or a cached file. onLayout places the circle at the view centre and fits the image to it.
 * During a gesture, each move rebuilds imageMatrix from savedMatrix. On release, animateRecenter
 * animates toward the matrix produced by constrainToCircle. Touch handling and the zoom, reset and
 * rotate methods cancel a running animator first, because the animator and the gestures both write
 * imageMatrix. Cropping reads imageMatrix, center and cropRadius directly, so the output matches
 * what is on screen.
 */
package com.pridelor.libbase.login.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 自定义图片裁剪控件
 * 支持图片拖拽、缩放、自动居中、回弹动画和输出裁剪结果
 * <p>
 * 该控件显示一个可操作的图片和一个半透明遮罩，中心有一个透明的圆形裁剪区域，
 * 用于选择用户想要保留的图片部分。支持触摸手势进行拖拽和缩放，并提供WebP格式
 * 的裁剪结果输出。
 */
public class CropImageView extends AppCompatImageView {
    /**
     * 当前触摸操作模式：无操作
     */
    private static final int MODE_NONE = 0;

    /**
     * 当前触摸操作模式：拖拽
     */
    private static final int MODE_DRAG = 1;

    /**
     * 当前触摸操作模式：缩放
     */
    private static final int MODE_ZOOM = 2;

    /**
     * 拖拽超出裁剪区域边界时的阻尼系数，值越小越难拖出边界
     */
    private static final float DAMPING_FACTOR = 0.4f;

    /**
     * 裁剪圆形区域的中心点坐标
     */
    private PointF center;

    /**
     * 裁剪圆形区域的半径
     */
    private float cropRadius;

    /**
     * 图片操作矩阵，用于变换和渲染图片
     */
    private Matrix imageMatrix;

    /**
     * 触摸操作开始时的矩阵副本，用于计算变换增量
     */
    private Matrix savedMatrix;

    /**
     * 当前触摸操作模式
     */
    private int mode = MODE_NONE;

    /**
     * 半透明遮罩的画笔
     */
    private Paint maskPaint;

    /**
     * 裁剪区域边框的画笔
     */
    private Paint borderPaint;

    /**
     * 属性动画器，用于实现平滑动画效果
     */
    private ValueAnimator animator;

    /**
     * 触摸开始时的点坐标
     */
    private PointF startPoint;

    /**
     * 双指触摸时的中点坐标
     */
    private PointF midPoint;

    /**
     * 上一次双指触摸的距离，用于计算缩放比例
     */
    private float lastDistance = 1f;

    /**
     * 构造函数
     * @param context 上下文
     */
    public CropImageView(Context context) {
        // Passes a null attribute set, so both constructors run the same initialisation.
        this(context, null);
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param attrs 属性集合
     */
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化变量
        imageMatrix = new Matrix();
        savedMatrix = new Matrix();
        center = new PointF();
        startPoint = new PointF();
        midPoint = new PointF();

        // initPaints also switches the scale type to MATRIX; without that, setImageMatrix would
        // not affect how the image is drawn.
        initPaints();
    }

    /**
     * 实现阻尼效果的拖拽方法，边界回弹效果
     * @param dx X轴方向移动距离
     * @param dy Y轴方向移动距离
     */
    private void dragWithDamping(float dx, float dy) {
        if (getDrawable() == null) return;

        // 获取矩阵变换后的图片边界
        RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        // Bounds come from savedMatrix, the state at touch-down, not the current one; the caller
        // resets imageMatrix to savedMatrix first, so dx and dy are the total offset since
        // touch-down.
        savedMatrix.mapRect(rect);

        // 裁剪区域边界
        float viewCenterX = center.x;
        float viewCenterY = center.y;
        // This is the square enclosing the crop circle; an image edge that has moved inside this
        // square counts as out of bounds.
        float left = viewCenterX - cropRadius;
        float top = viewCenterY - cropRadius;
        float right = viewCenterX + cropRadius;
        float bottom = viewCenterY + cropRadius;

        // 检查每个方向是否超出边界，应用阻尼效果
        if (dx > 0 && rect.left > left) {
            // Example: with factor 0.4, a 50 px drag to the right while the image's left edge is
            // already inside the square moves it only 20 px.
            dx = dx * DAMPING_FACTOR;
        }

        if (dx < 0 && rect.right < right) {
            dx = dx * DAMPING_FACTOR;
        }

        if (dy > 0 && rect.top > top) {
            dy = dy * DAMPING_FACTOR;
        }

        if (dy < 0 && rect.bottom < bottom) {
            dy = dy * DAMPING_FACTOR;
        }

        // The offset is added on top of savedMatrix; the caller then pushes the result with
        // setImageMatrix.
        imageMatrix.postTranslate(dx, dy);
    }

    /**
     * 将图片在裁剪区域中心居中显示
     */
    private void centerImage() {
        if (getDrawable() == null) return;

        // Starts from identity, so any earlier drag, zoom or rotation is discarded.
        imageMatrix.reset();

        float drawableWidth = getDrawable().getIntrinsicWidth();
        float drawableHeight = getDrawable().getIntrinsicHeight();

        // Cover scale: the larger ratio makes the shorter side equal the diameter. Example: radius
        // 200 (diameter 400) and an 800×400 image give max(0.5, 1.0) = 1.0, so the image covers
        // the circle. Before the first layout cropRadius is 0, so the scale is 0 until onLayout
        // fits the image again.
        float scale = Math.max((cropRadius * 2) / drawableWidth, (cropRadius * 2) / drawableHeight);
        imageMatrix.postScale(scale, scale);

        RectF rect = new RectF(0, 0, drawableWidth, drawableHeight);
        imageMatrix.mapRect(rect);

        // Scaling happened about the origin, so this moves the scaled image's centre onto the
        // circle centre.
        float dx = center.x - rect.width() / 2 - rect.left;
        float dy = center.y - rect.height() / 2 - rect.top;
        imageMatrix.postTranslate(dx, dy);

        setImageMatrix(imageMatrix);
    }

    /**
     * 限制图片在裁剪区域内，确保裁剪区域内始终有图片内容
     */
    private void constrainToCircle() {
        if (getDrawable() == null) return;

        // 获取矩阵变换后的图片边界
        RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        // Uses the current imageMatrix, so the bounds include the drag or pinch being released.
        imageMatrix.mapRect(rect);

        // 裁剪区域边界
        float viewCenterX = center.x;
        float viewCenterY = center.y;
        float left = viewCenterX - cropRadius;
        float top = viewCenterY - cropRadius;
        float right = viewCenterX + cropRadius;
        float bottom = viewCenterY + cropRadius;

        // 如果图片尺寸过小，调整缩放比例
        float scale = 1.0f;
        // Example: an image mapped to 300×600 with diameter 400 gives max(1.33, 0.67) = 1.33,
        // which enlarges the shorter side to 400.
        if (rect.width() < cropRadius * 2 || rect.height() < cropRadius * 2) {
            scale = Math.max((cropRadius * 2) / rect.width(), (cropRadius * 2) / rect.height());
        }

        if (scale != 1.0f) {
            // Scales about midPoint, the centre recorded at the last two-finger touch. The bounds
            // are then remapped because the edge checks below need the scaled rect.
            imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
            rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            imageMatrix.mapRect(rect);
        }

        // 调整位置确保裁剪区域内始终有图片内容
        float dx = 0;
        float dy = 0;

        // Each edge that has moved inside the crop square is pushed back onto it. Example: square
        // left 100 and image left 130 give dx = -30.
        if (rect.left > left) {
            dx = left - rect.left;
        }
        if (rect.top > top) {
            dy = top - rect.top;
        }
        if (rect.right < right) {
            dx = right - rect.right;
        }
        if (rect.bottom < bottom) {
            dy = bottom - rect.bottom;
        }

        // Only imageMatrix changes here; callers decide when it is shown.
        imageMatrix.postTranslate(dx, dy);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw so the mask and border sit above the image.
        drawOverlay(canvas);
    }

    /**
     * 绘制裁剪区域的遮罩和边框
     * 使用PorterDuff.Mode.CLEAR模式创建圆形透明区域
     * @param canvas 画布
     */
    private void drawOverlay(Canvas canvas) {
        // 创建一个与View等大的图层
        int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);

        // 绘制半透明的深色背景
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);

        // 使用混合模式CLEAR清除中心的圆形区域，形成透明区域
        Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The CLEAR circle is drawn inside the offscreen layer from saveLayer, so it erases only
        // the mask's pixels and the image shows through.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawCircle(center.x, center.y, cropRadius, clearPaint);

        // Composites the masked layer back onto the canvas; the border is drawn afterwards,
        // outside the layer, so CLEAR cannot touch it.
        canvas.restoreToCount(layerId);

        // 绘制裁剪区域边框
        canvas.drawCircle(center.x, center.y, cropRadius, borderPaint);
    }

    /**
     * 初始化画笔
     * 设置图片和组件的绘制参数
     */
    private void initPaints() {
        // MATRIX makes ImageView draw with the matrix given to setImageMatrix; the drag, zoom and
        // crop logic all depend on it.
        setScaleType(ImageView.ScaleType.MATRIX);
        setBackgroundColor(Color.BLACK);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.parseColor("#AA000000")); // 半透明黑色

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // Stroke width is in pixels and the stroke is centred on the circle, so half of it falls
        // inside the crop area.
        borderPaint.setStrokeWidth(5);
    }

    /**
     * 应用矩阵动画的每一帧
     * @param start 动画起始矩阵的值
     * @param end 动画结束矩阵的值
     * @param valueAnimator 动画实例，用于获取当前动画进度
     */
    private void applyMatrixFrame(float[] start, float[] end, ValueAnimator valueAnimator) {
        // Interpolates all nine matrix entries linearly with the eased fraction t. Example: a
        // scale entry going from 1.0 to 2.0 gives 1.5 at t = 0.5.
        float t = (float) valueAnimator.getAnimatedValue();
        float[] values = new float[9];
        for (int i = 0; i < 9; i++) {
            values[i] = start[i] + (end[i] - start[i]) * t;
        }
        // Writing into imageMatrix means a gesture that cancels the animator continues from the
        // last frame shown.
        imageMatrix.setValues(values);
        setImageMatrix(imageMatrix);
    }

    /**
     * 应用平滑矩阵动画的每一帧，用于边界恢复等场景
     * @param start 动画起始矩阵的值
     * @param end 动画结束矩阵的值
     * @param valueAnimator 动画实例，用于获取当前动画进度
     */
    private void applyMatrixFrameSmooth(float[] start, float[] end, ValueAnimator valueAnimator) {
        // Same per-entry blend as applyMatrixFrame; animateRecenter uses this one.
        float t = (float) valueAnimator.getAnimatedValue();
        float[] values = new float[9];
        for (int i = 0; i < 9; i++) {
            values[i] = start[i] + (end[i] - start[i]) * t;
        }
        imageMatrix.setValues(values);
        setImageMatrix(imageMatrix);
    }

    /**
     * 计算两个触摸点的中点坐标
     * @param point 存储结果的点对象
     * @param event 触摸事件
     */
    private void calculateMidPoint(PointF point, MotionEvent event) {
        // Reads pointer indices 0 and 1, so the event needs two pointers; it is only called on
        // ACTION_POINTER_DOWN.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * 计算两个触摸点之间的距离
     * @param event 触摸事件
     * @return 两点间距离
     */
    private float calculateSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Example: pointers at (0,0) and (30,40) give 50.
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 平滑地将图片调整回裁剪区域内
     * 使用属性动画实现自然过渡效果
     */
    private void animateRecenter() {
        // The target is found by running constrainToCircle on imageMatrix itself and then
        // restoring the start values, so nothing jumps on screen before the first frame.
        if (getDrawable() == null) return;

        // 保存当前矩阵
        Matrix startMatrix = new Matrix(imageMatrix);

        // 应用约束后的矩阵
        constrainToCircle();

        // 结束矩阵
        Matrix endMatrix = new Matrix(imageMatrix);

        // 恢复开始矩阵
        imageMatrix.set(startMatrix);

        // 创建动画过程中使用的临时数组
        float[] tmpStartMatrix = new float[9];
        float[] tmpEndMatrix = new float[9];

        // 从矩阵获取值
        startMatrix.getValues(tmpStartMatrix);
        endMatrix.getValues(tmpEndMatrix);

        // The listener captures both value arrays. The animator is kept in the field so touch,
        // zoom, reset and rotate can cancel it.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            applyMatrixFrameSmooth(tmpStartMatrix, tmpEndMatrix, animation);
        });

        animator.start();
    }

    /**
     * 获取当前显示的Bitmap
     * @return 如果Drawable是BitmapDrawable，返回其Bitmap，否则返回null
     */
    private Bitmap getDrawableBitmap() {
        // Only a BitmapDrawable yields a bitmap; any other drawable makes both crop methods return
        // null.
        if (getDrawable() instanceof BitmapDrawable) {
            return ((BitmapDrawable) getDrawable()).getBitmap();
        }
        return null;
    }

    /**
     * 获取裁剪后的图片字节数组
     * @param width 输出图片宽度
     * @param height 输出图片高度
     * @param quality 质量(0-100)
     * @return 裁剪后图片的字节数组，表示WEBP格式
     */
    public byte[] getCroppedBytes(int width, int height, int quality) {
        // With quality below 100, getCroppedBitmap has already round-tripped the image through
        // WebP at this quality, and it is compressed again here.
        Bitmap croppedBitmap = getCroppedBitmap(width, height, quality);
        if (croppedBitmap == null) return null;

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        croppedBitmap.compress(Bitmap.CompressFormat.WEBP, quality, byteArrayOutputStream);

        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // croppedBitmap was created for this call only, so it is recycled once encoded; the byte
        // array does not depend on it.
        croppedBitmap.recycle();

        return byteArray;
    }

    /**
     * 获取裁剪后的图片Bitmap对象
     * @param width 输出图片宽度
     * @param height 输出图片高度
     * @param quality 质量(0-100)，小于100时按该质量进行一次WEBP压缩
     * @return 裁剪后的Bitmap对象
     */
    public Bitmap getCroppedBitmap(int width, int height, int quality) {
        Bitmap originalBitmap = getDrawableBitmap();
        if (originalBitmap == null) return null;

        // 创建输出Bitmap
        int radius = (int)(cropRadius * 2);
        // The side is cropRadius*2 truncated to int (e.g. 160.4 gives 320). The bitmap covers the
        // circle's bounding square, and the corners outside the circle are not cleared.
        Bitmap outputBitmap = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);

        // 在输出Bitmap上绘制裁剪后的图片
        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Filtering smooths resampling when the matrix scales or rotates the source.
        paint.setFilterBitmap(true);

        // Copies the on-screen matrix and shifts it so the square's top-left becomes (0,0).
        // Example: centre (540,960) with radius 432 shifts the image by (-108,-528).
        Matrix matrix = new Matrix(imageMatrix);
        matrix.postTranslate(-(center.x - cropRadius), -(center.y - cropRadius));
        canvas.drawBitmap(originalBitmap, matrix, paint);

        // 缩放到指定大小
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(outputBitmap, width, height, true);

        // 释放原始输出Bitmap
        if (outputBitmap != scaledBitmap) {
            // createScaledBitmap can return its source when the size already matches, so the
            // source is only recycled when a new bitmap came back.
            outputBitmap.recycle();
        }

        // 如果需要压缩质量，临时压缩
        if (quality < 100) {
            // Encoding and decoding again makes the returned bitmap carry the WebP loss; at
            // quality 100 the scaled bitmap is returned as is.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            scaledBitmap.compress(Bitmap.CompressFormat.WEBP, quality, stream);
            byte[] data = stream.toByteArray();
            scaledBitmap.recycle();

            // decodeByteArray returns null for data it cannot decode, and that null reaches the
            // caller.
            Bitmap result = BitmapFactory.decodeByteArray(data, 0, data.length);
            return result;
        }

        return scaledBitmap;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Runs only when size or position changed, and then re-fits the image, discarding the
        // user's adjustments.
        if (changed) {
            center.set(getWidth() / 2f, getHeight() / 2f);
            // Example: a 1080×1920 view gives radius 1080/2.5 = 432, a diameter of 864.
            cropRadius = Math.min(getWidth(), getHeight()) / 2.5f;
            centerImage();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cancelling leaves imageMatrix at the last animated frame, which ACTION_DOWN then saves
        // as the gesture start.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        // ACTION_MASK strips the pointer-index bits so the multi-touch actions match these cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                mode = MODE_DRAG;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = calculateSpacing(event);
                // A second finger under 10 px from the first does not start a pinch, so drag mode
                // continues; this keeps the later division away from a near-zero distance.
                if (lastDistance > 10f) {
                    savedMatrix.set(imageMatrix);
                    calculateMidPoint(midPoint, event);
                    mode = MODE_ZOOM;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    imageMatrix.set(savedMatrix);
                    // getX() reads pointer index 0, the finger tracked since touch-down.
                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;
                    dragWithDamping(dx, dy);
                } else if (mode == MODE_ZOOM) {
                    imageMatrix.set(savedMatrix);
                    float newDistance = calculateSpacing(event);
                    if (newDistance > 10f) {
                        // Scale is relative to the spacing at pinch start and applied to
                        // savedMatrix. Example: 200 px apart at start and 300 px now give 1.5.
                        float scale = newDistance / lastDistance;
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                // Pushed in every mode; in MODE_NONE the unchanged matrix is set again.
                setImageMatrix(imageMatrix);
                break;

            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture, so lifting one of two fingers does not return
            // to dragging; the image then animates back into the circle.
            case MotionEvent.ACTION_POINTER_UP:
                mode = MODE_NONE;
                animateRecenter();
                break;
        }

        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * 适应视图并执行平滑动画
     * 确保图片完全覆盖裁剪区域
     */
    public void zoomToFit() {
        // Computes the same fitted matrix as centerImage, but reaches it with a 200 ms animation
        // from the current matrix.
        if (getDrawable() == null) return;
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        // 保存当前矩阵
        Matrix startMatrix = new Matrix(imageMatrix);

        // 应用将图片调整到适应裁剪区域的矩阵
        imageMatrix.reset();

        float drawableWidth = getDrawable().getIntrinsicWidth();
        float drawableHeight = getDrawable().getIntrinsicHeight();

        float scale = Math.max((cropRadius * 2) / drawableWidth, (cropRadius * 2) / drawableHeight);
        imageMatrix.postScale(scale, scale);

        RectF rect = new RectF(0, 0, drawableWidth, drawableHeight);
        imageMatrix.mapRect(rect);

        float dx = center.x - rect.width() / 2 - rect.left;
        float dy = center.y - rect.height() / 2 - rect.top;
        imageMatrix.postTranslate(dx, dy);

        // 结束矩阵
        Matrix endMatrix = new Matrix(imageMatrix);

        // 恢复开始矩阵继续动画
        imageMatrix.set(startMatrix);

        float[] tmpStartMatrix = new float[9];
        float[] tmpEndMatrix = new float[9];

        startMatrix.getValues(tmpStartMatrix);
        endMatrix.getValues(tmpEndMatrix);

        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(200);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            applyMatrixFrame(tmpStartMatrix, tmpEndMatrix, animation);
        });

        animator.start();
    }

    /**
     * 重置图片到初始状态
     * 居中显示并缩放以完全覆盖裁剪区域
     */
    public void resetImage() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // Jumps straight to the fitted matrix without animation.
        centerImage();
    }

    /**
     * 将图片顺时针旋转90度
     * 旋转后自动调整图片位置
     */
    public void rotateImage90() {
        // The rotation is added about the circle centre and not shown on its own. animateRecenter
        // takes the rotated matrix as its start, so the first frame already shows the turn and
        // then slides the image inside the circle.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        // 围绕中心点旋转
        imageMatrix.postRotate(90, center.x, center.y);

        // 旋转后调整位置以适应裁剪区域
        animateRecenter();
    }

    /**
     * 保存Bitmap到文件
     * 将裁剪后的图片保存到外部缓存目录，并返回文件路径
     *
     * @param bitmap 要保存的Bitmap
     * @return 保存的文件路径，如果保存失败则返回null
     */
    public String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) return null;

        // 获取外部存储缓存目录
        File cacheDir = new File(getContext().getExternalCacheDir(), "cropped_images");
        // The mkdirs result is not checked; a directory that cannot be created shows up as an
        // IOException when the stream opens.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        // 创建唯一文件名（添加时间戳避免冲突）
        String fileName = "IMG_CROP_" + System.currentTimeMillis() + ".webp";
        // File names differ only by the millisecond timestamp.
        File file = new File(cacheDir, fileName);

        // 使用try-with-resources确保FileOutputStream正确关闭
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 压缩图片并写入文件
            bitmap.compress(Bitmap.CompressFormat.WEBP, 100, out);
            // Always written at quality 100, whatever quality produced the bitmap.
            out.flush();
            // try-with-resources closes the stream before this path reaches the caller.
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure this returns null, whereas saveBytes returns an empty string.
            return null;
        } finally {
            if (!bitmap.isRecycled()) {
                bitmap.isRecycled();
            }
        }
    }

    /**
     * 保存字节数组到文件
     * 将WEBP格式的字节数据保存到外部缓存目录
     *
     * @param bytes WEBP格式的字节数组
     * @return 保存的文件路径，失败时返回空字符串
     */
    public String saveBytes(byte[] bytes) {
        // Catches any Exception, including a NullPointerException from null bytes, and reports all
        // failures as an empty string.
        try {
            // 创建文件存储目录
            File cacheDir = new File(getContext().getExternalCacheDir(), "cropped_images");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // 创建唯一文件名
            String fileName = "IMG_CROP_" + System.currentTimeMillis() + ".webp";
            File file = new File(cacheDir, fileName);
            // 创建输出流并写入字节数据
            FileOutputStream out = new FileOutputStream(file);
            out.write(bytes);
            out.flush();
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 设置位图
     * 设置图片并重新居中
     *
     * @param bitmap 要设置的位图
     */
    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
        // Re-centring right after setting makes each new image start fitted to the circle.
        centerImage();
    }
}
