/*
 * Runs the permission steps that come before a screenshot, recording or camera use, then hands off
 * and finishes. onCreate reads the media and camera type extras and starts one of three camera
 * request flows from the base activity. The grant and denial callbacks then move to the next
 * request, start the capture or recording, set the camera-granted flag, or finish. onStop also
 * finishes, so leaving the screen ends the flow.
 */
package com.galvonor.screenrecorder.ui.dialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.PermissionUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.galvonor.screenrecorder.R;

import unnamed.BaseActivity;

public class RequestPermissionActivity extends BaseActivity
{
    private static final String TAG = RequestPermissionActivity.class.getSimpleName();
    /**
     * Same key as MediaProjectionActivity.MEDIA_TYPE_EXTRA; launchCapture stores
     * MEDIA_TYPE_CAPTURE (1) under it.
     */
    public static final String MEDIA_TYPE_EXTRA = "EXTRA_MEDIA_TYPE";
    public static final String CAMERA_TYPE_EXTRA = "camera_type";
    /**
     * Chooses the request flow in onCreate: 3 and 2 each have their own flow, and any other value,
     * including a missing extra (0), uses requestCameraFirst.
     */
    public static final int CAMERA_TYPE_FIRST = 1;
    public static final int CAMERA_TYPE_SECOND = 2;
    public static final int CAMERA_TYPE_THIRD = 3;
    //    是不是截屏
    private boolean captureRequested = false;
    
    public static void launchWithCameraType(Context context, int i)
    {
        Intent intent = new Intent(context, RequestPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(CAMERA_TYPE_EXTRA, i);
        context.startActivity(intent);
    }
    
    /**
     * A screenshot goes straight to MediaProjectionActivity. A recording first checks that the
     * microphone is free and opens RecordOccupyActivity when it is not. The activity finishes in
     * every case.
     */
    private void startCaptureOrShowOccupied()
    {
        //        截屏不调用miic
        if (!captureRequested)
        {
            if (!PermissionUtils.isRecordAudioAvailable())
            {
                QLog.d(TAG, "录音被占用");
                Intent intent = new Intent(this, RecordOccupyActivity.class);
                startActivity(intent);
            }
            else
            {
                //        开始录屏
                MediaProjectionActivity.launchForCapture(this, captureRequested);
            }
        }
        else
        {
            //        开始录屏
            MediaProjectionActivity.launchForCapture(this, captureRequested);
        }
        finish();
    }
    
    /**
     * 1表示截屏
     *
     * @param context 上下文
     * @param capture 类型
     */
    public static void launchCapture(Context context, boolean capture)
    {
        Intent intent = new Intent(context, RequestPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (capture) intent.putExtra(MEDIA_TYPE_EXTRA, MediaProjectionActivity.MEDIA_TYPE_CAPTURE);
        context.startActivity(intent);
    }
    
    /**
     * For each denied permission other than READ_PHONE_STATE a toast is shown. A denied
     * RECORD_AUDIO leads to requestRecordAudio, and any other denial finishes the activity.
     */
    @Override
    public void onPermissionDenied(String... strArr)
    {
        super.onPermissionDenied(strArr);
        for (String str : strArr)
        {
            if (!str.equals(Manifest.permission.READ_PHONE_STATE)) ToastUtils.show(this, this.getString(R.string.add_permission));
            if (str.equals(Manifest.permission.RECORD_AUDIO)) requestRecordAudio();
            else finish();
        }
    }
    
    @Override
    public void onPermissionGranted(String... strArr)
    {
        // A storage grant goes on to capture only if hasStoragePermission confirms it, and
        // finishes otherwise. A camera grant posts true to cameraGranted before finishing.
        super.onPermissionGranted(strArr);
        for (String str : strArr)
        {
            switch (str)
            {
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    if (hasStoragePermission()) startCaptureOrShowOccupied();
                    else finish();
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    finish();
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    requestRecordAudio();
                    break;
                case Manifest.permission.CAMERA:
                    getSettingsViewModel().cameraGranted.postValue(true);
                    finish();
                    break;
            }
        }
    }
    
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        int mediaType = getIntent().getIntExtra(MEDIA_TYPE_EXTRA, 0);
        int cameraType = getIntent().getIntExtra(CAMERA_TYPE_EXTRA, 0);
        if (mediaType == MediaProjectionActivity.MEDIA_TYPE_CAPTURE)
        {
            captureRequested = true;
        }
        if (cameraType == CAMERA_TYPE_THIRD) requestCameraThird();
        else if (cameraType == CAMERA_TYPE_SECOND) requestCameraSecond();
        else requestCameraFirst();
    }
    
    @Override
    public void onStop()
    {
        super.onStop();
        finish();
    }
}
