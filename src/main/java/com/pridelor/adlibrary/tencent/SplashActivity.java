/*
 * Shows a full-screen splash ad inside this activity's own layout and closes the activity once the
 * ad ends or fails, reporting each ad event to a listener built from the launching intent's
 * extras. onCreate inflates a layout looked up by resource name, then starts a fetch using the
 * slot id read from manifest metadata, and the SDK calls back into the listener methods below.
 * canJump is shared by onResume, onPause and next, so a dismissal that arrives while the activity
 * is paused is held until the user returns. When no ad arrives, the close is delayed until at
 * least minSplashTimeWhenNoAD ms have passed since the fetch began.
 */
package com.pridelor.adlibrary.tencent;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.pridelor.adlibrary.callback.QNetAdListenerImplement;
import com.pridelor.adlibrary.util.MetaDataUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import qcom.common.util.IdentifierUtil;
import qcom.common.util.LogUtil;

public class SplashActivity extends Activity implements SplashADListener {

  /**
   * Stays null when the activity is started without an intent, and every report below checks for
   * that before calling it.
   */
  public QNetAdListenerImplement mAdListener;
  public SplashAD splashAD;
  public ViewGroup container;
  public static final String SKIP_TEXT = "点击跳过 %d";

  /**
   * False until the first onResume, and set back to false by onPause, so next only finishes the
   * activity while it is in the foreground.
   */
  public boolean canJump = false;
  public boolean needStartDemoList = true;
  public boolean loadAdOnly = false;
  public boolean showingAd = false;
  public int minSplashTimeWhenNoAD = 2000;
  /**
   * Wall-clock time at which the fetch started; onNoAD subtracts it from the current time to work
   * out how long the splash has already been on screen.
   */
  public long fetchSplashADTime = 0;
  public Handler handler = new Handler(Looper.getMainLooper());

  public SplashActivity() {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int layoutId = IdentifierUtil.getLayoutIdentifier(this,"qnet_ad_tecent_activity_splash");
    setContentView(layoutId);
    int backgroundId = IdentifierUtil.getMipmapIdentifier(this,"qnet_ad_background");
    container = findViewById(IdentifierUtil.getIDIdentifier(this,"qnet_splash_main"));
    // A result of zero or less means the background resource was not found, so the layout's own
    // background is kept.
    if(backgroundId > 0) container.setBackgroundResource(backgroundId);
    if (getIntent() != null){
      String advertiseName = getIntent().getStringExtra("extra_advertise_name");
      String adTypeName = getIntent().getStringExtra("extra_adtype_name");
      String adSlotId = getIntent().getStringExtra("extra_adslot_id");
      mAdListener = new QNetAdListenerImplement(adSlotId,advertiseName,adTypeName);
    }
    // Uses a fetch delay of 0 and registers this activity as the SDK listener, so all ad callbacks
    // land in the methods below.
    fetchSplashAD(this, container, getPosId(), this, 0);
  }

  private void fetchSplashAD(Activity activity, ViewGroup adContainer, String posId, SplashADListener adListener, int fetchDelay) {
    fetchSplashADTime = System.currentTimeMillis();
    splashAD = new SplashAD(activity, posId, adListener, fetchDelay);
    // In fetch-only mode nothing is shown here; onADLoaded calls showAd on the same container once
    // the ad arrives.
    if (loadAdOnly) {
      splashAD.fetchAdOnly();
    } else {
      splashAD.fetchAndShowIn(adContainer);
    }
  }

  private String getPosId() {
    String posId = MetaDataUtil.getStringMetaData(this,"GDT_SPLASH_ID");
    LogUtil.d("优量汇开屏广告位id:"+posId);
    return posId;
  }

  @Override
  public void onADDismissed() {
    if(mAdListener!= null) mAdListener.onClickAdSkip();
    LogUtil.i("SplashADDismissed");
    next();
  }

  @Override
  public void onNoAD(AdError error) {
    if (mAdListener != null) mAdListener.loadAdFailure();
    LogUtil.i(String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(), error.getErrorMsg()));
    handler.post(new Runnable() {
      @Override
      public void run() {
      }
    });
    // With the default loadAdOnly of false the close is always scheduled; in fetch-only mode it is
    // scheduled only when showingAd is set.
    if (!loadAdOnly || showingAd) {
      long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;//从拉广告开始到onNoAD已经消耗了多少时间
      // Example: if onNoAD arrives 500 ms after the fetch, the delay is 2000 - 500 = 1500 ms; if
      // it arrives after 2500 ms, the delay is 0.
      long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - alreadyDelayMills;//保证最小开屏时间
      handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                              if (needStartDemoList) {
                                goToMainActivity();
                              }
                              finish();
                            }
                          },
          shouldDelayMills);
    }
  }

  @Override
  public void onADPresent() {
    if (mAdListener != null){
      mAdListener.loadAdSuccess();
      mAdListener.showAdSuccess();
    }
    LogUtil.i("SplashADPresent");
  }

  @Override
  public void onADClicked() {
    if (mAdListener != null) mAdListener.onClickAdContent();
    LogUtil.i("SplashADClicked clickUrl: " + (splashAD.getExt() != null ? splashAD.getExt().get("clickUrl") : ""));
  }

  /**
   * 倒计时回调，返回广告还将被展示的剩余时间
   *
   * @param millisUntilFinished 剩余毫秒数
   */
  @Override
  public void onADTick(long millisUntilFinished) {
    LogUtil.i("SplashADTick " + millisUntilFinished + "ms");
    // A remaining time of 0 closes the activity directly, without waiting for onADDismissed.
    if (millisUntilFinished == 0) {
      goToMainActivity();
    }
  }

  @Override
  public void onADExposure() {
    LogUtil.i("SplashADExposure");
  }

  @Override
  public void onADLoaded(long expireTimestamp) {
    LogUtil.i("SplashADFetch expireTimestamp:" + expireTimestamp);
    if (this.loadAdOnly) {
      // 广告剩余有效分钟数
      long expireMinutes = (expireTimestamp - SystemClock.elapsedRealtime()) / 1000 / 60;
    }
    // In fetch-only mode the ad is shown as soon as it loads, in the container found in onCreate.
    if (this.loadAdOnly && splashAD != null) {
      splashAD.showAd(this.container);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true consumes these keys, so the splash cannot be left with back while it is
    // showing.
    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }


  @Override
  public void onResume() {
    super.onResume();
    // Trace: the user clicks the ad, onPause clears canJump, the ad is dismissed in the background
    // and next only sets canJump, then on return this branch finishes the activity.
    if (canJump) {//用户点击后再次打开后执行
      next();
    }
    canJump = true;
  }

  @Override
  public void onPause() {
    super.onPause();
    canJump = false;//防跳过
  }

  /**
   * Needs two steps before it finishes the activity: the first call made while paused only arms
   * canJump, and a later call finishes it.
   */
  private void next() {
    if (canJump) {
      if (this.needStartDemoList) {
        goToMainActivity();
      }
      this.finish();
    } else {
      canJump = true;
    }
  }

  /**
   * Only finishes this activity; it opens no other screen.
   */
  private void goToMainActivity() {
    finish();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mAdListener != null) mAdListener.onPageDestroy();
    // Drops the pending delayed close from onNoAD so that it cannot run after the activity is
    // destroyed.
    handler.removeCallbacksAndMessages(null);
  }
}
