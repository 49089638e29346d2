/*
 * Callbacks for the download and install stages of an app promoted by an ad.
 */
package com.pridelor.adlibrary.callback;

public interface QNetAdLoadListener {
    void onDownloadActive();

    void onDownloadPaused();

    void onDownloadFailed();

    void onDownloadFinished();

    void onInstalledFinished();
}
