/*
 * Chooses and shows ads for one of three numbered positions, driven by the ad configuration held
 * in QnCacheData. Each public entry point makes sure that configuration is cached, fetching it
 * through QnSdkInit when it is missing. It then maps the position to a slot id such as splash_02
 * and runs the same chain: find the slot's Config, draw an Advertiser and an AdType by weighted
 * random rates, recheck the global switch, and branch on the advertiser's configurable flag.
 * Configurable advertisers get custom content, either an image view or a full-screen activity; the
 * others go to the splash or reward-video SDK singletons. Most failures along the chain are
 * reported through the optional listener's onError and stop the flow.
 */
package com.pridelor.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.pridelor.adlibrary.bytedance.ByteDanceSplash;
import com.pridelor.adlibrary.bytedance.TTRewardVideo;
import com.pridelor.adlibrary.callback.QNetAdListenerImplement;
import com.pridelor.adlibrary.data.AdConfigData;
import com.pridelor.adlibrary.data.AdConfigData.AdType;
import com.pridelor.adlibrary.data.AdConfigData.AdvertSet;
import com.pridelor.adlibrary.data.AdConfigData.Advertiser;
import com.pridelor.adlibrary.data.AdConfigData.Config;
import com.pridelor.adlibrary.tencent.TencentRewardVideo;
import com.pridelor.adlibrary.tencent.TencentSplash;
import com.pridelor.adlibrary.ui.RedPaperActivity;
import com.pridelor.adlibrary.util.PrefsUtil;
import com.pridelor.adlibrary.view.QNetImageView;

import java.util.List;
import java.util.Random;

import qcom.common.util.LogUtil;

/**
 * <p>
 * QNetAd的广告位索引：
 * 广告位01：缺省（不设置）或位置ID设置为 {@link #POSITION_01}
 * 广告位02：设置位置ID为 {@link #POSITION_02}
 * 广告位03：设置位置ID为 {@link #POSITION_03}
 * </p>
 *
 * <p>
 * 使用建议：
 * 使用{@link QNetAd}只要区分位置ID即可
 * </p>
 *
 * <p>
 * 广告位对应：
 * 开屏，splash_01
 * 红包入口，envelope_01
 * 激励视频入口，reward_video_01
 * </p>
 */
public class QNetAd {

    /**
     * Position ids that select the _01, _02 and _03 slot suffixes; any other value, including 0 or
     * a negative number, is treated like POSITION_01.
     */
    public static final int POSITION_01 = 1;
    public static final int POSITION_02 = 2;
    public static final int POSITION_03 = 3;

    /**
     * Set at construction and read by every add* method to pick the slot id.
     */
    public int position;

    /**
     * 回调
     */
    public OnQNetAdListener mListener;


    /**
     * Unknown positions fall back to the _01 slots, and a null listener only silences callbacks,
     * since every use of mListener is null-checked.
     */
    public QNetAd(int position, OnQNetAdListener listener) {
        this.position = position;
        this.mListener = listener;
    }

    /**
     * Within this class only onError is called directly, with a readable reason string; the splash
     * loaders receive the whole listener through setListener, while the reward-video and
     * custom-view paths are not handed it here.
     */
    public interface OnQNetAdListener {

        void onAdLoadSuccess();

        void onAdFinish();

        void onError(String errorMsg);
    }

    /**
     * Builds a fresh AdNet labelled with the slot, advertiser and type names, and sends one named
     * event through it.
     */
    private void adReportEvent(String eventName, String adslotId, String advertiserName, String adtypeName) {
        AdNet adNet = new AdNet(adslotId, advertiserName, adtypeName);
        adNet.adReportEvent(eventName);
    }

    /**
     * 添加广告Banner
     */
    private void addAdBannerView(ViewGroup viewGroup, String adslotId) {
        // Delegates straight to uploadBanner, which runs the full filtering chain for this slot.
        uploadBanner(viewGroup, adslotId);
    }

