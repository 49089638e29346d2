/*
 * Singleton that fetches a splash ad without showing it, tells the caller through OnQNetAdListener
 * when the ad is ready, and shows it later in whatever container the caller passes to
 * showSplashAD. The expected order of calls is init, setListener, loadSplashAD, and then
 * showSplashAD after onAdLoadSuccess. When no ad arrives, it retries with ByteDanceSplash using
 * the same slot fields, activity and listener, and a try counter shared through QnCacheData limits
 * how many times this happens. Dismissal, the end of the countdown and a final failure all end in
 * finishSelf.
 */
package com.pridelor.adlibrary.tencent;

import android.app.Activity;
import android.view.ViewGroup;

import com.pridelor.adlibrary.QNetAd;
import com.pridelor.adlibrary.QnCacheData;
import com.pridelor.adlibrary.bytedance.ByteDanceSplash;
import com.pridelor.adlibrary.callback.QNetAdListenerImplement;
import com.pridelor.adlibrary.util.MetaDataUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import qcom.common.util.LogUtil;

public class TencentSplash implements SplashADListener {
  public SplashAD splashAD;
  public QNetAd.OnQNetAdListener mListener;
  public QNetAdListenerImplement mAdListener;
  public String adSlotId;
  public String advertiseName;
  public String adTypeName;
  public Activity mActivity;

  public static class SingleInstanceHolder{
    public static TencentSplash INSTANCE = new TencentSplash();
  }

  private TencentSplash() {
  }

  public static TencentSplash getInstance(){
    return TencentSplash.SingleInstanceHolder.INSTANCE;
  }

  public void init(String adSlotId,String advertiseName,String adTypeName){
    this.mAdListener = new QNetAdListenerImplement(adSlotId,advertiseName,adTypeName);
    this.adSlotId = adSlotId;
    this.advertiseName = advertiseName;
    this.adTypeName = adTypeName;
  }

  public void setListener(QNetAd.OnQNetAdListener onQNetAdListener){
    this.mListener = onQNetAdListener;
  }

  public void loadSplashAD(Activity activity){
    this.mActivity = activity;
    fetchSplashAD(mActivity, getPosId(activity), this, 0);
  }

  private void fetchSplashAD(Activity activity, String posId, SplashADListener adListener, int fetchDelay) {
    // Records which ad network is active in the shared cache before every fetch, including fetches
    // made again after a fallback.
    QnCacheData.getInstance().setAdvertiseName("tencent_you_liang_hui");
    splashAD = new SplashAD(activity, posId, adListener, fetchDelay);
    // Only fetches the ad; nothing is displayed until showSplashAD, and the caller is told the ad
    // is ready through onADLoaded.
    splashAD.fetchAdOnly();
  }

  private String getPosId(Activity activity) {
    String posId = MetaDataUtil.getStringMetaData(activity,"GDT_SPLASH_ID");
    LogUtil.d("优量汇开屏广告位id:"+posId);
    return posId;
  }

  @Override
  public void onADDismissed() {
    if(mAdListener!= null) mAdListener.onClickAdSkip();
    LogUtil.i("SplashADDismissed");
    finishSelf();
  }

  @Override
  public void onNoAD(AdError error) {
    if (mAdListener != null) mAdListener.loadAdFailure();
    //  重试次数大于2次时结束，否则改用穿山甲开屏重试
    int cacheTryNetAdCount = QnCacheData.getInstance().getTryNetAdCount();
    // The try counter is shared with TencentRewardVideo, so failures in that flow also count
    // toward this limit.
    if (cacheTryNetAdCount > 2){
      finishSelf();
    } else {
      ByteDanceSplash byteDanceSplash = ByteDanceSplash.getInstance();
      byteDanceSplash.init(mActivity,adSlotId,advertiseName,adTypeName);
      // The caller's listener is passed on only when one is set, so onAdLoadSuccess and onAdFinish
      // also reach the caller when the fallback network is used.
      if (mListener != null) byteDanceSplash.setListener(mListener);
      byteDanceSplash.loadSplashAd(mActivity);
      QnCacheData.getInstance().setTryNetAdCount(cacheTryNetAdCount+1);
    }
    LogUtil.i(String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(), error.getErrorMsg()));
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

  @Override
  public void onADTick(long millisUntilFinished) {
    LogUtil.i("SplashADTick " + millisUntilFinished + "ms");
    if (millisUntilFinished == 0) {
      finishSelf();
    }
  }

  @Override
  public void onADExposure() {
    LogUtil.i("SplashADExposure");
  }

  @Override
  public void onADLoaded(long expireTimestamp) {
    LogUtil.i("SplashADFetch expireTimestamp:" + expireTimestamp);
    // Resets the shared try counter to 1 so that a later failure is allowed to fall back again.
    QnCacheData.getInstance().setTryNetAdCount(1);
    if (mListener!= null) mListener.onAdLoadSuccess();
  }

  public void showSplashAD(ViewGroup adContainer) {
    // Does nothing when loadSplashAD has not been called yet.
    if (splashAD != null) {
      splashAD.showAd(adContainer);
    }
  }

  private void finishSelf(){
    // Returns without reporting anything when loadSplashAD was never called, because mActivity
    // stays null until then.
    if(mActivity == null) return;
    if (mAdListener != null) mAdListener.onPageDestroy();
    if (mListener != null) mListener.onAdFinish();
  }
}
