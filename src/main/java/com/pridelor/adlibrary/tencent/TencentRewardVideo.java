/*
 * Singleton that loads a rewarded video ad, opens TencentRewardVideoActivity to play it once the
 * video is cached, and reports each ad event to a tracking listener. init must be called before
 * loadRewardAd to set the slot fields and listeners; if it is not, mAdListener is null and every
 * report is skipped. On an error, a try counter shared through QnCacheData decides whether to
 * retry the load with TTRewardVideo using the same slot fields or to give up. Video completion,
 * close and a final failure all go through adFinish, which notifies the OnAdListener that the
 * playing activity registers.
 */
package com.pridelor.adlibrary.tencent;

import android.content.Context;
import android.content.Intent;

import com.pridelor.adlibrary.QnCacheData;
import com.pridelor.adlibrary.bytedance.TTRewardVideo;
import com.pridelor.adlibrary.callback.QNetAdListenerImplement;
import com.pridelor.adlibrary.callback.QNetAdLoadImplement;
import com.pridelor.adlibrary.callback.QNetAdLoadListener;
import com.pridelor.adlibrary.util.MetaDataUtil;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

import qcom.common.util.LogUtil;

public class TencentRewardVideo {
  public RewardVideoAD rewardVideoAD;
  public QNetAdListenerImplement mAdListener;
  public QNetAdLoadListener mQNetAdLoadListener;
  public String adSlotId;
  public String advertiseName;
  public String adTypeName;
  /**
   * Set by TencentRewardVideoActivity to its own finish, so this is how the playing activity
   * learns it should close.
   */
  public OnAdListener mOnAdListener;

  public static class SingleInstanceHolder{
    public static TencentRewardVideo INSTANCE = new TencentRewardVideo();
  }

  public static TencentRewardVideo getInstance(){
    return SingleInstanceHolder.INSTANCE;
  }

  public void init(String adSlotId,String advertiseName,String adTypeName){
    this.adSlotId = adSlotId;
    this.advertiseName = advertiseName;
    this.adTypeName = adTypeName;
    this.mAdListener = new QNetAdListenerImplement(adSlotId,advertiseName,adTypeName);
    this.mQNetAdLoadListener = new QNetAdLoadImplement(adSlotId,advertiseName,adTypeName);
  }

  private TencentRewardVideo (){

  }

  public RewardVideoAD getRewardVideoAD() {
    return rewardVideoAD;
  }

  public void loadRewardAd(final Context context){
    rewardVideoAD = new RewardVideoAD(context, getPosID(context),
        new RewardVideoADListener() {
          @Override
          public void onADLoad() {
            // A successful load resets the shared try counter to 1, so a later failure gets the
            // full number of fallback attempts again.
            QnCacheData.getInstance().setTryNetAdCount(1);
            if (mAdListener != null) mAdListener.loadAdSuccess();
          }

          @Override
          public void onVideoCached() {
            LogUtil.i("onVideoCached");
            // Playback starts only after the video is cached, not at onADLoad, so the activity
            // never opens on a video that is not ready.
            showAD(context);
            LogUtil.d("eCPM = " + rewardVideoAD.getECPM() + " , eCPMLevel = " + rewardVideoAD.getECPMLevel());
          }

          @Override
          public void onADShow() {
            LogUtil.i("onADShow");
            if (mAdListener != null) mAdListener.showAdSuccess();
          }

          @Override
          public void onADExpose() {
            LogUtil.i("onADExpose");
          }

          @Override
          public void onReward() {
            LogUtil.i("onReward");
          }

          @Override
          public void onADClick() {
            LogUtil.i("onADClick clickUrl: " + rewardVideoAD.getExts().get("clickUrl"));
            if (mAdListener != null) mAdListener.onClickAdContent();
          }

          @Override
          public void onVideoComplete() {
            LogUtil.i("onVideoComplete");
            adFinish();
          }

          @Override
          public void onADClose() {
            LogUtil.i("onADClose");
            if (mAdListener != null) mAdListener.onClickAdSkip();
            // Reached together with onVideoComplete when the user watches to the end, so adFinish
            // can run more than once for a single showing.
            adFinish();
          }

          @Override
          public void onError(AdError adError) {
            LogUtil.e(String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
            if (mAdListener != null) mAdListener.loadAdFailure();
            //  重试次数大于2次时结束，否则改用穿山甲激励视频重试
            int cacheTryNetAdCount = QnCacheData.getInstance().getTryNetAdCount();
            // Trace: the counter is 1 after a load, so the first error switches to TTRewardVideo
            // and sets it to 2, the second error sets it to 3, and an error at 3 ends the flow.
            if (cacheTryNetAdCount > 2){
              adFinish();
            } else {
              TTRewardVideo rewardVideo = TTRewardVideo.getInstance();
              rewardVideo.init(adSlotId,advertiseName,adTypeName);
              rewardVideo.loadRewardAd(context);
              QnCacheData.getInstance().setTryNetAdCount(cacheTryNetAdCount+1);
            }
          }
        }, true);
    rewardVideoAD.loadAD();
  }

  private void showAD(Context context){
    Intent intent = new Intent(context, TencentRewardVideoActivity.class);
    // Required because the context passed in may not be an Activity, and starting an activity from
    // any other context needs a new task.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  private void adFinish(){
    if (mAdListener != null) mAdListener.onPageDestroy();
    if (mOnAdListener != null) mOnAdListener.onAdShowFinish();
  }

  public interface OnAdListener{
    void onAdShowFinish();
  }

  public void setOnAdListener(OnAdListener listener){
    this.mOnAdListener = listener;
  }

  private String getPosID(Context context) {
    String posId = MetaDataUtil.getStringMetaData(context,"GDT_REWARD_VIDEO_ID");
    LogUtil.d("优量汇激励视频广告位id:"+posId);
    return posId;
  }
}
