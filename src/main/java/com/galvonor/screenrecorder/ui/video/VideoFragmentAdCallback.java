/*
 * Receives ad slot callbacks for a VideoFragment and logs show, close and error events under the
 * AdLogger tag. A successful show and a load error are also reported through AdConfigManager with
 * the fragment's host activity, and on error the message string goes to the fragment's AdViewModel
 * as a click route.
 */
package com.galvonor.screenrecorder.ui.video;

import com.pridelor.libbase.adlibrary.adslot.AdSlot;

import unnamed.AdConfigManager;
import com.pridelor.libbase.qlog.QLog;

public class VideoFragmentAdCallback implements AdSlot.AdCallback {

    public final VideoFragment fragment;
    public VideoFragmentAdCallback(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdShowSuccess() {
        QLog.log("AdLogger", "showSuccess");
        AdConfigManager.getInstance().reportAdShow(VideoFragment.getHostActivityForBrowser(fragment), AdConfigManager.EVENT_AD_SHOW);
    }

    @Override
    public void onAdExposed() {

    }

    @Override
    public void onAdClosed() {
        QLog.log("AdLogger", "adClose");
    }

    @Override
    public void onAdShowError(int i, String s) {
        QLog.log("AdLogger", "showError:" + i + s);
    }

    @Override
    public boolean onAdError(int requestType, String s) {
        // requestType is reported plus one, as a string, so type 0 is reported as "1".
        AdConfigManager.getInstance().reportAdError(VideoFragment.getHostActivityForAd(fragment), String.valueOf(requestType + 1), AdConfigManager.EVENT_AD_ERROR);
        VideoFragment.getCommonViewModel(fragment).handleAdClick(s, VideoFragment.getReceiverHelper(fragment));
        return true;
    }
}
