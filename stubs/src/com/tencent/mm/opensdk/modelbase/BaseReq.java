package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat SDK's request from WeChat (sign-in/pay service; WeChat cannot be had here). */
public abstract class BaseReq {
}
