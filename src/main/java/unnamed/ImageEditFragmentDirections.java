/*
 * Builds the navigation action from the image editor to the result screen, carrying the list of
 * image paths and the one shown. The factory checks both arguments and packs them into a Bundle
 * under the keys "paths" and "currentPath". The receiving screen's argument class reads them back
 * by those same names.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.galvonor.screenrecorder.R;

/**
 * Action of the image editor (imageEditFragment in navigation/main_nav.xml): the saved image in the
 * preview.
 */
public class ImageEditFragmentDirections {
    private ImageEditFragmentDirections() {
    }

    @NonNull
    public static ActionImageEditToResult actionImageEditToResult(@NonNull String[] paths, @NonNull String currentPath) {
        return new ActionImageEditToResult(paths, currentPath);
    }

    public static class ActionImageEditToResult implements NavDirections {
        private final Bundle arguments = new Bundle();

        private ActionImageEditToResult(@NonNull String[] paths, @NonNull String currentPath) {
            // A null argument fails here, when the action is built, rather than later when the
            // destination reads its arguments.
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
            return R.id.actionImageEditToResult;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // Returns a new Bundle with the same entries, so a caller that adds to it leaves the
            // action's own bundle unchanged.
            return new Bundle(arguments);
        }
    }
}
