package com.galvonor.screenrecorder.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 注意这个类的路径和命名
 */
public class WXEntryActivity extends WXCallbackActivity {

}
