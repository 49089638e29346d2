package com.pridelor.libbase.adlibrary.adslot;

import android.view.ViewGroup;

/**
 * Stand-in for the ad library's ad-slot description. The listeners carry the callbacks the pages
 * override, with empty defaults; the stand-in AdLoader never calls them.
 */
public class AdSlot {
    public final String slotName;
    public final ViewGroup container;
    public final LoadListener loadListener;
    public final InteractionListener interactionListener;

    private AdSlot(Builder builder) {
        slotName = builder.slotName;
        container = builder.container;
        loadListener = builder.loadListener;
        interactionListener = builder.interactionListener;
    }

    public static class Builder {
        private String slotName;
        private ViewGroup container;
        private LoadListener loadListener;
        private InteractionListener interactionListener;

        public Builder setSlotName(String slotName) {
            this.slotName = slotName;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setLoadListener(LoadListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        public Builder setInteractionListener(InteractionListener interactionListener) {
            this.interactionListener = interactionListener;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }

    public interface LoadListener {
        default void onLoaded() {}
        default void onLoadFailed(int code, String msg) {}
        default void onError(int code, String msg) {}
    }

    public interface InteractionListener {
        default void onShow() {}
        default void onShown() {}
        default void onClick() {}
        default void onClicked() {}
        default boolean onAction(int code, String msg) { return false; }
        default boolean onAdClick(int code, String msg) { return false; }
        default void onError(int code, String msg) {}
        default void onShowFailed(int code, String msg) {}
        default void onClose() {}
        default void onClosed() {}
        default void onDismissed(int code, String msg) {}
        default void onCompleted() {}
        default void onFinished() {}
    }

    public interface AdCallback {
        void onAdShowSuccess();
        void onAdExposed();
        void onAdClosed();
        void onAdShowError(int code, String msg);
        boolean onAdError(int requestType, String msg);
    }

    public interface OnShowListener {
        void onAdShown();
        void onAdFailed(int code, String msg);
    }
}
