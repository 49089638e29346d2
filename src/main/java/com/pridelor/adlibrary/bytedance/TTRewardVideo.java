/*
 * Loads a reward video through the TTAdNative SDK and passes its load, show, click, close and
 * download events to reporting listeners. A caller gets the singleton, calls init with the slot,
 * advertiser and type names so that the two reporting listeners exist, then calls loadRewardAd,
 * which works out the orientation and makes the request in loadAd. When the ad loads it is stored
 * in mttRewardVideoAd and given interaction and download listeners, and once its material is
 * cached RewardVideoActivity is started. A load error falls back to TencentRewardVideo until a try
 * counter shared through QnCacheData passes 2, and adFinish ends the flow for both listeners.
 */
package com.pridelor.adlibrary.bytedance;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.pridelor.adlibrary.QnCacheData;
import com.pridelor.adlibrary.callback.QNetAdListenerImplement;
import com.pridelor.adlibrary.callback.QNetAdLoadImplement;
import com.pridelor.adlibrary.callback.QNetAdLoadListener;
import com.pridelor.adlibrary.tencent.TencentRewardVideo;
import com.pridelor.adlibrary.util.MetaDataUtil;

import qcom.common.util.LogUtil;

/**
 * One instance holds one set of these fields, so a second init or load replaces the listeners and
 * ad of the first.
 */
public class TTRewardVideo {
    public String adSlotId;
    public String advertiseName;
    public String adTypeName;
    /**
     * Created again on every loadRewardAd call, from the context passed there.
     */
    public TTAdNative mTTAdNative;
    /**
     * Null until the first successful load, then set in onRewardVideoAdLoad and returned by
     * getMttRewardVideoAd.
     */
    public TTRewardVideoAd mttRewardVideoAd;
    public OnAdListener mOnAdListener;
    /**
     * Both reporting listeners are created by init. mAdListener is null-checked at each use, but
     * the download callbacks call mQNetAdLoadListener directly, so init must run before
     * loadRewardAd.
     */
    public QNetAdListenerImplement mAdListener;
    public QNetAdLoadListener mQNetAdLoadListener;


    /**
     * INSTANCE is built when getInstance first touches this holder class, so creation is lazy and
     * needs no locking under the JVM's class-initialization rules.
     */
    public static class SingleInstanceHolder {
        public static TTRewardVideo INSTANCE = new TTRewardVideo();
    }

    private TTRewardVideo() {
    }

    public static TTRewardVideo getInstance() {

        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * 广告触发结束
     */
    private void adFinish() {
        // Reached from onAdClose, onVideoComplete and onVideoError, and from onError once the
        // retries are used up. The page-destroy report always runs before the caller's finish
        // callback.
        if (null != mAdListener) {
            mAdListener.onPageDestroy();
        }
        if (null != mOnAdListener) {
            mOnAdListener.onAdShowFinish();
        }

    }

    /**
     * 拉取激励视频
     */
    private void loadAd(Context context, int orientation) {
        // Both ids are looked up by these key names, and the app id is sent below as the user id
        // of the request.
        String videoAdId = MetaDataUtil.getStringMetaData(context, "CSJ_REWARD_VIDEO_ID");
        String appId = MetaDataUtil.getStringMetaData(context, "CSJ_APP_ID");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(videoAdId)
                .setSupportDeepLink(true)
                .setRewardName("保存高清视频") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setExpressViewAcceptedSize(500, 500)
                //用户id
                .setUserID(appId)
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation) //期望视频的播放方向：1 竖屏，2 横屏
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e("onError: " + code + ", " + message);
                if (mAdListener != null) {
                    mAdListener.loadAdFailure();
                }
                int cachePosition;
                cachePosition = QnCacheData.getInstance().getTryNetAdCount();
                // Successes reset the count to 1. Starting from 1, failures at 1 and 2 hand off to
                // Tencent and store 2 and 3, and a failure at 3 ends the flow with adFinish.
                if (cachePosition > 2) {
                    adFinish();
                } else {
                    // 尝试次数未超限时改用腾讯激励视频
                    TencentRewardVideo mTencentRewardVideo = TencentRewardVideo.getInstance();
                    // The fallback gets the same slot, advertiser and type names and loads with
                    // the same context.
                    mTencentRewardVideo.init(adSlotId, advertiseName, adTypeName);
                    mTencentRewardVideo.loadRewardAd(context);
                    //记录拉取次数
                    QnCacheData.getInstance().setTryNetAdCount(cachePosition + 1);
                }

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Resetting to 1 means a later failure again gets two fallback attempts before the
                // flow ends.
                QnCacheData.getInstance().setTryNetAdCount(1);
                if (mAdListener != null) {
                    mAdListener.loadAdSuccess();
                }
                LogUtil.d("onRewardVideoAdLoad");
                // Kept on the singleton so that getMttRewardVideoAd can return it to callers.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        if (mAdListener != null) {
                            mAdListener.showAdSuccess();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (mAdListener != null) {
                            mAdListener.onClickAdContent();
                        }
                    }

