/*
 * Callbacks an ad integration fires for clicks, skips, load results, display and page teardown.
 */
package com.pridelor.adlibrary.callback;

public interface QNetAdListener {
    void onClickAdContent();

    void onClickAdSkip();

    void loadAdSuccess();


    void loadAdFailure();


    void showAdSuccess();


    void onPageDestroy();

}
