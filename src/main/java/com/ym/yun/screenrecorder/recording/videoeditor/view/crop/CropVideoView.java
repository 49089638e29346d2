/*
 * Draws a crop rectangle with an accent-coloured border and corner marks over the view's own
 * bounds, and lets the user move or resize it by touch. computeCropRect sets the rect either to
 * the whole view or to the largest centred rect with the set width/height ratio; onMeasure calls
 * it when the size changes. On touch-down, onTouchEvent records which edges were grabbed or
 * whether the whole rect moves. Moves then apply finger deltas while keeping the rect inside the
 * view and at least two corner lengths on each side, and up or cancel clears that gesture state.
 * getCropRect reports the result in view pixels, against the view size from getRectWidth and
 * getRectHeight.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.view.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galvonor.screenrecorder.R;

public class CropVideoView extends View {

    /**
     * Stroke width of the corner marks; also how far the horizontal corner lines reach past the
     * edge (half of it each side).
     */
    public int cornerWidth = 8;
    /**
     * Stroke width of the rectangle outline drawn in onDraw.
     */
    public int borderWidth = 4;
    /**
     * Length of each corner mark, set in computeCropRect; twice this value is also the smallest
     * width and height the touch code allows.
     */
    public int cornerLength;
    /**
     * View size saved by computeCropRect; it bounds every clamp in onTouchEvent and lets onMeasure
     * detect a size change.
     */
    public int viewHeight;
    public int viewWidth;
    // Width / height ratio of the crop rect; -1 means free-form cropping.
    public float aspect = -1;
    /**
     * Crop edges in view pixels, as floats so small drag deltas add up without rounding.
     */
    public float cropLeft;
    public float cropTop;
    public float cropRight;
    public float cropBottom;
    /**
     * One stroke paint shared by the border and the corners; its width and colour are reset before
     * each use.
     */
    public Paint paint;

    /**
     * Finger position the next move delta is measured from.
     */
    public float lastX;
    public float lastY;

    /**
     * Edges picked on touch-down from where the finger landed; at most one of left/right and one
     * of top/bottom is set.
     */
    public boolean grabLeft;
    public boolean grabTop;
    public boolean grabRight;
    public boolean grabBottom;

    /**
     * With a fixed ratio, the one edge whose movement drives the resize; once set it stays set
     * until the gesture ends.
     */
    public boolean draggingLeft;
    public boolean draggingRight;
    public boolean draggingTop;
    public boolean draggingBottom;

    /**
     * True when the touch-down landed in the middle third on both axes, so moves shift the whole
     * rect.
     */
    public boolean moving;

    public CropVideoView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * Draws two lines at each corner; the horizontal ones start half a stroke width outside the
     * corner so they cover the end of the thicker vertical line.
     */
    private void drawCorners(Canvas canvas, float cropLeft, float cropTop, float cropRight, float cropBottom) {
        canvas.save();
        paint.setStrokeWidth(1);
        paint.setStrokeWidth(cornerWidth);
        // Colour is set again because the paint is shared with onDraw.
        paint.setColor(getContext().getResources().getColor(R.color.colorAccent));
        canvas.drawLine(cropLeft - cornerWidth/2, cropTop, cropLeft + cornerLength, cropTop, paint);
        canvas.drawLine(cropLeft, cropTop, cropLeft, cropTop + cornerLength, paint);
        canvas.drawLine(cropRight + cornerWidth/2, cropTop, cropRight - cornerLength, cropTop, paint);
        canvas.drawLine(cropRight, cropTop, cropRight, cropTop + cornerLength, paint);
        canvas.drawLine(cropLeft, cropBottom, cropLeft, cropBottom - cornerLength, paint);
        canvas.drawLine(cropLeft - cornerWidth/2, cropBottom, cropLeft + cornerLength, cropBottom, paint);
        canvas.drawLine(cropRight + cornerWidth/2, cropBottom, cropRight - cornerLength, cropBottom, paint);
        canvas.drawLine(cropRight, cropBottom, cropRight, cropBottom - cornerLength, paint);
        canvas.restore();
    }

    public CropVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CropVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * The paint draws outlines only, so the cropped video under the view stays visible.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getContext().getResources().getColor(R.color.colorAccent));
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Only stores the ratio; nothing is recomputed or redrawn until computeCropRect runs again,
     * and onMeasure calls it only when the size changes.
     */
    public void setAspect(float ratio) {
        this.aspect = ratio;
    }

    /**
     * Resets the crop rect from the measured size, dropping any user changes. With a ratio set,
     * the rect fills the limiting dimension and is centred in the other: for a 1080x1920 view
     * (rate 0.5625) and ratio 16/9 (about 1.778 > rate), the width stays 1080 and the height
     * becomes 607.5, so top = (1920 - 607.5) / 2 = 656.25 and bottom = 1263.75.
     */
    public void computeCropRect() {
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // With a zero height, rate is infinite (or NaN for 0/0), so a ratio never exceeds it and
        // the else branch yields a zero-width rect centred horizontally.
        float rate = viewWidth * 1.0f / viewHeight;

        if(aspect == -1){
            cornerLength = viewWidth / 6;
            cropLeft = 0;
            cropRight = viewWidth;
            cropTop = 0;
            cropBottom = viewHeight;
        }else {
            // Corners scale with the longer side of the rect's shape: 1080 / 6 = 180 for a wide
            // ratio; a ratio of exactly 1 uses the height.
            if(aspect > 1)
                cornerLength = viewWidth / 6;
            else
                cornerLength = viewHeight / 6;

            if(aspect > rate){
                cropLeft = 0;
                cropRight = viewWidth;
                float desireHeight = viewWidth / aspect;

                cropTop = (viewHeight - desireHeight)/2;
                cropBottom = cropTop + desireHeight;

            }else {
                cropTop = 0;
                cropBottom = viewHeight;
                float desireWidth = viewHeight * aspect;

                cropLeft = (viewWidth - desireWidth) / 2;
                cropRight = cropLeft + desireWidth;
            }
        }

    }

    /**
     * Casting truncates toward zero, so top 656.25 and bottom 1263.75 become 656 and 1263.
     */
    public Rect getCropRect(){

        return new Rect((int)cropLeft,(int)cropTop,(int) cropRight, (int)cropBottom);
    }

    /**
     * Returns the view height the crop coordinates refer to, not the crop rect's height.
     */
    public int getRectHeight(){
        return viewHeight;
    }

    /**
     * Returns the view width the crop coordinates refer to, not the crop rect's width.
     */
    public int getRectWidth(){
        return viewWidth;
    }


    /**
     * Outline first, then the thicker corner marks on top of it.
     */
    @Override
    public void onDraw(Canvas canvas) {

        paint.setStrokeWidth(borderWidth);
        canvas.drawRect(cropLeft,cropTop,cropRight,cropBottom, paint);

        drawCorners(canvas, cropLeft, cropTop, cropRight, cropBottom);
    }

    /**
     * Recomputes only when the size differs from the one saved last time, so a re-measure at the
     * same size keeps the user's crop.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        if(w != viewWidth || h != viewHeight){
            computeCropRect();
        }
    }

    /**
     * Consumes every event, including a gesture that starts outside the rect, so the view keeps
     * getting the rest of that gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x;
        float y;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();

                // A touch outside the rect sets no flags, so the moves that follow change nothing.
                if (lastX < cropLeft || lastX > cropRight
                        || lastY < cropTop || lastY > cropBottom)
                    break;

                // An edge is grabbed when the touch lands within the outer third of the rect on that side.
                int gap = (int) ((cropRight - cropLeft) / 3.0f);
                // Left is tested first. For a rect spanning 0..900 the gap is 300: x = 200 grabs
                // left, x = 450 grabs neither, and x = 700 grabs right.
                if (lastX >= cropLeft && lastX <= cropLeft + gap) {
                    grabLeft = true;
                } else if (lastX <= cropRight && lastX >= cropRight - gap) {
                    grabRight = true;
                }

                gap = (int) ((cropBottom - cropTop) / 3.0f);
                if (lastY >= cropTop && lastY <= cropTop + gap) {
                    grabTop = true;
                } else if (lastY <= cropBottom && lastY >= cropBottom - gap) {
                    grabBottom = true;
                }

                // No edge on either axis means the touch is in the centre cell, which drags the
                // whole rect.
                if (!grabLeft && !grabTop && !grabRight && !grabBottom) {
                    moving = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                y = event.getY();
                float deltaX = x - lastX;
                float deltaY = y - lastY;


                // Each axis is shifted and then undone on its own if it would leave the view. So
                // from left = 5, a delta of -10 leaves the rect at 5 rather than clamping it to 0,
                // while the other axis still moves.
                if (moving) {
                        cropLeft += deltaX;
                        cropRight += deltaX;
                        cropTop += deltaY;
                        cropBottom += deltaY;
                        if (cropLeft < 0 || cropRight > viewWidth)
                        {
                            cropLeft -= deltaX;
                            cropRight -= deltaX;
                        }
                        if (cropTop < 0 || cropBottom > viewHeight)
                        {
                            cropTop -= deltaY;
                            cropBottom -= deltaY;
                        }

                        invalidate();
                        lastX = x;
                        lastY = y;
                    return true;
                }

                // With a fixed ratio only one edge is moved directly, and the matching
                // perpendicular size is derived from it.
                if (aspect != -1) {

                    // For a grabbed corner, the dominant drag direction decides which edge drives the resize.
                    if (grabLeft && (grabTop || grabBottom)) {
                        // Until a direction is chosen, lastX and lastY are not updated, so deltas
                        // build up from the touch-down point. Moves of 4, 8 and 12 px in total
                        // give deltaX = 12 on the third, which sets draggingLeft, and that whole
                        // 12 px is then applied.
                        if (!draggingLeft && !draggingTop && !draggingBottom) {
                            float dx = Math.abs(deltaX);
                            float dy = Math.abs(deltaY);
                            if (dx > dy && dx > 10) {
                                draggingLeft = true;
                            } else if (dx < dy && dy > 10) {
                                if (grabTop)
                                    draggingTop = true;
                                else
                                    draggingBottom = true;
                            }
                        }
                    } else if (grabRight && (grabTop || grabBottom)) {
                        if (!draggingRight && !draggingTop && !draggingBottom) {
                            float dx = Math.abs(deltaX);
                            float dy = Math.abs(deltaY);
                            if (dx > dy && dx > 10) {
                                draggingRight = true;
                            } else if (dx < dy && dy > 10) {
                                if (grabTop)
                                    draggingTop = true;
                                else
                                    draggingBottom = true;
                            }
                        }
                    } else if (grabLeft && !draggingLeft) {
                        // A single edge grab drives that edge at once, with no threshold.
                        draggingLeft = true;
                    } else if (grabRight && !draggingLeft) {
                        draggingRight = true;
                    } else if (grabTop && !draggingTop) {
                        draggingTop = true;
                    } else if (grabBottom && !draggingBottom) {
                        draggingBottom = true;
                    }

                    // Moves the left edge with the right edge fixed, then sets the height to width
                    // / ratio. Example: with ratio 16/9 and the right edge at 1080, moving the
                    // left edge to 100 gives a width of 980 and a height of 551.25.
                    if (draggingLeft) {
                        cropLeft += deltaX;

                        // The min-size check runs after the bound clamp, so it wins when the two
                        // conflict.
                        if (cropLeft < 0 )
                            cropLeft = 0;
                        if ((cropRight - cropLeft) < cornerLength*2)
                            cropLeft = cropRight - cornerLength*2;
                        float rectWidth = cropRight - cropLeft;
                        float rectHeight = rectWidth / aspect;

                        // Holds the derived height at the minimum too, moving the left edge back
                        // so the ratio stays exact.
                        if (rectHeight < cornerLength*2)
                        {
                            rectHeight = cornerLength*2;
                            cropLeft = cropRight - aspect
                                    * rectHeight;
                        }
                        // A top corner keeps the top edge and moves the bottom, a bottom corner
                        // keeps the bottom, and a plain edge grab keeps the vertical centre.
                        if (grabTop)
                        {
                            cropBottom = cropTop + rectHeight;
                        } else if (grabBottom)
                        {
                            cropTop = cropBottom - rectHeight;
                        } else {
                            float cropCenterY = cropTop + (cropBottom - cropTop)
                                    / 2;
                            cropTop = cropCenterY - rectHeight / 2;
                            cropBottom = cropCenterY + rectHeight / 2;
                        }
                        // When the new height does not fit vertically, the rect is pinned to that
                        // view edge and the left edge is recomputed from the height left over, so
                        // the ratio holds.
                        if (cropTop < 0)
                        {
                            cropTop = 0;
                            cropBottom = rectHeight;
                            if(rectHeight > viewHeight){
                                cropBottom = viewHeight;
                            }
                            cropLeft = cropRight - cropBottom * aspect;
                        } else if (cropBottom > viewHeight)
                        {
                            cropBottom = viewHeight;
                            cropTop = viewHeight - rectHeight;
                            if (cropTop < 0)
                                cropTop = 0;
                            cropLeft = cropRight - (cropBottom - cropTop) * aspect;
                        }
                        invalidate();
                        lastX = x;
                        lastY = y;
                        return true;
                    }
                    else if (draggingRight) {
                        // Mirrors the left-edge case with the left edge fixed.
                        cropRight += deltaX;
                        if (cropRight > viewWidth)
                            cropRight = viewWidth;
                        if ((cropRight - cropLeft) < cornerLength*2)
                            cropRight = cropLeft + cornerLength*2;
                        float rectWidth = cropRight - cropLeft;
                        float rectHeight = rectWidth / aspect;

                        if (rectHeight < cornerLength*2) {
                            rectHeight = cornerLength*2;
                            cropRight = cropLeft + aspect * rectHeight;
                        }
                        if (grabTop)
                        {
                            cropBottom = cropTop + rectHeight;
                        } else if (grabBottom)
                        {
                            cropTop = cropBottom - rectHeight;
                        } else {
                            float cropCenterY = cropTop + (cropBottom - cropTop)
                                    / 2;
                            cropTop = cropCenterY - rectHeight / 2;
                            cropBottom = cropCenterY + rectHeight / 2;
                        }
                        if (cropTop < 0) {
                            cropTop = 0;
                            cropBottom = rectHeight;
                            if(rectHeight > viewHeight){
                                cropBottom = viewHeight;
                            }
                            cropRight = cropLeft + cropBottom * aspect;
                        } else if (cropBottom > viewHeight)
                        {
                            cropBottom = viewHeight;
                            cropTop = viewHeight - rectHeight;
                            if (cropTop < 0)
                                cropTop = 0;
                            cropRight = cropLeft + (cropBottom - cropTop) * aspect;
                        }
                        invalidate();
                        lastX = x;
                        lastY = y;
                        return true;
                    } else if (draggingTop) {
                        // Moves the top edge with the bottom fixed and derives the width as height
                        // * ratio; a grabbed left or right corner keeps that side, otherwise the
                        // horizontal centre is kept.
                        cropTop += deltaY;

                        if (cropTop < 0)
                            cropTop = 0;
                        if ((cropBottom - cropTop) < cornerLength*2)
                            cropTop = cropBottom - cornerLength*2;
                        float rectHeight = cropBottom - cropTop;
                        float rectWidth = rectHeight * aspect;

                        if (rectWidth < cornerLength*2) {
                            rectWidth = cornerLength*2;
                            cropTop = cropBottom - rectWidth / aspect;
                        }
                        if (grabLeft)
                        {
                            cropRight = cropLeft + rectWidth;
                        } else if (grabRight)
                        {
                            cropLeft = cropRight - rectWidth;
                        } else {
                            float cropCenterX = cropLeft + (cropRight - cropLeft)
                                    / 2;
                            cropLeft = cropCenterX - rectWidth / 2;
                            cropRight = cropCenterX + rectWidth / 2;
                        }

                        // When the width does not fit, it is pinned to the view edge (capped at
                        // the view width) and the top edge is recomputed from that width to keep
                        // the ratio.
                        if (cropLeft < 0) {
                            cropLeft = 0;
                            cropRight = rectWidth;
                            if(rectWidth > viewWidth){
                                cropRight = viewWidth;
                            }
                            cropTop = cropBottom - cropRight / aspect;
                        } else if (cropRight > viewWidth) {
                            cropRight = viewWidth;
                            cropLeft = viewWidth - rectWidth;
                            if(cropLeft < 0){
                                cropLeft = 0;
                                rectWidth = viewWidth;
                            }
                            cropTop = cropBottom - rectWidth / aspect;
                        }
                        invalidate();
                        lastX = x;
                        lastY = y;
                        return true;

                    } else if (draggingBottom) {
                        // Mirrors the top-edge case with the top edge fixed.
                        cropBottom += deltaY;

                        if (cropBottom > viewHeight)
                            cropBottom = viewHeight;
                        if ((cropBottom - cropTop) < cornerLength*2)
                            cropBottom = cropTop + cornerLength*2;
                        float rectHeight = cropBottom - cropTop;
                        float rectWidth = rectHeight * aspect;

                        if (rectWidth < cornerLength*2) {
                            rectWidth =  cornerLength*2;
                            cropBottom = cropTop + rectWidth / aspect;
                        }
                        if (grabLeft)
                        {
                            cropRight = cropLeft + rectWidth;
                        } else if (grabRight)
                        {
                            cropLeft = cropRight - rectWidth;
                        } else {
                            float cropCenterX = cropLeft + (cropRight - cropLeft)
                                    / 2;
                            cropLeft = cropCenterX - rectWidth / 2;
                            cropRight = cropCenterX + rectWidth / 2;
                        }

                        if (cropLeft < 0) {
                            cropLeft = 0;
                            cropRight = rectWidth;
                            if(rectWidth > viewWidth){
                                cropRight = viewWidth;
                            }
                            cropBottom = cropTop + cropRight / aspect;
                        } else if (cropRight > viewWidth) {
                            cropRight = viewWidth;
                            cropLeft = viewWidth - rectWidth;
                            if(cropLeft < 0){
                                cropLeft = 0;
                                rectWidth = viewWidth;
                            }

                            cropBottom = cropTop + rectWidth / aspect;
                        }
                        invalidate();
                        lastX = x;
                        lastY = y;
                        return true;
                    }
                    // Reached while a corner drag has not yet chosen a direction; nothing changes
                    // and the deltas keep building up.
                    return true;
                }
                // In free-form mode the horizontal and vertical edges move separately; a corner
                // grab resizes both at once.
                if (grabLeft) {
                    cropLeft += deltaX;

                    if (cropLeft < 0)
                        cropLeft = 0;
                    // As in the ratio branches, the minimum size is enforced after the bound, so
                    // it takes priority.
                    if (cropLeft > (cropRight - cornerLength*2))
                        cropLeft = cropRight - cornerLength*2;
                } else if (grabRight) {
                    cropRight += deltaX;

                    if (cropRight > viewWidth)
                        cropRight = viewWidth;
                    if (cropRight < (cropLeft + cornerLength*2))
                        cropRight = cropLeft + cornerLength*2;
                }

                if (grabTop) {
                    cropTop += deltaY;

                    if (cropTop < 0)
                        cropTop = 0;
                    if (cropTop > (cropBottom - cornerLength*2))
                        cropTop = cropBottom - cornerLength*2;
                } else if (grabBottom) {
                    cropBottom += deltaY;

                    if (cropBottom > viewHeight)
                        cropBottom = viewHeight;
                    if (cropBottom < (cropTop + cornerLength*2))
                        cropBottom = cropTop + cornerLength*2;
                }
                invalidate();
                lastX = x;
                lastY = y;
                break;
            // Clears all grab, drag and move flags so the next touch-down starts with fresh state.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                invalidate();
                grabLeft = grabTop = grabRight = grabBottom = false;
                moving = false;
                draggingLeft = draggingTop = draggingRight = draggingBottom = false;
                break;
        }

        return true;


    }
}