    /**
     * 添加广告Envelop
     */
    private void addAdEnvelopView(ViewGroup viewGroup, String adslotId) {
        uploadEnvelop(viewGroup, adslotId);
    }

    /**
     * 加载banner
     */
    private void addBanner(ViewGroup viewGroup) {
        // POSITION_02 and POSITION_03 get their own slots; every other value, including the
        // Builder default of 1, lands on banner_01.
        if (position == POSITION_02) {
            // 1.初始化加载对应广告位的广告
            addAdBannerView(viewGroup, "banner_02");
        } else if (position == POSITION_03) {
            addAdBannerView(viewGroup, "banner_03");
        } else {
            // 1.初始化加载对应广告位的广告
            addAdBannerView(viewGroup, "banner_01");
        }
    }


    /**
     * Same position-to-slot mapping as addBanner, here for the envelope_* slots.
     */
    private void addEnvelop(ViewGroup viewGroup) {
        if (position == POSITION_02) {
            addAdEnvelopView(viewGroup, "envelope_02");
        } else if (position == POSITION_03) {
            addAdEnvelopView(viewGroup, "envelope_03");
        } else {
            addAdEnvelopView(viewGroup, "envelope_01");
        }
    }

    /**
     * 添加红包全屏页面
     */
    private void addEnvelopFullScreen(Activity activity) {
        if (position == POSITION_02) {
            // 1.初始化加载对应广告位的广告
            addEnveloperFullScreenEntrance(activity, "envelope_fullscreen_02");
        } else if (position == POSITION_03) {
            addEnveloperFullScreenEntrance(activity, "envelope_fullscreen_03");
        } else {
            // 1.初始化加载对应广告位的广告
            addEnveloperFullScreenEntrance(activity, "envelope_fullscreen_01");
        }
    }

    /**
     * 根据配置文件，添加红包全屏入口
     */
    private void addEnveloperFullScreenEntrance(Activity activity, String adslotId) {
        // 2.进入对应广告位的不同类型广告环节
        addEnveloperFullScreenPage(activity, adslotId);
    }

    /**
     * 根据配置文件，添加红包全屏进入
     */
    private void addEnveloperFullScreenPage(Activity activity, String adslotId) {
        // 3.滤出符合条件的 AdslotId
        Config config = filterAdConfig(adslotId);
        // Each early return in this chain is silent because the filter methods have already
        // reported the reason through onError.
        if (config == null) {
            return;
        }
        // 4.滤出符合条件的 AdvertiseName
        Advertiser advertiser = filterAdvertiser(config);
        if (advertiser == null) {
            return;
        }
        // 5.滤出符合条件的 AdType
        AdType adType = filterAdType(advertiser);
        if (adType == null) {
            return;
        }
        // 6.广告开关
        boolean showAds = isAdOpen();
        if (!showAds) {
            return;
        }
        // 7.是否开启自定义广告
        boolean configurable = isAdConfigurable(advertiser);
        // Only configurable advertisers produce anything for this slot; a non-configurable one
        // ends the call without any callback.
        if (configurable) {
            // Advances the shared rotation of custom entries; null means the advertiser's list is
            // empty.
            AdvertSet advertSet = getAdvertiserSetIndex(activity, advertiser);
            if (advertSet == null) {
                return;
            }
            String adLink = advertSet.adLink;
            String imageUrl = advertSet.imageUrl;
            // The extra keys form the contract with RedPaperActivity, which has to read them under
            // the same names; they carry the slot, advertiser and type names alongside the link
            // and image.
            Intent intent = new Intent(activity, RedPaperActivity.class);
            intent.putExtra("extra_ad_link", adLink);
            intent.putExtra("extra_ad_image_url", imageUrl);
            intent.putExtra("extra_adslot_id", adslotId);
            intent.putExtra("extra_advertise_name", advertiser.name);
            intent.putExtra("extra_adtype_name", adType.name);
            // 全屏页面添加自定义广告
            activity.startActivity(intent);
        }
    }

