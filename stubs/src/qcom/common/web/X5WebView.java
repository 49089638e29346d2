package qcom.common.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Stand-in for the maker's WebView on Tencent X5 (the X5 engine is not served): Android's own
 * WebView, set up as the pages need it, with JavaScript for the androidInstance bridge and DOM
 * storage for the localStorage values the browser writes.
 */
public class X5WebView extends WebView {
    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
