package unnamed;

import android.content.Context;

import com.galvonor.screenrecorder.http.HttpConfig;

/**
 * Addresses of the app's web pages. The base URL is a setting, the system property
 * "screenrecorder.web.url"; by default the pages under /web/ of the API server.
 */
public final class WebUrls {
    /**
     * Read once when the class is first loaded, so setting the property later changes nothing. The
     * page names below are appended directly, so the base must end in "/", as the default does.
     */
    public static final String BASE_URL = System.getProperty("screenrecorder.web.url", HttpConfig.BaseUrl + "/web/");
    public static final String ABOUT_URL = BASE_URL + "about";
    public static final String AGREEMENT_URL = BASE_URL + "agreement";
    public static final String GUIDE_URL = BASE_URL + "guide";

    private WebUrls() {
    }

    /** An absolute href unchanged; a relative one resolved against the base URL. */
    public static String buildUrl(Context context, String href) {
        if (href.startsWith("http://") || href.startsWith("https://")) {
            return href;
        }
        // "/faq" and "faq" both give BASE_URL + "faq". Only one leading slash is dropped. A null
        // href throws NullPointerException.
        return BASE_URL + (href.startsWith("/") ? href.substring(1) : href);
    }

    /** Whether pages are opened without the app's JavaScript bridge (resource web_js_bridge_disabled). */
    public static boolean isJsBridgeDisabled() {
        return AppComponent.getInstance().getResources().getBoolean(com.galvonor.screenrecorder.R.bool.web_js_bridge_disabled);
    }
}
