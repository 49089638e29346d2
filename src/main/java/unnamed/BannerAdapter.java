/*
 * Binds banner entries to rounded image views and routes each click by the text of its ad link: to
 * the payment library, to an installed app found by package name, or to the in-app browser. Every
 * click first logs an analytics event with a 1-based position and reports it through
 * AdConfigManager. When the installed app is opened directly, a 3-second timer checks whether this
 * app went to the background and reports success or failure; cancelAdCheck reports cancellation
 * while that timer is pending. A LifecycleTracker registered on the Activity context supplies the
 * background state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.http.entity.bean.BannerInfosBean;
import com.galvonor.screenrecorder.ui.web.BrowserActivity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.AppUtils;
import com.pridelor.libbase.utils.DateFormatUtils;
import com.pridelor.libbase.utils.ScreenUtils;
import com.pridelor.libbase.utils.UuidProvider;
import com.pridelor.paylibrary.QNetPay;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class BannerAdapter extends com.youth.banner.adapter.BannerAdapter<BannerInfosBean, BannerAdapter.ImageHolder> {
    public static final String TAG = "BannerAdapter";
    public LifecycleTracker adManager;
    public Disposable timeoutDisposable;
    public Context context;
    public OnBannerClickListener listener;
    public String bannerType;
    /**
     * Jump result last reported: START when a check is scheduled, then FAILED, SUCCESS or
     * CANCELED.
     */
    public String adState;

    /**
     * The constructor registers a LifecycleTracker on the context right away. cancelAdCheck or
     * releaseAdManager unregisters it.
     */
    public BannerAdapter(List<BannerInfosBean> data, Context context,
                              String bannerType) {
        super(data);
        this.bannerType = bannerType;
        this.context = context;
        initAdManager();
    }

    public interface OnBannerClickListener {
        void onBannerClick();
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (AdSlots.BannerType.TOP.equals(bannerType)) {
            //设置图片铺满
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            //重新设置ScaleType
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        return new ImageHolder(imageView);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    /**
     * The cast requires the context to be an Activity; any other Context throws ClassCastException
     * here.
     */
    public void initAdManager() {
        adManager = new LifecycleTracker();
        LifecycleTracker.register((Activity) context, adManager);
    }

    public void releaseAdManager() {
        // Setting adManager to null makes a second call a no-op.
        if (adManager != null && context != null) {
            LifecycleTracker.unregister((Activity) context, adManager);
            adManager = null;
        }
    }

    // 3秒后检查是否已跳转出应用并上报跳转结果
    private void scheduleAdCheck() {
        if (context == null) {
            return;
        }
        adState = AdSlots.JumpState.START;
        // Observable.timer emits once on RxJava's computation scheduler, so this callback runs off
        // the main thread.
        timeoutDisposable = Observable.timer(3L, TimeUnit.SECONDS).subscribe(tick -> {
            // FAILED only when both the tracker and ActivityStack say the app is still in the
            // foreground; a released tracker (null) counts as having left.
            if (adManager != null && !adManager.isInBackground() && !ActivityStack.getInstance().isAppInBackground()) {
                adState = AdSlots.JumpState.FAILED;
            } else {
                adState = AdSlots.JumpState.SUCCESS;
            }
            AdConfigManager.getInstance().reportEvent(context, adState);
            // Clearing the disposable here means a later cancelAdCheck finds nothing pending and
            // reports no CANCELED event.
            if (timeoutDisposable != null) {
                timeoutDisposable.dispose();
                timeoutDisposable = null;
            }
            QLog.d(TAG, adState);
        });
    }

    public void cancelAdCheck() {
        // CANCELED is reported only while the timer is still pending; the tracker is released
        // either way.
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            adState = AdSlots.JumpState.CANCELED;
            timeoutDisposable.dispose();
            timeoutDisposable = null;
            AdConfigManager.getInstance().reportEvent(context, adState);
        }
        releaseAdManager();
    }

    private void openUrl(Context context, String url) {
        // Links without "http" in them are ignored with no feedback.
        if (url.contains("http") || url.contains("https")) {
            Intent intent = new Intent(this.context, BrowserActivity.class);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }
    }

    @Override
    public void onBindView(ImageHolder holder, BannerInfosBean data, int position, int size) {
        // An empty image URL skips loading; the 8 dp corner radius is converted to pixels for this
        // screen.
        if (!TextUtils.isEmpty(data.getImageUrl())) {
            Glide.with(holder.imageView)
                    .load(data.getImageUrl())
                    .transform(new RoundedCorners(ScreenUtils.dp2px(context, 8)))
                    .into(holder.imageView);
        }
        holder.imageView.setBackgroundResource(R.color.transparent);
        holder.imageView.setOnClickListener(v -> {
            if (context == null) {
                return;
            }
            Map<String, String> parameterMap = new HashMap<>();
            parameterMap.put("UUID", new UuidProvider(context).getUuid());
            // Positions are reported 1-based, so the first banner sends "1".
            parameterMap.put("bannerPosition", String.valueOf(position + 1));
            parameterMap.put("bannerType", bannerType);
            parameterMap.put("clickDate", DateFormatUtils.formatDate(System.currentTimeMillis()));
            MobclickAgent.onEvent(context, "banner_click", parameterMap);

            AdConfigManager.getInstance().reportBannerClick(context, String.valueOf((position + 1)), bannerType);

            String adLink = data.getAdLink();
            if (!TextUtils.isEmpty(adLink)) {
                // Substring checks run in order, so a link containing both "vip" and the app name
                // goes to payment.
                if (adLink.contains("vip")) {
                    QNetPay payment = new QNetPay();
                    payment.payClick(context);
                } else if (adLink.contains("taobao")) {
                    // Without that package installed, every such link opens in the in-app browser.
                    if (AppUtils.isAppInstalled(context, "com.taobao.taobao")) {
                        if (adLink.contains("shop")) {
                            openUrl(context, data.getAdLink());
                        } else if (adLink.contains("item")) {
                            // Only this direct-open path schedules the 3-second jump check; on the
                            // one manufacturer matched here, item links open in the browser
                            // instead.
                            if (Build.MANUFACTURER.equals("Xiaomi")) {
                                openUrl(context, adLink);
                            } else {
                                scheduleAdCheck();
                                AppUtils.openInTaobao(context, adLink);
                            }
                        } else {
                            openUrl(context, adLink);
                        }
                    } else {
                        openUrl(context, adLink);
                    }
                } else { //打开网页
                    openUrl(context, adLink);
                }
            }

            // The listener runs after routing on every click, including clicks with an empty link.
            if (listener != null) {
                listener.onBannerClick();
            }
        });
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
