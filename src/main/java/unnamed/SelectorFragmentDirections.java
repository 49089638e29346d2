/*
 * Builds the picker's navigation action to the editor. toEditor packs a video path and a GIF flag
 * into a Bundle, and the navigation library reads the action id and the arguments through the
 * NavDirections methods.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.galvonor.screenrecorder.R;

/**
 * Action of the video picker (mediaSelectorFragment in navigation/main_nav.xml).
 */
public class SelectorFragmentDirections {
    private SelectorFragmentDirections() {
    }

    @NonNull
    public static ToEditor toEditor(@NonNull String videoPath, boolean isGif) {
        return new ToEditor(videoPath, isGif);
    }

    public static class ToEditor implements NavDirections {
        private final Bundle arguments = new Bundle();

        private ToEditor(@NonNull String videoPath, boolean isGif) {
            // The @NonNull mark is not checked at run time, so a null path is rejected here before
            // it can reach the bundle.
            if (videoPath == null) {
                throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
            }
            arguments.putString("videoPath", videoPath);
            arguments.putBoolean("isGif", isGif);
        }

        @Override
        public int getActionId() {
            return R.id.toEditor;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // Returns a shallow copy, so a caller that edits the returned bundle leaves this
            // action's own arguments unchanged.
            return new Bundle(arguments);
        }
    }
}
