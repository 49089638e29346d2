package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the app's ad and analytics facade over the pridelor ad SDK (a service that cannot be
 * had here): no ad is shown or preloaded, and every report or track call only logs.
 */
public class AdConfigManager {
    private static final String TAG = "AdConfigManager";
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static final String SLOT_RECORD_START = "record_start";
    public static final String SLOT_RECORD_STOP = "record_stop";
    public static final String SLOT_RECORD_FAIL = "record_fail";
    public static final String TOOL_AD = "tool";
    public static final String START_RECORD = "start_record";
    public static final String STOP_RECORD = "stop_record";
    public static final String IMAGE_EDIT = "image_edit";
    public static final String EDIT_PAGE = "edit_page";
    public static final String BANNER_SHOW = "banner_show";
    public static final String BANNER_SHOWN = "banner_shown";
    public static final String EVENT_AD_SHOW = "ad_show";
    public static final String EVENT_AD_ERROR = "ad_error";
    public static final String ISSUE = "issue";
    public static final String KEY_DELOGO = "delogo";

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public void showAd(Context context, String slot) {
        log("no ad", slot);
    }

    public void showRecordAd(Context context, String slot, String action) {
        log("no record ad", slot + "/" + action);
    }

    public void showInterstitial(Context context, String slot) {
        log("no interstitial ad", slot);
    }

    public void preloadAd(Context context, String slot) {
        log("no ad to preload", slot);
    }

    public void trigger(Context context, String slot) {
        log("no ad", slot);
    }

    /** Called as a recording starts with the user's settings; the stand-in has no ad to show. */
    public void showEvaluate(Context context, Object settings) {
        log("no ad", "evaluate");
    }

    public void report(Context context, String event) {
        log("report", event);
    }

    public void reportEvent(Context context, String event) {
        log("event", event);
    }

    public void reportPage(Context context, String page) {
        log("page", page);
    }

    public void reportClick(Context context, String item) {
        log("click", item);
    }

    public void reportBannerClick(Context context, String position, String bannerType) {
        log("banner click", bannerType + "/" + position);
    }

    public void reportSettingClick(Context context, String item) {
        log("setting click", item);
    }

    public void reportRecordClick(Context context, String event, String source) {
        log("record click", event + "/" + source);
    }

    public void reportAdShow(Context context, String event) {
        log("ad shown", event);
    }

    public void reportAdError(Context context, String requestType, String event) {
        log("ad error", requestType + "/" + event);
    }

    public void trackEvent(Context context, String event) {
        log("track", event);
    }

    public void trackEventOnce(Context context, String event) {
        log("track once", event);
    }

    private static void log(String what, String name) {
        Log.d(TAG, what + ": " + name);
    }
}
