package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * The tool case as a dialog inside an activity (tag "VideoFunctionDialog"): the floating tool
 * overlays dismiss it when they open, so two panels never show together. Nothing in the program
 * shows it.
 */
public class VideoFunctionDialog extends DialogFragment {
}
