package unnamed;

import com.galvonor.screenrecorder.R;

/** Whether the video list offers its FAQ and tutorial entries (resources help_*_enabled). */
public final class HelpEntryConfig {
    private static final HelpEntryConfig INSTANCE = new HelpEntryConfig();

    public static HelpEntryConfig getInstance() {
        return INSTANCE;
    }

    public boolean isQuestionEnabled() {
        // Each value is read from resources on every call and is never cached.
        return AppComponent.getInstance().getResources().getBoolean(R.bool.help_question_enabled);
    }

    public boolean isTutorialEnabled() {
        return AppComponent.getInstance().getResources().getBoolean(R.bool.help_tutorial_enabled);
    }
}
