/*
 * Reports the download stages of an ad's app, tagged with slot, advertiser and type in the same
 * way as QNetAdListenerImplement. Only download finish and install send an event code, each
 * through a new AdNet; active, paused and failed downloads do nothing.
 */
package com.pridelor.adlibrary.callback;

import com.pridelor.adlibrary.AdNet;

public class QNetAdLoadImplement implements QNetAdLoadListener {
    public String adSlotId;
    public String advertiser;
    public String adType;

    public QNetAdLoadImplement(String adSlotId, String advertiser, String adType) {
        this.adSlotId = adSlotId;
        this.advertiser = advertiser;
        this.adType = adType;
    }
    private void adReportEvent(String adEventCode) {
        AdNet adNet = new AdNet(adSlotId, advertiser, adType);
        adNet.adReportEvent(adEventCode);
    }

    @Override
    public void onDownloadActive() {
    }

    @Override
    public void onDownloadPaused() {
    }

    @Override
    public void onDownloadFailed() {
    }

    @Override
    public void onDownloadFinished() {
        adReportEvent("30003");
    }

    @Override
    public void onInstalledFinished() {
        adReportEvent("30004");
    }
}
