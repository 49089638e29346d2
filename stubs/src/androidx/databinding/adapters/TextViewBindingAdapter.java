/*
 * Stand-in for androidx.databinding:databinding-adapters (not served by the registry here):
 * sets a TextView's text only when it changed, so the cursor is kept.
 */
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        // Null over empty text still calls setText; the library skips it.
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
}
