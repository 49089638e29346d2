package unnamed;

import android.view.View;

/**
 * The main screen's record panel: dimmed while the recording is paused or stopped, full again when
 * it resumes or is reset.
 */
public class RecordButtonHelper {
    private static final long FADE_MS = 200;
    private final View recordPanel;

    public RecordButtonHelper(View recordPanel) {
        this.recordPanel = recordPanel;
    }

    public void pause() {
        // Not cancelled first. A later animate() call on alpha takes over from this one.
        recordPanel.animate().alpha(0.5f).setDuration(FADE_MS);
    }

    public void resume() {
        recordPanel.animate().alpha(1f).setDuration(FADE_MS);
    }

    public void reset() {
        // Cancelled first so that a running fade cannot overwrite the alpha set next.
        recordPanel.animate().cancel();
        recordPanel.setAlpha(1f);
    }
}
