/*
 * Opens web pages in a browser screen built on a base browser activity, adding behaviour for this
 * app's own pages. The three static starters build an explicit intent with the URL as its data.
 * They add the new-task flag so they can be called from any Context. When the page title is
 * resolved, the query string is dropped and the voice-tutorial path gets a fixed title; every
 * other URL falls back to the base class. After the base class handles a URL, four exact URLs get
 * titles from string resources. Opening the VIP page also calls PrivacyManager.showPrivacy on this
 * activity.
 */
package com.pridelor.libbase.appbase.ui.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ad.ShowAdTagInterface;
import com.pridelor.libbase.bean.ToolbarStyle;
import com.pridelor.libbase.paylibrary.PrivacyManager;

import unnamed.WebUrls;

/**
 * 网页浏览Activity，用于加载网页和特殊页面处理
 */
public class BrowserActivity extends com.pridelor.libbase.ui.browser.BrowserActivity implements ShowAdTagInterface {
    private static final String FIX_URL_PREFIX = "http://webfix.example/fix/";

    public static final String FEEDBACK_URL2 = WebUrls.BASE_URL + "/feedback/common";
    public static final String HELP_URL = WebUrls.HELP_URL;
    public static final String GUIDE_URL = WebUrls.GUIDE_URL;
    /**
     * Page URLs are WebUrls.BASE_URL plus a path. getPageTitle and handleSpecialUrl compare URLs
     * to these constants with exact equals, so changing a path changes which page gets a special
     * title.
     */
    public static final String FAQ_URL = WebUrls.BASE_URL + "image/faq";
    public static final String PRODUCT_INTRO_URL = WebUrls.BASE_URL + "image/productIntro";
    public static final String ADD_ORDER_NO_URL = WebUrls.BASE_URL + "image/addOrderNo";
    public static final String TUTORIAL_URL = WebUrls.BASE_URL + "image/tutorial";
    public static final String PERMISSION_INFO_URL = WebUrls.BASE_URL + "permissionInfo/app";
    public static final String DEVELOPER_URL = WebUrls.DEVELOPER_URL;
    public static final String DISCLAIMER_URL = WebUrls.BASE_URL + "image/disclaimer";
    public static final String FACE_PERMISSION_URL = WebUrls.BASE_URL + "/face/permissionInfo";//人脸识别，个人信息授权
    public static final String FACE_DESCRIBE_URL = WebUrls.BASE_URL + "/face/appDescribe";
    public static final String PERSONAL_INFO_URL = WebUrls.BASE_URL + "/personal/information";
    public static final String TRIPARTITE_INFO_URL = WebUrls.BASE_URL + "/tripartite/information";
    /**
     * Compared only against the URL with its query string removed, so the voice-tutorial title
     * still applies when parameters are appended.
     */
    public static final String VOICE_TUTORIAL_URL_PATH=WebUrls.BASE_URL+"sound_transformer_category";
    public static final String TITLE_KEY2 = "title";
    public static final String URL_KEY2 = "url";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start the activity from a non-Activity context, such as an
     * application context, where Android otherwise refuses the launch.
     */
    public static void startBrowser(String url, Context context) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Same launch as startBrowser, with the style added as an extra under the key "toolbarStyle".
     */
    public static void startBrowserWithToolbarStyle(String url, Context context, ToolbarStyle toolStyle) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        intent.putExtra("toolbarStyle", toolStyle);
        context.startActivity(intent);
    }

    /**
     * Same as startBrowser with the arguments in the other order.
     */
    public static void startBrowserWithContext(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    @Override
    public String getLogTag() {
        return "BrowserActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume so the base screen is resumed first, and runs on every return
        // to the foreground.
        refreshState();
    }

    @Override
    public String getPageTitle() {
        String url = getUrl();
        // The "?" is escaped because split takes a regex. For example,
        // ".../sound_transformer_category?id=3" yields the bare path in split[0]. The length check
        // covers a URL that is only "?", which splits to an empty array.
        String[] split = url.split("\\?");
        if (split.length > 0) {

            url = split[0];
            //语音转声教程
            if (VOICE_TUTORIAL_URL_PATH.equals(url)) {
                return "语音变声教程网页页面";
            }
        }
        String offlineTitle = super.getPageTitle();
        return offlineTitle;
    }

    @Override
    public void handleSpecialUrl(String url) {
        // Base handling runs first, then the title is overridden. Only exact matches count, so a
        // URL carrying a query string keeps the base title.
        super.handleSpecialUrl(url);
        if (BrowserActivity.PERSONAL_INFO_URL.equals(url)) {
            setTitleResource(R.string.about_fragment_text_personal_information);
        } else if (BrowserActivity.TRIPARTITE_INFO_URL.equals(url)) {
            setTitleResource(R.string.about_fragment_text_tripartite_information);
        } else if (BrowserActivity.PERMISSION_INFO_URL.equals(url)) {
            setTitleResource(R.string.about_fragment_text_permissionInfo);
        } else if (BrowserActivity.DEVELOPER_URL.equals(url)) {
            setTitleResource(R.string.about_fragment_text_developer);
        }
    }

    @Override
    public void openVipPage() {
        // The base VIP handling runs before the privacy manager is shown.
        super.openVipPage();
        PrivacyManager privacyManager = new PrivacyManager();
        privacyManager.showPrivacy(this);
    }

}