    /**
     * 根据配置文件，添加激励视频广告
     */
    private void addRewardVideoAd(Context context) {
        if (position == POSITION_02) {
            // 1.初始化加载对应广告位的广告
            addRewardVideoEntrance(context, "reward_video_02");
        } else if (position == POSITION_03) {
            addRewardVideoEntrance(context, "reward_video_03");
        } else {
            // 1.初始化加载对应广告位的广告
            addRewardVideoEntrance(context, "reward_video_01");
        }
    }

    /**
     * 根据配置文件，添加激励视频入口
     */
    private void addRewardVideoEntrance(Context context, String adslotId) {
        // 2.进入对应广告位的不同类型广告环节
        addRewardVideoPage(context, adslotId);
    }

    /**
     * 根据配置文件，加载激励视频
     */
    private void addRewardVideoPage(Context context, String adslotId) {
        // 3.滤出符合条件的 AdslotId
        Config config = filterAdConfig(adslotId);
        if (config == null) {
            return;
        }
        // 4.滤出符合条件的 AdvertiseName
        Advertiser advertiser = filterAdvertiser(config);
        if (advertiser == null) {
            return;
        }
        // 5.滤出符合条件的 AdType
        AdType adType = filterAdType(advertiser);
        if (adType == null) {
            return;
        }
        // 6.广告开关
        boolean showAds = isAdOpen();
        if (!showAds) {
            return;
        }
        // 7.是否开启自定义广告
        boolean configurable = isAdConfigurable(advertiser);
        // This is the reverse of the envelope paths: only non-configurable advertisers load here,
        // and only for the two SDK names checked below; any other name does nothing.
        if (!configurable) {
            String name = advertiser.name;
            if (name.equals("byte_dance")) {
                showTTRewardVideo(context, adslotId, advertiser.name, adType.name);
            } else if (name.equals("tencent_you_liang_hui")) {
                // init runs before every load, because the same singleton serves every slot and
                // position.
                TencentRewardVideo tencentSplash = TencentRewardVideo.getInstance();
                tencentSplash.init(adslotId, advertiser.name, adType.name);
                tencentSplash.loadRewardAd(context);
            }
        }
    }

    /**
     * 添加开屏广告
     */
    private void addSplashAd(Activity activity) {
        if (position == POSITION_02) {
            // 1.初始化加载对应广告位的广告
            addSplashAdEntrance(activity, "splash_02");
        } else if (position == POSITION_03) {
            addSplashAdEntrance(activity, "splash_03");
        } else {
            // 1.初始化加载对应广告位的广告
            addSplashAdEntrance(activity, "splash_01");
        }
    }

    /**
     * 根据配置文件，添加开屏入口
     */
    private void addSplashAdEntrance(Activity activity, String adslotId) {
        // 2.进入对应广告位的不同类型广告环节
        addSplashAdPage(activity, adslotId);
    }

    /**
     * 根据配置文件，添加开屏进入
     */
    private void addSplashAdPage(Activity activity, String adslotId) {
        // 3.滤出符合条件的 AdslotId
        Config config = filterAdConfig(adslotId);
        // Same filtering chain as addEnveloperFullScreenPage, with the splash slot id.
        if (config == null) {
            return;
        }
        // 4.滤出符合条件的 AdvertiseName
        Advertiser advertiser = filterAdvertiser(config);
        if (advertiser == null) {
            return;
        }
        // 5.滤出符合条件的 AdType
        AdType adType = filterAdType(advertiser);
        if (adType == null) {
            return;
        }
        // 6.广告开关
        boolean showAds = isAdOpen();
        if (!showAds) {
            return;
        }
        // 7.是否开启自定义广告
        boolean configurable = isAdConfigurable(advertiser);
        if (!configurable) {
            String name = advertiser.name;
            // A byte_dance advertiser loads through ByteDanceSplash and the other SDK name through
            // TencentSplash; the ad is only loaded here and is displayed later by showSplashAd.
            if (name.equals("byte_dance")) {
                // 加载头条广告
                loadTTByteDanceSplash(activity, adslotId, advertiser.name, adType.name);
            } else if (name.equals("tencent_you_liang_hui")) {
                TencentSplash tencentSplash = TencentSplash.getInstance();
                tencentSplash.init(adslotId, advertiser.name, adType.name);
                // Skipping setListener when mListener is null means this call does not replace the
                // listener the shared singleton already holds.
                if (mListener != null) {
                    tencentSplash.setListener(mListener);
                }
                tencentSplash.loadSplashAD(activity);
            }

        }
    }

