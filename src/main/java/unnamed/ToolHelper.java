package unnamed;

/** Actions of the floating tools' tip overlay. */
public final class ToolHelper {
    public static final ToolHelper INSTANCE = new ToolHelper();

    private ToolHelper() {
    }

    /** The tip asks whether to delete the timed recording: confirming deletes the timing. */
    public void onConfirm() {
        // A running recording goes on; only its automatic stop is dropped.
        TimingRecordManager.INSTANCE.cancel();
    }
}
