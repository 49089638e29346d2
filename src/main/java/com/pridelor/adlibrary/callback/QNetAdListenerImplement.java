/*
 * Turns ad callbacks into reports tagged with the slot, advertiser and type given to the
 * constructor. Each callback except onPageDestroy sends one fixed event code through a new AdNet
 * built from those three values. onPageDestroy instead asks an AdNet built without arguments for
 * the ad configuration.
 */
package com.pridelor.adlibrary.callback;

import com.pridelor.adlibrary.AdNet;

public class QNetAdListenerImplement implements QNetAdListener {

    public String adSlotId;
    public String advertiser;
    public String adType;

    public QNetAdListenerImplement(String adSlotId, String advertiser, String adType) {
        this.adSlotId = adSlotId;
        this.advertiser = advertiser;
        this.adType = adType;
    }

    /**
     * A new AdNet is built for every event, so each report carries the tags held at the moment of
     * the call.
     */
    private void adReportEvent(String adEventCode) {
        AdNet adNet = new AdNet(adSlotId, advertiser, adType);
        adNet.adReportEvent(adEventCode);
    }

    private void getAdConfig() {
        AdNet adNet = new AdNet();
        adNet.getAdConfig();
    }

    @Override
    public void onClickAdContent() {
        adReportEvent("30001");
    }

    @Override
    public void onClickAdSkip() {
        adReportEvent("30002");
    }

    @Override
    public void loadAdSuccess() {
        adReportEvent("20001");
    }

    @Override
    public void loadAdFailure() {
        adReportEvent("40002");
    }

    @Override
    public void showAdSuccess() {
        adReportEvent("20002");
    }

    @Override
    public void onPageDestroy() {
        getAdConfig();
    }
}