    /**
     * 根据广告位ID滤出广告ID，根据广告ID获取  {@link Config}
     *
     * @param adslotId 广告位的ID
     * @return {@link Config}
     */
    private Config filterAdConfig(String adslotId) {
        Config showConfig = null;
        // The cache is read on each call rather than kept, so a later saveAdConfigData or
        // clearData is seen by the next request.
        AdConfigData adConfigData = QnCacheData.getInstance().getAdConfigData(QnCacheData.KEY_AD_CONFIG);
        if (adConfigData == null) {
            LogUtil.i("后台没有配置广告");
            if (mListener != null) {
                mListener.onError("后台没有配置广告");
            }
            return showConfig;
        }
        boolean showAds = adConfigData.showAds;
        if (!showAds) {
            LogUtil.i("后台已关闭广告");
            LogUtil.i("showAds:" + showAds);
            if (mListener != null) {
                mListener.onError("后台已关闭广告");
            }
            return showConfig;
        }
        List<Config> configList = adConfigData.config;
        if (configList != null && !configList.isEmpty()) {
            // There is no break, so when two entries share the slot id the last one in the list
            // wins; for example, with configs [splash_02 A, splash_02 B] a request for splash_02
            // returns B.
            for (Config config : configList) {
                if (config.adSlotId.equals(adslotId)) {
                    showConfig = config;
                }
            }
        }
        // A null or empty config list also ends here and is reported as an unconfigured slot.
        if (showConfig == null) {
            LogUtil.i("后台没有配置" + adslotId + "广告位");
            if (mListener != null) {
                mListener.onError("后台没有配置" + adslotId + "广告位");
            }
        }
        return showConfig;
    }

    /**
     * 根据配置文件，滤出 {@link AdType}
     *
     * @param advertiser 滤出来的广告商
     * @return 滤出来的广告商的 {@link AdType}
     */
    private AdType filterAdType(Advertiser advertiser) {
        AdType showAdType = null;
        List<AdType> adTypeList = advertiser.adType;
        // A null or empty type list stops the chain with onError.
        if (adTypeList == null || adTypeList.isEmpty()) {
            LogUtil.i("后台没有配置这个广告类型");
            if (mListener != null) {
                mListener.onError("后台没有配置这个广告类型");
            }
            return showAdType;
        }
        // Weighted draw: r is in 1..100, and each entry owns the inclusive range from the running
        // start to the running total. Example with rates 30 and 70: r = 45 fails the first range
        // 0..30, so start becomes 30; the second range 30..100 holds 45, so the second type is
        // chosen. With r = 30 the first type is chosen.
        if (adTypeList.size() > 1) {
            int startRate = 0;
            int random = generateRandom();
            int endRate = 0;
            for (AdType adType : adTypeList) {
                int adTypeRate = adType.rate;
                // A rate of 100 is remembered without adding to the running total, and the loop
                // goes on, so a later entry whose range covers r still replaces it.
                if (adTypeRate == 100) {
                    showAdType = adType;
                } else {
                    endRate = endRate + adTypeRate;
                    LogUtil.d("startRate:" + startRate);
                    LogUtil.d("endRate:" + endRate);
                    LogUtil.d("adTypeRate:" + adTypeRate);
                    LogUtil.d("random:" + random);
                    if (random < startRate || random > endRate) {
                        startRate = startRate + adTypeRate;
                    } else {
                        showAdType = adType;
                        break;
                    }
                }
            }
            // When the rates add up to less than r, for example 20 and 30 with r = 80, no range
            // matches and the first type is used.
            if (showAdType == null) {
                showAdType = adTypeList.get(0);
            }
        } else {
            // A single type is used whatever its rate.
            showAdType = adTypeList.get(0);
        }
        return showAdType;
    }

