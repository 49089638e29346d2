package unnamed;

/**
 * Stand-in for the ad SDK's slot and event names. The values are the app's own keys: "type" extras
 * of the record broadcasts, and the hidesSwitch words of the server config (stubs/api), which
 * MainActivity matches as substrings, so no value contains another.
 */
public final class AdSlots {
    private AdSlots() {
    }

    public static final class About {
        public static final String PRIVACY = "about_privacy";
        public static final String SERVICE = "about_service";
    }

    public static final class Action {
        public static final String RECORD = "record";
        public static final String BROADCAST = "broadcast";
    }

    public static final class BannerPage {
        public static final String EDIT_FINISH = "banner_edit_finish";
    }

    public static final class BannerType {
        public static final String TOP = "banner_top";
    }

    public static final class BannerSlot {
        public static final String CAPTURE_FINISH = "banner_capture_finish";
    }

    public static final class Browser {
        public static final String ENTRY = "browser_entry";
        public static final String EXIT = "browser_exit";
        public static final String BROWSING = "browser_browsing";
        public static final String JUMP_TAOBAO = "browser_jump_taobao";
        public static final String NOT_INSTALLED = "browser_not_installed";
        public static final String TAOBAO_DIALOG = "browser_taobao_dialog";
        public static final String TIMER_BACKGROUND = "browser_timer_background";
        public static final String TIMER_FOREGROUND = "browser_timer_foreground";
    }

    public static final class Capture {
        public static final String SLOT = "capture";
    }

    public static final class Edit {
        public static final String CROP = "image_crop";
        public static final String DOODLE = "image_doodle";
    }

    public static final class EditEvents {
        public static final String ROTATE = "edit_rotate";
        public static final String SPEED = "edit_speed";
        public static final String TRIM = "edit_trim";
    }

    public static final class EditFinish {
        public static final String SAVE_SUCCESS = "edit_save_success";
        public static final String EXIT_WITHOUT_SAVE = "edit_exit_without_save";
    }

    public static final class HideSwitch {
        public static final String FEEDBACK = "feedback";
        public static final String SETTING_FEEDBACK = "settingFeedback";
        public static final String VIP = "vip";
    }

    /** The outcome of a banner's jump to another app, reported 3 s after the jump. */
    public static final class JumpState {
        public static final String START = "jump_start";
        public static final String FAILED = "jump_failed";
        public static final String SUCCESS = "jump_success";
        public static final String CANCELED = "jump_canceled";
    }

    public static final class Page {
        public static final String ABOUT = "page_about";
        public static final String ADD_ORDER_NO = "page_add_order_no";
        public static final String FAQ = "page_faq";
        public static final String FEEDBACK = "page_feedback";
        public static final String GUIDE = "page_guide";
        public static final String PRODUCT_INTRO = "page_product_intro";
        public static final String QQ_GROUP = "page_qq_group";
    }

    public static final class Placement {
        public static final String FAQ = "faq";
    }

    public static final class Record {
        public static final String MAIN_BUTTON = "main_button";
    }

    public static final class Recording {
        public static final String TYPE_NOTIFY = "notify";
    }

    public static final class Setting {
        public static final String FEEDBACK = "setting_feedback";
    }

    public static final class StopType {
        public static final String SCREEN_OFF = "screen_off";
    }
}
