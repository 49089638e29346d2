/*
 * Listens for an ad slot being shown and then posts true to the fragment's vipDialogVisible flag;
 * failures are ignored.
 */
package com.galvonor.screenrecorder.ui.video;

import com.pridelor.libbase.adlibrary.adslot.AdSlot;

public class VideoFragmentAdShownListener implements AdSlot.OnShowListener {

    public final VideoFragment fragment;
    public VideoFragmentAdShownListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdShown() {
        fragment.videoViewModel.vipDialogVisible.postValue(true);
    }

    @Override
    public void onAdFailed(int i, String s) {

    }
}
