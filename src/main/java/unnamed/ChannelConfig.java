package unnamed;

import com.galvonor.screenrecorder.R;

/** Channel switches of this build. */
public final class ChannelConfig {
    private ChannelConfig() {
    }

    /** Whether the toolbar's feedback, issue, VIP and keep-alive items are hidden (resource channel_menu_hidden). */
    public static boolean isMenuHidden() {
        // Read from the resources on every call, not cached, so a resource qualifier can change
        // it.
        return AppComponent.getInstance().getResources().getBoolean(R.bool.channel_menu_hidden);
    }
}
