package unnamed;

/** Values of the "type" extra on the NOTIFY_* broadcasts: which control sent the action. */
public final class NotifyConstants {
    private NotifyConstants() {
    }

    public static final class Type {
        /** Sent by the floating ball menu. */
        public static final String FLOAT_MENU = "float_menu";

        private Type() {
        }
    }
}