    /**
     * 根据配置文件，滤出 {@link Advertiser}
     *
     * @param config 滤出来的广告 {@link Config}
     * @return 滤出来的广告商 {@link Advertiser}
     */
    private Advertiser filterAdvertiser(Config config) {
        Advertiser showAdvertiser = null;
        List<Advertiser> adAdvertiserList = config.advertiser;
        // A null or empty advertiser list stops the chain with onError.
        if (adAdvertiserList == null || adAdvertiserList.isEmpty()) {
            LogUtil.i("后台没有配置广告商");
            if (mListener != null) {
                mListener.onError("后台没有配置广告商");
            }
            return showAdvertiser;
        }
        // 有可能有多个广告，随机几率显示
        if (adAdvertiserList.size() > 1) {
            int startRate = 0;
            int random = generateRandom();
            int endRate = 0;
            for (Advertiser advertiser : adAdvertiserList) {
                int advertiseRate = advertiser.rate;
                if (advertiseRate == 100) {
                    showAdvertiser = advertiser;
                    break;
                } else {
                    endRate = endRate + advertiseRate;
                    LogUtil.d("startRate:" + startRate);
                    LogUtil.d("endRate:" + endRate);
                    LogUtil.d("advertiseRate:" + advertiseRate);
                    LogUtil.d("random:" + random);
                    if (random < startRate || random > endRate) {
                        startRate = startRate + advertiseRate;
                    } else {
                        showAdvertiser = advertiser;
                        break;
                    }
                }
            }
            // The first advertiser is the fallback when no range covers the draw.
            if (showAdvertiser == null) {
                showAdvertiser = adAdvertiserList.get(0);
            }
        } else {
            showAdvertiser = adAdvertiserList.get(0);
        }
        if (showAdvertiser == null) {
            if (mListener != null) {
                mListener.onError("广告商为null");
            }
        }
        LogUtil.i("showAdvertiser:" + showAdvertiser);
        return showAdvertiser;
    }

    /**
     * 得到1~100的随机数
     */
    private int generateRandom() {
        // nextInt(100) yields 0..99, so the result is 1..100 inclusive; a new Random is created on
        // each call.
        Random random = new Random();
        return random.nextInt(100) + 1;
    }

    /**
     * 按保存的轮播索引取自定义广告内容，并保存下一次的索引
     *
     * @param advertiser 自定义广告列表
     * @return 本次展示的 {@link AdvertSet}，索引越界时取最后一个
     */
    private AdvertSet getAdvertiserSetIndex(Context context, Advertiser advertiser) {
        // The stored index is read with only the context and not the slot, so the slot plays no
        // part in which index is used.
        int adIndex = PrefsUtil.getBannerIndex(context);
        List<AdvertSet> advertSet = advertiser.advertSet;
        int size = advertSet.size();
        if (size == 0) {
            return null;
        }
        // Example with three entries: index 0 shows entry 0 and saves 1; index 2 shows entry 2 and
        // saves 0 to wrap around; an index of 5 shows entry 2 and saves 3.
        if (size - 1 > adIndex) {
            PrefsUtil.saveBannerIndex(context, adIndex + 1);
        } else if (size - 1 == adIndex) {
            PrefsUtil.saveBannerIndex(context, 0);
        } else {
            PrefsUtil.saveBannerIndex(context, size);
            adIndex = size - 1;
        }
        return advertSet.get(adIndex);
    }

