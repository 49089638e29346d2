/*
 * Opens BrowserActivity on its FAQ URL under Robolectric and drives its WebView through the
 * shadow. The object registered as androidInstance is called by reflection, the WebViewClient is
 * handed taobao URLs, and the WebChromeClient's file chooser gets a cancelled result. Each test
 * builds a fresh activity with openFaq and takes the WebView as the container's first child.
 * Started intents are read from the application's shadow. The main looper is idled after each step
 * that shows or answers a dialog.
 */
package com.galvonor.screenrecorder.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvonor.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The browser's page calls into the app through its JS bridge; taobao links ask before they open. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pageBridgeJoinsTheQqGroupAndClosesAndTaobaoLinksAskFirst() throws Exception {
        BrowserActivity browser = openFaq();
        WebView page = page(browser);
        Object bridge = shadowOf(page).getJavascriptInterface("androidInstance");

        // onQQGroup must start a VIEW intent on the QQ group link string.
        call(bridge, "onQQGroup");
        Intent qq = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals(app.getString(R.string.qq_group_link), qq.getDataString());

        // True means the client handles the taobao URL itself; the dialog it asks with appears
        // only after the looper idles.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "taobao://item.taobao.com/item.htm?id=1"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(app.getString(R.string.to_taobao_dialog_hint),
                ((TextView) ask.findViewById(R.id.md_text_message)).getText().toString());

        // onBack must finish the activity.
        call(bridge, "onBack");
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aSecondTaobaoLinkOpensItselfNotTheFirst() {
        BrowserActivity browser = openFaq();
        WebView page = page(browser);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "taobao://item.taobao.com/item.htm?id=1");
        shadowOf(Looper.getMainLooper()).idle();
        // Declines the first link, then accepts the second; the started intent must carry id=2,
        // not the first URL.
        ShadowDialog.getLatestDialog().findViewById(R.id.md_button_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "taobao://item.taobao.com/item.htm?id=2");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.md_button_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("taobao://item.taobao.com/item.htm?id=2", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void aCancelledFilePickerAnswersThePageWithNothing() {
        BrowserActivity browser = openFaq();
        WebView page = page(browser);
        List<Uri[]> answers = new ArrayList<>();
        // answers::add collects each value the browser hands back to the page.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, null);
        Intent picker = shadowOf(browser).getNextStartedActivityForResult().intent;
        // A cancel must answer exactly once, with null.
        shadowOf(browser).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    private BrowserActivity openFaq() {
        Intent faq = new Intent(app, BrowserActivity.class).setData(Uri.parse(BrowserActivity.faqUrl));
        // setup runs create, start and resume and makes the activity visible, so the WebView is in
        // place before a test uses it.
        return Robolectric.buildActivity(BrowserActivity.class, faq).setup().get();
    }

    private static WebView page(BrowserActivity browser) {
        return (WebView) ((ViewGroup) browser.findViewById(R.id.container)).getChildAt(0);
    }

    private static void call(Object bridge, String method) throws Exception {
        // getMethod finds only public methods. setAccessible lets invoke call one even when the
        // bridge's class itself is not public.
        Method m = bridge.getClass().getMethod(method);
        m.setAccessible(true);
        m.invoke(bridge);
    }
}
