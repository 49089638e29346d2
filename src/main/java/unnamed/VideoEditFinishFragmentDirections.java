/*
 * Builds the export page's navigation actions: previewing the exported video, previewing GIFs, and
 * going back into the editor. The two preview actions check their arguments for null and store
 * them in a Bundle that is handed out as a copy. The editor action is taken from
 * MainNavDirections.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.galvonor.screenrecorder.R;

/**
 * Actions of the export page (videoEditFinishFragment in navigation/main_nav.xml).
 */
public class VideoEditFinishFragmentDirections {
    private VideoEditFinishFragmentDirections() {
    }

    @NonNull
    public static ActionToVideoPreview actionToVideoPreview(@NonNull String videoPath) {
        return new ActionToVideoPreview(videoPath);
    }

    @NonNull
    public static ActionToGifPreview actionToGifPreview(@NonNull String[] paths, @NonNull String currentPath) {
        return new ActionToGifPreview(paths, currentPath);
    }

    @NonNull
    public static MainNavDirections.ActionToVideoEdit actionToVideoEdit(@NonNull String videoPath, boolean isGif) {
        // Delegates to the shared MainNavDirections builder, so this page and the video list open
        // the editor with the same action and arguments.
        return MainNavDirections.actionToVideoEdit(videoPath, isGif);
    }

    public static class ActionToVideoPreview implements NavDirections {
        private final Bundle arguments = new Bundle();

        private ActionToVideoPreview(@NonNull String videoPath) {
            // A null path throws IllegalArgumentException before the action exists.
            if (videoPath == null) {
                throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
            }
            arguments.putString("videoPath", videoPath);
        }

        @Override
        public int getActionId() {
            return R.id.actionToVideoPreview;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            return new Bundle(arguments);
        }
    }

    public static class ActionToGifPreview implements NavDirections {
        private final Bundle arguments = new Bundle();

        /**
         * Both arguments are checked before either is stored, so a null leaves no half-filled
         * action.
         */
        private ActionToGifPreview(@NonNull String[] paths, @NonNull String currentPath) {
            if (paths == null) {
                throw new IllegalArgumentException("Argument \"paths\" is marked as non-null but was passed a null value.");
            }
            if (currentPath == null) {
                throw new IllegalArgumentException("Argument \"currentPath\" is marked as non-null but was passed a null value.");
            }
            arguments.putStringArray("paths", paths);
            arguments.putString("currentPath", currentPath);
        }

        @Override
        public int getActionId() {
            return R.id.actionToGifPreview;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // Returns a fresh copy on each call, so the receiver's changes stay out of the stored
            // arguments.
            return new Bundle(arguments);
        }
    }
}
