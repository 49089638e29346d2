package com.pridelor.libbase.io.glutils;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws screen frames, held in an external (OES) texture, onto one output surface with EGL and
 * GLES 2.0: optionally only a part of the frame (the recorded region), and optionally a bitmap
 * (the watermark) in the bottom-right corner. A renderer made with another one shares its EGL
 * context, so it can draw that renderer's frame texture (a screenshot taken while recording).
 */
public class GLRenderer {
    /**
     * The Android EGL attribute, asked for so the window surface can feed a video encoder's input
     * surface.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;
    private static final String VERTEX = "attribute vec4 aPos;attribute vec4 aTex;uniform mat4 uTexM;"
            + "varying vec2 vTex;void main(){gl_Position=aPos;vTex=(uTexM*aTex).xy;}";
    private static final String FRAME = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;varying vec2 vTex;uniform samplerExternalOES uTex;"
            + "void main(){gl_FragColor=texture2D(uTex,vTex);}";
    private static final String OVERLAY = "precision mediump float;varying vec2 vTex;uniform sampler2D uTex;"
            + "void main(){gl_FragColor=texture2D(uTex,vTex);}";
    /**
     * Four vertices as x, y, u, v, drawn as a triangle strip: bottom-left, bottom-right, top-left,
     * top-right.
     */
    private static final float[] QUAD = {-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1};
    /** Bitmaps are stored top row first, GL textures bottom row first. */
    private static final float[] FLIP = {1, 0, 0, 0, 0, -1, 0, 0, 0, 0, 1, 0, 0, 1, 0, 1};

    private final EGLDisplay display;
    private final EGLContext context;
    private EGLSurface surface;
    private final FloatBuffer quad;
    private final int frameProgram;
    private final int overlayProgram;
    private final float[] crop = new float[16];
    private final float[] texMatrix = new float[16];
    private Bitmap overlay;
    private int overlayTexture;
    /**
     * setOverlay needs no current context, so the upload waits for draw(), where this context is
     * current.
     */
    private boolean overlayDirty;

    public GLRenderer(Surface output, GLRenderer shareWith) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        // Only the first matching config is taken.
        EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, new int[1], 0);
        // Sharing shareWith's context makes its texture names, such as its frame texture, valid in
        // this one.
        context = EGL14.eglCreateContext(display, configs[0],
                shareWith == null ? EGL14.EGL_NO_CONTEXT : shareWith.context,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        surface = EGL14.eglCreateWindowSurface(display, configs[0], output, new int[]{EGL14.EGL_NONE}, 0);
        // The GL calls below need this context current on the calling thread.
        makeCurrent();
        // glVertexAttribPointer needs a direct buffer in native byte order.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
        frameProgram = program(FRAME);
        overlayProgram = program(OVERLAY);
        // With the identity crop the whole frame is drawn until setCrop() is called.
        Matrix.setIdentityM(crop, 0);
    }

    /** A new external texture of this context, for a SurfaceTexture to fill with frames. */
    public int newFrameTexture() {
        // Another renderer's context may be current on this thread, and the texture must belong to
        // this one.
        makeCurrent();
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, tex[0]);
        // External textures allow only NEAREST or LINEAR filters and no mipmaps.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        return tex[0];
    }

    /** Only the part of the frame inside these insets (fractions of its width and height) is drawn. */
    public void setCrop(float left, float top, float right, float bottom) {
        // This maps the quad's texture coordinates into the inset rectangle. GL's v runs
        // bottom-up, so the bottom inset becomes the v offset. E.g. left 0.1, right 0.2, top 0,
        // bottom 0.25: u spans 0.1 to 0.8 and v spans 0.25 to 1.
        Matrix.setIdentityM(crop, 0);
        Matrix.translateM(crop, 0, left, bottom, 0);
        Matrix.scaleM(crop, 0, 1 - left - right, 1 - top - bottom, 1);
    }

    /** The bitmap drawn over each frame in its own size, 16 px from the bottom-right corner; null for none. */
    public void setOverlay(Bitmap overlay) {
        this.overlay = overlay;
        overlayDirty = true;
    }

    /** Draws the frame and the overlay on a width x height output and posts it with the given time. */
    public void draw(int frameTexture, float[] frameMatrix, int width, int height, long presentationTimeNs) {
        makeCurrent();
        // The viewport is reset every frame because the overlay step leaves it at the watermark's
        // rectangle.
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The crop is applied first and the SurfaceTexture transform second, so insets are
        // measured on the upright frame, not on the raw buffer.
        Matrix.multiplyMM(texMatrix, 0, frameMatrix, 0, crop, 0);
        drawQuad(frameProgram, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, frameTexture, texMatrix);
        if (overlay != null) {
            if (overlayDirty) uploadOverlay();
            GLES20.glEnable(GLES20.GL_BLEND);
            // Android bitmaps hold premultiplied alpha, so the source colour is added as it is.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            // The viewport origin is bottom-left, so y 16 is 16 px above the bottom. E.g. an
            // output 1080 wide and a bitmap 200 wide give x = 864. max() keeps x at 0 when the
            // bitmap is wider than the output.
            GLES20.glViewport(Math.max(0, width - overlay.getWidth() - 16), 16, overlay.getWidth(), overlay.getHeight());
            drawQuad(overlayProgram, GLES20.GL_TEXTURE_2D, overlayTexture, FLIP);
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        // This stamps the buffer about to be swapped, so it must come before the swap.
        EGLExt.eglPresentationTimeANDROID(display, surface, presentationTimeNs);
        EGL14.eglSwapBuffers(display, surface);
    }

    /** Frees the output surface and the context; the output itself stays with its owner. */
    public void release() {
        // A second call does nothing.
        if (surface == null) return;
        // The surface and context are unbound first so that neither is current when destroyed.
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(display, surface);
        EGL14.eglDestroyContext(display, context);
        surface = null;
    }

    private void makeCurrent() {
        EGL14.eglMakeCurrent(display, surface, surface, context);
    }

    private void uploadOverlay() {
        // The texture is made once and refilled on later changes.
        if (overlayTexture == 0) {
            int[] tex = new int[1];
            GLES20.glGenTextures(1, tex, 0);
            overlayTexture = tex[0];
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, overlayTexture);
        // Without a non-mipmap min filter the texture is incomplete and samples black.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        // GLES 2.0 needs clamp-to-edge for textures whose sides are not powers of two.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, overlay, 0);
        overlayDirty = false;
    }

    private void drawQuad(int program, int target, int texture, float[] matrix) {
        GLES20.glUseProgram(program);
        // uTex is never set, so it samples unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexM"), 1, false, matrix, 0);
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        int tex = GLES20.glGetAttribLocation(program, "aTex");
        // Each 16-byte vertex has x, y at float 0 and u, v at float 2.
        quad.position(0);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
        quad.position(2);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glEnableVertexAttribArray(tex);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Every program shares VERTEX, and only the fragment shader differs.
     */
    private static int program(String fragment) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, fragment));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
