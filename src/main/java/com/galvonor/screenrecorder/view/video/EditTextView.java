/*
 * Edit text that starts with a hidden cursor and a transparent background; the one-argument
 * constructor delegates to the two-argument one, so both get this setup.
 */
package com.galvonor.screenrecorder.view.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextView extends AppCompatEditText {

    public EditTextView(Context context) {
        this(context, null);
    }

    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
    }

}
