/*
 * Builds the navigation actions to the video player, video editor, image editor, media selector
 * and transcode screens. Each static factory calls a private constructor, which rejects null
 * required arguments with an IllegalArgumentException and writes the arguments into a private
 * Bundle. Navigation then reads getActionId and getArguments through NavDirections. getArguments
 * returns a new Bundle each time, so changing the returned one leaves the direction's own Bundle
 * unchanged.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.galvonor.screenrecorder.R;

/**
 * Global actions of navigation/main_nav.xml: MainActivity takes them from any destination, and the
 * fragments take them right after a popBackStack.
 */
public class MainNavDirections {
    /**
     * No instances; only the static factories and the nested classes are used.
     */
    private MainNavDirections() {
    }

    @NonNull
    public static ActionToVideoPlayer actionToVideoPlayer(@NonNull String videoPath) {
        return new ActionToVideoPlayer(videoPath);
    }

    @NonNull
    public static ActionToVideoEdit actionToVideoEdit(@NonNull String videoPath, boolean isGif) {
        return new ActionToVideoEdit(videoPath, isGif);
    }

    @NonNull
    public static ToImageEdit toImageEdit(@NonNull String imagePath) {
        return new ToImageEdit(imagePath);
    }

    @NonNull
    public static ToMediaSelector toMediaSelector(@NonNull String[] paths, @NonNull String currentPath) {
        return new ToMediaSelector(paths, currentPath);
    }

    @NonNull
    public static ActionToTranscode actionToTranscode(@NonNull String outputPath, boolean isGif) {
        return new ActionToTranscode(outputPath, isGif);
    }

    /**
     * The player direction: videoPath is required, and previewOnly is optional and set through the
     * chained setter.
     */
    public static class ActionToVideoPlayer implements NavDirections {
        private final Bundle arguments = new Bundle();

        private ActionToVideoPlayer(@NonNull String videoPath) {
            // @NonNull is only a hint and is not checked at run time. This test is what stops a
            // null path, with an exception that names the argument.
            if (videoPath == null) {
                throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
            }
            arguments.putString("videoPath", videoPath);
        }

        @NonNull
        public ActionToVideoPlayer setPreviewOnly(boolean previewOnly) {
            // Returns this so the call can follow the factory in one expression. If it is never
            // called, the Bundle holds no previewOnly key at all.
            arguments.putBoolean("previewOnly", previewOnly);
            return this;
        }

        @Override
        public int getActionId() {
            return R.id.actionToVideoPlayer;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // Returns a new Bundle with the stored entries. The stored Bundle itself is never
            // handed out, so a caller's changes to the result don't reach later calls.
            return new Bundle(arguments);
        }
    }

    public static class ActionToVideoEdit implements NavDirections {
        private final Bundle arguments = new Bundle();

        private ActionToVideoEdit(@NonNull String videoPath, boolean isGif) {
            if (videoPath == null) {
                throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
            }
            arguments.putString("videoPath", videoPath);
            // isGif is always written, false included, unlike the optional previewOnly.
            arguments.putBoolean("isGif", isGif);
        }

        @Override
        public int getActionId() {
            return R.id.actionToVideoEdit;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            return new Bundle(arguments);
        }
    }

    public static class ToImageEdit implements NavDirections {
        private final Bundle arguments = new Bundle();

        private ToImageEdit(@NonNull String imagePath) {
            if (imagePath == null) {
                throw new IllegalArgumentException("Argument \"imagePath\" is marked as non-null but was passed a null value.");
            }
            arguments.putString("imagePath", imagePath);
        }

        @Override
        public int getActionId() {
            return R.id.toImageEdit;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            return new Bundle(arguments);
        }
    }

    public static class ToMediaSelector implements NavDirections {
        private final Bundle arguments = new Bundle();

        private ToMediaSelector(@NonNull String[] paths, @NonNull String currentPath) {
            // Both arguments are checked before anything is stored. An empty paths array passes,
            // and nothing checks that currentPath is one of the paths.
            if (paths == null) {
                throw new IllegalArgumentException("Argument \"paths\" is marked as non-null but was passed a null value.");
            }
            if (currentPath == null) {
                throw new IllegalArgumentException("Argument \"currentPath\" is marked as non-null but was passed a null value.");
            }
            // The keys are plain strings, so renaming one changes what any reader of this Bundle
            // has to ask for.
            arguments.putStringArray("paths", paths);
            arguments.putString("currentPath", currentPath);
        }

        @Override
        public int getActionId() {
            return R.id.toMediaSelector;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            return new Bundle(arguments);
        }
    }

    public static class ActionToTranscode implements NavDirections {
        private final Bundle arguments = new Bundle();

        private ActionToTranscode(@NonNull String outputPath, boolean isGif) {
            if (outputPath == null) {
                throw new IllegalArgumentException("Argument \"outputPath\" is marked as non-null but was passed a null value.");
            }
            arguments.putString("outputPath", outputPath);
            // Follows the editor action's pattern: the path is required and isGif is always
            // written.
            arguments.putBoolean("isGif", isGif);
        }

        @Override
        public int getActionId() {
            return R.id.actionToTranscode;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            return new Bundle(arguments);
        }
    }
}
