package unnamed;

/** Switches of the join-VIP dialog. */
public final class DialogConfig {
    private DialogConfig() {
    }

    /** The dialog is a VIP gate, so no configuration turns it off. */
    public static boolean isDialogDisabled() {
        // Constant false, so any branch taken on true never runs.
        return false;
    }
}
