/*
 * Builds the navigation action that opens the video picker for one tool type. actionToPicker wraps
 * the type string in an ActionToPicker, which carries the action id and a Bundle holding "type"
 * for the NavController to pass on.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.galvonor.screenrecorder.R;

/**
 * Action of the tab host (mainFragment in navigation/main_nav.xml) taken from the tools tab: the
 * video picker for one tool type.
 */
public class ToolNavDirections {
    private ToolNavDirections() {
    }

    @NonNull
    public static ActionToPicker actionToPicker(@NonNull String type) {
        return new ActionToPicker(type);
    }

    public static class ActionToPicker implements NavDirections {
        private final Bundle arguments = new Bundle();

        private ActionToPicker(@NonNull String type) {
            if (type == null) {
                throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
            }
            arguments.putString("type", type);
        }

        @Override
        public int getActionId() {
            return R.id.actionToPicker;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // Hands out a copy, so changes made by the receiver never reach the stored arguments.
            return new Bundle(arguments);
        }
    }
}
