/*
 * Builds the navigation requests the video editor page can send, one static factory per action.
 * Export, preview and image picker each get a small NavDirections class that checks its argument
 * for null, stores it in a private Bundle and reports a fixed action id. The audio list needs no
 * argument, and transcode is passed through to MainNavDirections.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.galvonor.screenrecorder.R;

/**
 * Actions of the video editor (videoEditFragment in navigation/main_nav.xml).
 */
public class VideoEditFragmentDirections {
    /**
     * Never instantiated; callers use only the static factories.
     */
    private VideoEditFragmentDirections() {
    }

    @NonNull
    public static ActionToExport actionToExport(@NonNull String outputPath, boolean isGif) {
        return new ActionToExport(outputPath, isGif);
    }

    @NonNull
    public static ActionToPreview actionToPreview(@NonNull String videoPath) {
        return new ActionToPreview(videoPath);
    }

    @NonNull
    public static ActionToImagePicker actionToImagePicker(@NonNull String type) {
        return new ActionToImagePicker(type);
    }

    @NonNull
    public static NavDirections actionToAudioList() {
        // This action carries no arguments, so the library's plain id-only directions are enough.
        return new ActionOnlyNavDirections(R.id.actionToAudioList);
    }

    @NonNull
    public static MainNavDirections.ActionToTranscode actionToTranscode(@NonNull String outputPath, boolean isGif) {
        // Delegates to MainNavDirections, so the returned type, action id and argument keys all
        // come from there.
        return MainNavDirections.actionToTranscode(outputPath, isGif);
    }

    public static class ActionToExport implements NavDirections {
        /**
         * Filled once in the constructor and never changed afterwards.
         */
        private final Bundle arguments = new Bundle();

        private ActionToExport(@NonNull String outputPath, boolean isGif) {
            // @NonNull is not enforced at run time, so a Java caller could still pass null; this
            // check rejects it before anything is stored.
            if (outputPath == null) {
                throw new IllegalArgumentException("Argument \"outputPath\" is marked as non-null but was passed a null value.");
            }
            // The receiving page reads each value back by these exact key strings.
            arguments.putString("outputPath", outputPath);
            arguments.putBoolean("isGif", isGif);
        }

        @Override
        public int getActionId() {
            return R.id.actionToExport;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // Hands out a copy, so a caller that edits the returned Bundle cannot change what a
            // later navigate call sends.
            return new Bundle(arguments);
        }
    }

    public static class ActionToPreview implements NavDirections {
        private final Bundle arguments = new Bundle();

        private ActionToPreview(@NonNull String videoPath) {
            if (videoPath == null) {
                throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
            }
            arguments.putString("videoPath", videoPath);
        }

        @Override
        public int getActionId() {
            return R.id.actionToPreview;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            return new Bundle(arguments);
        }
    }

    public static class ActionToImagePicker implements NavDirections {
        private final Bundle arguments = new Bundle();

        private ActionToImagePicker(@NonNull String type) {
            if (type == null) {
                throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
            }
            arguments.putString("type", type);
        }

        @Override
        public int getActionId() {
            return R.id.actionToImagePicker;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            return new Bundle(arguments);
        }
    }
}