    /**
     * 创建自定义广告内容布局并添加到父布局
     *
     * @param advertiser 自定义广告列表
     */

    private void getUploadEntryView(ViewGroup parentView, Advertiser advertiser, String adslotId, String adType) {
        // The listener implementation is labelled with the slot, advertiser and type names and
        // receives the view's life events.
        QNetAdListenerImplement listenerImplement = new QNetAdListenerImplement(adslotId, advertiser.name, adType);
        AdvertSet advertSet = getAdvertiserSetIndex(parentView.getContext(), advertiser);
        if (advertSet == null) {
            return;
        }
        String adLink = advertSet.adLink;
        String imageUrl = advertSet.imageUrl;
        Context context = parentView.getContext();
        QNetImageView entryView = new QNetImageView(context);
        entryView.setAdLink(adLink);
        entryView.setImageUrl(imageUrl);
        // Each life event of the view is relayed to the matching report method on
        // listenerImplement.
        entryView.setLifeListener(new QNetImageView.OnViewLifeListener() {
            @Override
            public void onClickContent() {
                listenerImplement.onClickAdContent();
            }

            @Override
            public void onShowSuccess() {
                listenerImplement.showAdSuccess();
            }

            @Override
            public void onLoadSuccess() {
                listenerImplement.loadAdSuccess();
            }

            @Override
            public void onDestroy() {
                listenerImplement.onPageDestroy();
            }
        });
        // Layout params exist only after addView has assigned the parent's defaults, so they are
        // read afterwards; -1 is MATCH_PARENT for both sides, and requestLayout applies the
        // change.
        parentView.addView(entryView);
        ViewGroup.LayoutParams layoutParams = entryView.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        parentView.requestLayout();
    }

    /**
     * 获取开关
     *
     * @return true打开广告，false关闭广告
     */
    private boolean isAdOpen() {
        // The chain calls this only after filterAdConfig found the cached config with showAds
        // true, so the config is non-null and the result is true unless the cache changes in
        // between.
        AdConfigData adConfigData = QnCacheData.getInstance().getAdConfigData(QnCacheData.KEY_AD_CONFIG);
        boolean showAds = adConfigData.showAds;
        LogUtil.i("广告是否打开:" + showAds);
        if (!showAds) {
            if (mListener != null) {
                mListener.onError("广告开关已关闭");
            }
        }
        return showAds;
    }

    /**
     * 是否开启自定义广告
     */
    private boolean isAdConfigurable(Advertiser advertiser) {
        boolean configurable = advertiser.configurable;
        if (configurable) {
            LogUtil.i("加载自定义广告");
        }
        return configurable;
    }

    /**
     * 加载头条开屏广告
     */
    private void loadTTByteDanceSplash(Activity activity, String adslotId, String advertiseName, String adTypeName) {
        // Loads into the shared ByteDanceSplash singleton, attaching the listener only when one is
        // present; display happens later through showSplashAd. This is also the fallback when the
        // config fetch fails.
        ByteDanceSplash bys = ByteDanceSplash.getInstance();
        bys.init(activity, "splash_01", advertiseName, adTypeName);
        if (mListener != null) {
            bys.setListener(mListener);
        }
        bys.loadSplashAd(activity);
    }

    /**
     * Used both by the configured reward path and as the fixed fallback when the config fetch
     * fails.
     */
    private void showTTRewardVideo(Context context, String adslotId, String advertiseName, String adTypeName) {
        TTRewardVideo ttRewardVideo = TTRewardVideo.getInstance();
        ttRewardVideo.init(adslotId, advertiseName, adTypeName);
        ttRewardVideo.loadRewardAd(context);
    }


