/*
 * Frames are loaded from two places: setVideo and a real size change both call loadFrames. It
 * reads the frames on a new thread and posts them back to the UI thread, where they replace the
 * frames list only if the same video is still set. onDraw lays the frames side by side, each as
 * wide as the view is tall.
 */
package com.galvonor.screenrecorder.view.kt.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Strip of square frames taken evenly over a video, as many as fit the view's width. Frames are
 * read off the main thread whenever the video or the size changes.
 */
public class TimeLineView extends View {
    private static final String TAG = "TimeLineView";
    private final List<Bitmap> frames = new ArrayList<>();
    /**
     * The loader thread uses its own copy of this value, and the posted result compares against it
     * to drop frames from a video that has since been replaced.
     */
    private Uri videoUri;

    public TimeLineView(Context context) {
        this(context, null);
    }

    public TimeLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideo(Uri videoUri) {
        this.videoUri = videoUri;
        loadFrames(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            loadFrames(w, h);
        }
    }

    private void loadFrames(int width, int height) {
        // Before layout the width is 0, so nothing is loaded; the onSizeChanged call that follows
        // does the load.
        if (videoUri == null || width <= 0 || height <= 0) {
            return;
        }
        final Uri uri = videoUri;
        final Context context = getContext().getApplicationContext();
        new Thread(() -> {
            List<Bitmap> loaded = new ArrayList<>();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, uri);
                // Duration metadata is in milliseconds and getFrameAtTime takes microseconds,
                // hence the factor of 1000. If the metadata is missing, parseLong throws, and the
                // catch below handles it.
                long durationUs = Long.parseLong(
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
                // For example, 1000 by 100 gives 10 frames, and 1050 by 100 gives 11, with the
                // last one partly off the edge.
                int count = (int) Math.ceil((float) width / height);
                for (int i = 0; i < count; i++) {
                    // Frame i is taken at i/count of the duration at the nearest sync frame, so
                    // the first is at 0 and none is at the very end.
                    Bitmap frame = retriever.getFrameAtTime(durationUs * i / count,
                            MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (frame != null) {
                        // Each frame is stretched to a square with sides equal to the height,
                        // ignoring its aspect ratio.
                        loaded.add(Bitmap.createScaledBitmap(frame, height, height, false));
                    }
                }
            } catch (Exception e) {
                // Frames read before the error stay in loaded and are still posted.
                Log.w(TAG, "frames of " + uri + ": " + e);
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // nothing left to free
                }
            }
            // The frames list is only changed on the UI thread, which is where onDraw reads it.
            post(() -> {
                if (uri.equals(videoUri)) {
                    frames.clear();
                    frames.addAll(loaded);
                    invalidate();
                }
            });
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = getHeight();
        for (int i = 0; i < frames.size(); i++) {
            // Frame i is drawn at x = i times the height, next to the one before it.
            canvas.drawBitmap(frames.get(i), i * size, 0, null);
        }
    }
}
