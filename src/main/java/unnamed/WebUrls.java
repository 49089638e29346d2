package unnamed;

import android.content.Context;

import com.galvonor.screenrecorder.R;

/** Addresses of the app's web pages, under the base URL set in the resources (web_base_url). */
public final class WebUrls {
    public static final String BASE_URL = baseUrl(AppComponent.getInstance());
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
        return baseUrl(context) + (href.startsWith("/") ? href.substring(1) : href);
    }

    /** Whether pages are opened without the app's JavaScript bridge. */
    public static boolean isJsBridgeDisabled() {
        return AppComponent.getInstance().getResources().getBoolean(R.bool.web_js_bridge_disabled);
    }

    private static String baseUrl(Context context) {
        return context.getString(R.string.web_base_url);
    }
}
