/*
 * An AppCompatEditText that hides its cursor and has a transparent background. Both are set in the
 * two-argument constructor, which the one-argument constructor chains to.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.view.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 自定义编辑文本时的编辑文本框，使光标不显示
 */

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
