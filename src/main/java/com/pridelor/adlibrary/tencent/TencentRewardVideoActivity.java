/*
 * Hosts playback of the rewarded video held by TencentRewardVideo, keeps the screen in the
 * orientation it had when opened, and finishes when that singleton reports that the ad is done.
 */
package com.pridelor.adlibrary.tencent;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

public class TencentRewardVideoActivity extends Activity {

  private void showAD(){
    RewardVideoAD rewardVideoAD = TencentRewardVideo.getInstance().getRewardVideoAD();
    // Registered before showing, so close or completion events from the ad finish this activity.
    TencentRewardVideo.getInstance().setOnAdListener(()->this.finish());
    // Skips showing when no ad has been loaded yet or this ad has already been shown.
    if(rewardVideoAD!= null && !rewardVideoAD.hasShown()){
      rewardVideoAD.showAD();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 固定为当前屏幕方向
    int screenOrientation = getResources().getConfiguration().orientation;
    if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } else if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    showAD();
  }
}
