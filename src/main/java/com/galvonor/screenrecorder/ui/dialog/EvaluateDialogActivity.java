/*
 * Shows a rating prompt as an activity with three exits: close, open the app market, or open the
 * feedback page in the in-app browser. Every exit goes through onBackPressed, so a caller using
 * launchForResult always gets RESULT_OK. The static shouldCloseEvaluate works apart from the
 * screen: it checks stored counts and the recorder's evaluate-path flags, clears the flags it
 * consumes and returns a boolean to its caller.
 */
package com.galvonor.screenrecorder.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.AppMarketUtils;
import com.pridelor.libbase.utils.ScreenUtils;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.bean.EvaluateShowPath;
import com.galvonor.screenrecorder.ui.web.BrowserActivity;

import unnamed.AdConfigManager;
import unnamed.AdSlots;
import unnamed.AppComponent;
import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.DialogEvaluateBinding;
import unnamed.RecordManager;

public class EvaluateDialogActivity extends BaseActivity {
  private static final String TAG = EvaluateDialogActivity.class.getSimpleName();
  public DialogEvaluateBinding binding;

  public static void launch(Context context) {
    Intent intent = new Intent(context, EvaluateDialogActivity.class);
    context.startActivity(intent);
  }

  public static void launchForResult(AppCompatActivity activity, int requestCode) {
    Intent intent = new Intent(activity, EvaluateDialogActivity.class);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * True in two cases: the record count is 1 and the finished-preview flag is set, or the save
   * count is 1 and the edit-finish-go-home flag is set. In the first case the preview flags are
   * cleared even when context is null; in the second nothing is cleared without a context. A null
   * context always yields false, and a true result also turns off the recorder's preview flag.
   */
  public static boolean shouldCloseEvaluate(LiveData<AppConfig> appConfigLiveData, Context context) {
    if (appConfigLiveData != null) {
      AppConfig appConfig = appConfigLiveData.getValue();
      EvaluateShowPath showPath = RecordManager.getEvaluateShowPath();

      if (showPath != null && appConfig.getRecordCount() == 1 && showPath.isRecordFinishPreviewFinish()) {
        showPath.setRecordFinishPreviewFinish(false);
        showPath.setRecordFinishPreview(false);

        if (showPath.isEditFinishGoHome()) {
          showPath.setEditFinishGoHome(false);
        }
        if (context != null) {
          RecordManager.getInstance()
              .setPreview(false);
          return true;
        } else {
          return false;
        }
      }

      if (showPath != null && appConfig.getSaveCount() == 1 && showPath.isEditFinishGoHome()) {
        if (context != null) {
          RecordManager.getInstance()
              .setPreview(false);
          showPath.setEditFinishGoHome(false);
          return true;

        } else {
          return false;
        }
      }

    }
    return false;
  }

  @Override
  public void onBackPressed() {
    // Set before finishing so the result is OK on every exit, since all three buttons end here.
    setResult(RESULT_OK);
    super.onBackPressed();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.dialog_evaluate);

    int screenWidth = ScreenUtils.getScreenWidth(this);
    int screenHeight = ScreenUtils.getScreenHeight(this);

    // The portrait hint is shown only when the screen is taller than it is wide.
    if (screenWidth < screenHeight) {
      binding.portraitHint.setVisibility(View.VISIBLE);
    } else {
      binding.portraitHint.setVisibility(View.GONE);
    }

    binding.closeButton.setOnClickListener(v -> onBackClicked(v));
    binding.appMarketButton.setOnClickListener(v -> onOpenAppMarket(v));
    binding.websiteButton.setOnClickListener(v -> onOpenWebsite(v));
  }

  private void onBackClicked(View v) {
    onBackPressed();
  }

  private void onOpenAppMarket(View v) {
    QLog.d(TAG, "跳转应用市场");
    AppMarketUtils.getInstance()
        .openAppMarket(this);
    // A config row with type 9 and mode 1 is inserted on the disk I/O executor, off the UI thread,
    // while the prompt closes.
    AppConfig appConfig = new AppConfig();
    appConfig.setType(9);
    appConfig.setMode(1);

    AppComponent appComponent = (AppComponent) getApplication();
    appComponent.getAppExecutors()
        .diskIO()
        .execute(() -> submitEvaluation(appConfig));

    onBackPressed();
  }

  private void submitEvaluation(AppConfig appConfig) {
    AppComponent appComponent = (AppComponent) getApplication();
    appComponent.getDatabase()
        .appConfigDao()
        .insert(appConfig);

  }

  private void onOpenWebsite(View v) {
    // The interstitial is requested before the browser starts and the prompt closes.
    AdConfigManager.getInstance()
        .showInterstitial(this, AdSlots.Browser.ENTRY);
    Intent intent = new Intent(this, BrowserActivity.class);
    intent.setData(Uri.parse(BrowserActivity.feedbackUrl));
    startActivity(intent);
    onBackPressed();
  }
}
