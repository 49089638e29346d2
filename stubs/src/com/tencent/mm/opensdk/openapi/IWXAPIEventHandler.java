package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's callback from WeChat to the app's wxapi activities (sign-in/pay
 * service; WeChat cannot be had here, so nothing ever calls it: no one is signed in, nothing is paid).
 */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
