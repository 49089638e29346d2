/*
 * Navigation arguments for the finish fragment, carrying one required, non-null string, videoPath.
 * fromBundle reads and checks it from a Bundle, toBundle writes it back, and Builder creates or
 * copies instances. Equality and hash depend only on videoPath.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.video.editor;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class VideoEditFinishFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name; here the only key is "videoPath".
     */
    private final HashMap arguments;

    private VideoEditFinishFragmentArgs() {
        this.arguments = new HashMap();
    }

    /**
     * Copies the builder's map so later builder changes do not alter an instance already built.
     */
    private VideoEditFinishFragmentArgs(HashMap argumentsMap) {
        this.arguments = new HashMap();
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static VideoEditFinishFragmentArgs fromBundle(@NonNull Bundle bundle) {
        VideoEditFinishFragmentArgs __result = new VideoEditFinishFragmentArgs();
        bundle.setClassLoader(VideoEditFinishFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("videoPath")) {
            String videoPath;
            videoPath = bundle.getString("videoPath");
            if (videoPath == null) {
                throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("videoPath", videoPath);
        } else {
            throw new IllegalArgumentException("Required argument \"videoPath\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getVideoPath() {
        // Returns the stored path; fromBundle and Builder never store null.
        return (String) arguments.get("videoPath");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Writes videoPath only if it is present, so an empty map gives an empty Bundle.
        if (arguments.containsKey("videoPath")) {
            String videoPath = (String) arguments.get("videoPath");
            __result.putString("videoPath", videoPath);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        VideoEditFinishFragmentArgs that = (VideoEditFinishFragmentArgs) object;
        // Two instances are equal only if both hold or both lack videoPath and the paths match by
        // equals.
        if (arguments.containsKey("videoPath") != that.arguments.containsKey("videoPath")) {
            return false;
        }
        if (getVideoPath() != null ? !getVideoPath().equals(that.getVideoPath()) : that.getVideoPath() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Mixes only the path's hash, with 0 for null, matching what equals compares.
        result = 31 * result + (getVideoPath() != null ? getVideoPath().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "VideoEditFinishFragmentArgs{"
                + "videoPath=" + getVideoPath()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Starts from a copy of an existing instance's arguments, for editing without changing the
         * original.
         */
        public Builder(VideoEditFinishFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * Rejects null at once, so build() always has a non-null path.
         */
        public Builder(@NonNull String videoPath) {
            if (videoPath == null) {
                throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("videoPath", videoPath);
        }

        @NonNull
        public VideoEditFinishFragmentArgs build() {
            VideoEditFinishFragmentArgs result = new VideoEditFinishFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setVideoPath(@NonNull String videoPath) {
            if (videoPath == null) {
                throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("videoPath", videoPath);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getVideoPath() {
            return (String) arguments.get("videoPath");
        }
    }
}