    /**
     * 构造器
     * 方便传入 QnetAd
     */
    public static class Builder {

        // 默认传入广告位ID为 1
        public int position = 1;
        /**
         * Left null unless listener() is called, which QNetAd tolerates.
         */
        public OnQNetAdListener mListener;

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder listener(OnQNetAdListener listener) {
            this.mListener = listener;
            return this;
        }

        /**
         * Each call builds a new QNetAd from the current values, so one Builder can produce
         * several instances.
         */
        public QNetAd create() {
            QNetAd qNetAd = new QNetAd(position, mListener);
            return qNetAd;
        }

    }

    /**
     * 上传广告
     */
    private void uploadBanner(ViewGroup viewGroup, String adslotId) {
        // 3.滤出符合条件的 AdslotId
        Config config = filterAdConfig(adslotId);
        if (config == null) {
            return;
        }
        // 4.滤出符合条件的 AdvertiseName
        Advertiser advertiser = filterAdvertiser(config);
        if (advertiser == null) {
            return;
        }
        // 5.滤出符合条件的 AdType
        AdType adType = filterAdType(advertiser);
        if (adType == null) {
            return;
        }
        // The container is checked only after the three filters, so a null container still
        // triggers their onError reports before this silent return.
        if (viewGroup == null) return;
        // 6.广告开关
        boolean showAds = isAdOpen();
        if (!showAds) {
            return;
        }
        // 7.是否开启自定义广告
        boolean configurable = isAdConfigurable(advertiser);
        // Banners show only custom content; a non-configurable advertiser adds nothing.
        if (configurable) {
            getUploadEntryView(viewGroup, advertiser, adslotId, adType.name);
        }
    }

    /**
     * 上传红包广告模块
     */
    private void uploadEnvelop(ViewGroup viewGroup, String adslotId) {
        // 3.滤出符合条件的 AdslotId
        Config config = filterAdConfig(adslotId);
        if (config == null) {
            return;
        }
        // 4.滤出符合条件的 AdvertiseName
        Advertiser advertiser = filterAdvertiser(config);
        if (advertiser == null) {
            return;
        }
        // 5.滤出符合条件的 AdType
        AdType adType = filterAdType(advertiser);
        if (adType == null) {
            return;
        }
        // As with banners, a null container returns without a callback, and only configurable
        // advertisers add a view.
        if (viewGroup == null) return;
        // 6.广告开关
        boolean showAds = isAdOpen();
        if (!showAds) {
            return;
        }
        // 7.是否开启自定义广告
        boolean configurable = isAdConfigurable(advertiser);
        if (configurable) {
            getUploadEntryView(viewGroup, advertiser, adslotId, adType.name);
        }
    }

    /**
     * 网络是否可用
     *
     * @param context 上下文控件
     * @return 返回是否
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // Returns true as soon as any listed network is CONNECTED; an empty array gives false.
        NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
        if (networkInfo.length > 0) {
            for (int i = 0; i < networkInfo.length; i++) {
                if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 加载开屏广告
     */
    public void loadSplashAd(Activity activity) {
        // Only the splash and reward-video entry points check connectivity first; the banner and
        // envelope entry points go straight to the cache.
        boolean networkAvailable = isNetworkAvailable(activity);
        if (!networkAvailable) {
            LogUtil.e("网络异常");
            if (mListener != null) {
                mListener.onError("网络异常");
            }
            return;
        }
        AdConfigData adConfigData = QnCacheData.getInstance().getAdConfigData(QnCacheData.KEY_AD_CONFIG);
        // With no cached config the fetch runs first and the whole chain continues in its
        // callback. On failure it falls back to a fixed ByteDanceSplash load for splash_01 with
        // the image_text type.
        if (adConfigData == null) {
            QnSdkInit.init(new QnSdkInit.QnSdkInitListener() {
                @Override
                public void onInitSuccess() {
                    addSplashAd(activity);
                }

                @Override
                public void onInitError() {
                    loadTTByteDanceSplash(activity, "splash_01", "byte_dance", "image_text");
                }
            });
        } else {
            addSplashAd(activity);
        }
    }

