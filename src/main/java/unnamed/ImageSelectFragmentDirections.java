/*
 * Builds the action from the image picker to the preview for one picked image, shaped like the
 * preview's full argument set.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.galvonor.screenrecorder.R;

/**
 * Action of the image picker (imageSelectFragment in navigation/main_nav.xml): the preview of the
 * picked image alone.
 */
public class ImageSelectFragmentDirections {
    private ImageSelectFragmentDirections() {
    }

    @NonNull
    public static ActionToPreview actionToPreview(@NonNull String path) {
        return new ActionToPreview(path);
    }

    public static class ActionToPreview implements NavDirections {
        private final Bundle arguments = new Bundle();

        private ActionToPreview(@NonNull String path) {
            if (path == null) {
                throw new IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.");
            }
            // The preview expects a list plus a current entry, so the one path fills both: picking
            // "/a.png" gives paths {"/a.png"} and currentPath "/a.png", which
            // ImagePreviewFragmentArgs.fromBundle accepts.
            arguments.putStringArray("paths", new String[]{path});
            arguments.putString("currentPath", path);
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
}
