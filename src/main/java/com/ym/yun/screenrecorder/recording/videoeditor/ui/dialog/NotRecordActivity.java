/*
 * Shows the activity_not_record layout as a plain screen; it holds no state and handles no input.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

public class NotRecordActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_record);
    }
}
