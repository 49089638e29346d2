package com.pridelor.adlibrary.bytedance;

import android.app.Activity;

/**
 * Stand-in for the ad library's ByteDance reward-video screen (a vendor ad service that cannot be
 * had here). It is only named: TTRewardVideo starts it once a video is cached, which the stand-in
 * SDK never reports.
 */
public class RewardVideoActivity extends Activity {
}
