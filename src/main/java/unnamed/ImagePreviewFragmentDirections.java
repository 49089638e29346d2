/*
 * Builds the navigation action from the image preview to the editor, carrying one image path under
 * the key "imagePath".
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.galvonor.screenrecorder.R;

/**
 * Action of the image preview (imagePreviewFragment in navigation/main_nav.xml).
 */
public class ImagePreviewFragmentDirections {
    private ImagePreviewFragmentDirections() {
    }

    @NonNull
    public static ActionToEdit actionToEdit(@NonNull String imagePath) {
        return new ActionToEdit(imagePath);
    }

    public static class ActionToEdit implements NavDirections {
        private final Bundle arguments = new Bundle();

        private ActionToEdit(@NonNull String imagePath) {
            // A null path throws here, when the action is built, not when the editor reads it.
            if (imagePath == null) {
                throw new IllegalArgumentException("Argument \"imagePath\" is marked as non-null but was passed a null value.");
            }
            arguments.putString("imagePath", imagePath);
        }

        @Override
        public int getActionId() {
            return R.id.actionToEdit;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // Each call returns a new Bundle with the same entry, so changes to the returned
            // bundle do not reach this action.
            return new Bundle(arguments);
        }
    }
}