    /**
     * 展示已加载的开屏广告
     */
    public void showSplashAd(ViewGroup container) {
        // The name comes from the shared QnCacheData, not from this instance, so it reflects
        // whatever was last stored there; a null or empty name means nothing is ready to show.
        String advertiseName = QnCacheData.getInstance().getAdvertiseName();
        if (!TextUtils.isEmpty(advertiseName)) {
            if (advertiseName.equals("tencent_you_liang_hui")) {
                TencentSplash tencentSplash = TencentSplash.getInstance();
                if (mListener != null) {
                    tencentSplash.setListener(mListener);
                }
                tencentSplash.showSplashAD(container);
            } else {
                ByteDanceSplash bys = ByteDanceSplash.getInstance();
                if (mListener != null) {
                    bys.setListener(mListener);
                }
                bys.showAd(container);
            }
        } else {
            if (mListener != null) {
                mListener.onError("需要先加载广告");
            }
        }
    }

    public void showRewardVideoAd(Context context) {
        boolean networkAvailable = isNetworkAvailable(context);
        if (!networkAvailable) {
            LogUtil.e("网络异常");
            if (mListener != null) {
                mListener.onError("网络异常");
            }
            return;
        }
        AdConfigData adConfigData = QnCacheData.getInstance().getAdConfigData(QnCacheData.KEY_AD_CONFIG);
        // Same fetch-then-continue pattern as loadSplashAd, with a fixed byte_dance
        // incentive_video fallback for reward_video_01.
        if (adConfigData == null) {
            QnSdkInit.init(new QnSdkInit.QnSdkInitListener() {
                @Override
                public void onInitSuccess() {
                    addRewardVideoAd(context);
                }

                @Override
                public void onInitError() {
                    showTTRewardVideo(context, "reward_video_01", "byte_dance", "incentive_video");
                }
            });
        } else {
            addRewardVideoAd(context);
        }
    }

    public void showEnvelop(ViewGroup container) {
        AdConfigData adConfigData = QnCacheData.getInstance().getAdConfigData(QnCacheData.KEY_AD_CONFIG);
        if (adConfigData == null) {
            // A failed fetch ends here silently, with no fallback and no onError.
            QnSdkInit.init(new QnSdkInit.QnSdkInitListener() {
                @Override
                public void onInitSuccess() {
                    addEnvelop(container);
                }

                @Override
                public void onInitError() {
                }
            });
        } else {
            addEnvelop(container);
        }
    }

    /**
     * banner
     */
    public void showBanner(ViewGroup container) {
        AdConfigData adConfigData = QnCacheData.getInstance().getAdConfigData(QnCacheData.KEY_AD_CONFIG);
        if (adConfigData == null) {
            // As in showEnvelop, a failed fetch is dropped without a callback.
            QnSdkInit.init(new QnSdkInit.QnSdkInitListener() {
                @Override
                public void onInitSuccess() {
                    addBanner(container);
                }

                @Override
                public void onInitError() {
                }
            });
        } else {
            addBanner(container);
        }
    }

    public void showEnvelopFullScreen(Activity activity) {
        AdConfigData adConfigData = QnCacheData.getInstance().getAdConfigData(QnCacheData.KEY_AD_CONFIG);
        if (adConfigData == null) {
            // As in showEnvelop, a failed fetch is dropped without a callback, so no page is
            // started.
            QnSdkInit.init(new QnSdkInit.QnSdkInitListener() {
                @Override
                public void onInitSuccess() {
                    addEnvelopFullScreen(activity);
                }

                @Override
                public void onInitError() {
                }
            });
        } else {
            addEnvelopFullScreen(activity);
        }
    }

}
