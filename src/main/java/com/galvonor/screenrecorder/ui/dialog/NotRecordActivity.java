/*
 * Only shows the activity_not_record layout; it wires no buttons and has no other logic.
 */
package com.galvonor.screenrecorder.ui.dialog;

import android.os.Bundle;

import com.galvonor.screenrecorder.R;

import unnamed.BaseActivity;

public class NotRecordActivity extends BaseActivity
{
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_not_record);
    }
}
