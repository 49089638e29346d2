/*
 * Builds the navigation step out of the compress dialog: actionSaveCompressed checks the output
 * path and stores it with the GIF flag in a Bundle, and the returned NavDirections gives the
 * navigation library the action id and a copy of those arguments.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.galvonor.screenrecorder.R;

/**
 * Action of the compress dialog (compressVideoDialog in navigation/main_nav.xml): the export page
 * runs the compression.
 */
public class CompressVideoDialogDirections {
    private CompressVideoDialogDirections() {
    }

    @NonNull
    public static ActionSaveCompressed actionSaveCompressed(@NonNull String outputPath, boolean isGif) {
        return new ActionSaveCompressed(outputPath, isGif);
    }

    public static class ActionSaveCompressed implements NavDirections {
        private final Bundle arguments = new Bundle();

        /**
         * A null outputPath throws IllegalArgumentException before anything is stored.
         */
        private ActionSaveCompressed(@NonNull String outputPath, boolean isGif) {
            if (outputPath == null) {
                throw new IllegalArgumentException("Argument \"outputPath\" is marked as non-null but was passed a null value.");
            }
            arguments.putString("outputPath", outputPath);
            arguments.putBoolean("isGif", isGif);
        }

        @Override
        public int getActionId() {
            return R.id.actionSaveCompressed;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // A fresh Bundle on each call, so changes to the returned one leave this action's
            // arguments as they were.
            return new Bundle(arguments);
        }
    }
}
