/*
 * Shows a notice when storage runs out; its one button clears saved recordings, restarts the app
 * and marks the shortage in shared state. For the three package names listed, it also switches
 * settings to storage fallback mode 1.
 */
package com.galvonor.screenrecorder.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvonor.screenrecorder.R;

import unnamed.AppHelper;
import unnamed.BaseActivity;

public class NotEnoughActivity extends BaseActivity
{
    public static void launch(Context context)
    {
        Intent intent = new Intent(context, NotEnoughActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    /**
     * The steps share one try, so an exception skips the rest; the finally block finishes the
     * activity in every case.
     */
    private void onKnowClicked(View view)
    {
        try
        {
            AppHelper.clearRecordFiles(this);
            AppHelper.restartApp(this);
            getSharedViewModel().notEnoughStorage.setValue(true);
            if(getPackageName().equals("com.ym.screenrecorder") || getPackageName().equals("com.qtec.capturerecorder.receditor.screenrecorder") || getPackageName().equals("com.qtec.capturerecorder.receditor.screenrecorder.en"))
            {
                getSettingsViewModel().storageFallback = true;
                getSettingsViewModel().storageFallbackMode.setValue(1);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            finish();
        }
    }
    
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.layout_not_enough_storage);
        findViewById(R.id.tv_know).setOnClickListener(this::onKnowClicked);
    }
}