                    // Closing sends the same skip report as onSkippedVideo and then ends the flow.
                    @Override
                    public void onAdClose() {
                        if (mAdListener != null) {
                            mAdListener.onClickAdSkip();
                        }
                        adFinish();
                    }

                    // Completion ends the flow without sending a report of its own.
                    @Override
                    public void onVideoComplete() {
                        adFinish();
                    }

                    @Override
                    public void onVideoError() {
                        if (mAdListener != null) {
                            mAdListener.loadAdFailure();
                        }
                        adFinish();
                    }

                    // The reward result is only logged; nothing here grants or reports it.
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        LogUtil.d("verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtil.d("rewardVideoAd has onSkippedVideo");
                        if (mAdListener != null) {
                            mAdListener.onClickAdSkip();
                        }
                    }

                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtil.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtil.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtil.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    // Finish and install are the only download events passed on to
                    // mQNetAdLoadListener; the others are only logged or ignored.
                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        mQNetAdLoadListener.onDownloadFinished();
                        LogUtil.d("onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        mQNetAdLoadListener.onInstalledFinished();

                        LogUtil.d("onInstalled==,fileName=" + fileName + ",appName=" + appName);
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                LogUtil.d("onRewardVideoCached");
                // 当前广告的素材加载完毕
                QnCacheData.getInstance().setTryNetAdCount(1);
                // The new-task flag is needed because Android will not start an activity from a
                // context that is not an Activity unless the flag is set.
                Intent intent = new Intent(context, RewardVideoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    public TTRewardVideoAd getMttRewardVideoAd() {
        return mttRewardVideoAd;
    }


    public void init(String adSlotId, String advertiseName, String adTypeName) {

        this.adSlotId = adSlotId;
        this.advertiseName = advertiseName;
        this.adTypeName = adTypeName;
        mAdListener = new QNetAdListenerImplement(adSlotId, advertiseName, adTypeName);
        mQNetAdLoadListener = new QNetAdLoadImplement(adSlotId, advertiseName, adTypeName);
    }

    /**
     * An orientation that is neither portrait nor landscape starts no request, so no callback and
     * no adFinish follow.
     */
    public void loadRewardAd(Context context) {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        // 获取当前屏幕的方向,适配横竖屏
        int orientation = context.getResources().getConfiguration().orientation;
        // Maps the Android orientation to the value loadAd passes to the SDK: portrait becomes 1
        // and landscape becomes 2.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            loadAd(context, 1);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            loadAd(context, 2);
        }
    }

    /**
     * Null is accepted because adFinish checks the listener before calling it.
     */
    public void setOnAdListener(OnAdListener onAdListener) {
        mOnAdListener = onAdListener;
    }

    /**
     * Called once for each adFinish call, after the page-destroy report.
     */
    public interface OnAdListener {
        /**
         * 广告触发结束
         */
        void onAdShowFinish();
    }
}
