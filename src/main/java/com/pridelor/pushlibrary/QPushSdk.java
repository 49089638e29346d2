/*
 * Starts several vendor push clients (HMS, vivo, OPPO through HeytapPushManager, and Xiaomi
 * MiPush) from a single singleton entry point. init first sets up QCommonSdk on the caller's
 * thread, then starts a background thread that runs initPush. initPush handles each vendor in
 * turn: it requests an HMS token, turns on vivo push and binds the device UUID as an alias,
 * registers OPPO with keys read from manifest meta-data, and registers Xiaomi only when running in
 * the main process. Results and failures are only logged, and the only state kept is the OPPO
 * callback field.
 */
package com.pridelor.pushlibrary;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.pridelor.libbase.utils.UuidProvider;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.pridelor.pushlibrary.hms.HmsHelper;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import qcom.common.QCommonSdk;
import qcom.common.util.LogUtil;

public class QPushSdk {

  /**
   * The JVM initialises this holder class only once, so INSTANCE is created on the first access to
   * it.
   */
  public static class SingleInstanceHolder {
    public static QPushSdk INSTANCE = new QPushSdk();
  }

  public static QPushSdk getInstance() {
    return SingleInstanceHolder.INSTANCE;
  }

  /**
   * Reads a string from the application's manifest meta-data. Returns "" when the package
   * lookup fails or the meta-data bundle is missing; a missing key is not guarded here.
   */
  private String getStringMetaData(Context context,String name){
    String value = "";
    try {
      Bundle metaData = context.getPackageManager ().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
      value = metaData == null ? "" : metaData.getString(name);
      if (!TextUtils.isEmpty(value)){
        // Strips the 7-character "xiaomi_" prefix, so a stored value "xiaomi_abc" is returned as
        // "abc".
        if (value.startsWith("xiaomi_")){
          value = value.substring(7);
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return value;
  }

  private void initHms(Context context) {
    HmsHelper hmsPushHelper = new HmsHelper();
    hmsPushHelper.getToken(context);
  }

  /**
   * Runs on the background thread started by init, in this order: HMS, vivo, OPPO, Xiaomi; each
   * vendor's credentials are read from meta-data at this point.
   */
  private void initPush(Context context){
    initHms(context);
    initVivo(context);
    registerOppo(context, getStringMetaData(context, "OPPO_APP_KEY"), getStringMetaData(context, "OPPO_APP_SECRET"));
    registerXiaoMi(context, getStringMetaData(context, "XIAO_MI_ID"), getStringMetaData(context, "XIAO_MI_KEY"));
  }

  /* init vivo push SDK */
  private void initVivo(final Context context) {
    // The client is initialised before turnOnPush so that the state callback and getRegId refer to
    // an initialised client.
    PushClient.getInstance(context).initialize();
    final String deviceUuidStr = new UuidProvider(context).getUuid();
    PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
      @Override
      public void onStateChanged(int i) {
        LogUtil.i("Vivo:turnOnPush onStateChanged:"+i);
        LogUtil.i("Vivo:turnOnPush getRegId:"+PushClient.getInstance(context).getRegId());
        // State 0 is treated as success, and only then is the device UUID bound as the vivo alias;
        // other states are only logged.
        if (i == 0) {
          PushClient.getInstance(context).bindAlias(deviceUuidStr, new IPushActionListener() {
            @Override
            public void onStateChanged(int i) {
              LogUtil.i("Vivo:bindAlias onStateChanged:"+i);
              LogUtil.d("Vivo:setAlias:"+deviceUuidStr);
            }
          });
        }
      }
    });
  }

  /**
   * Returns true only when some running process has this process's pid and the application's main
   * process name, so calls from secondary processes get false.
   */
  private boolean shouldInit(Context context) {
    ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
    List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
    String mainProcessName = context.getApplicationInfo().processName;
    int myPid = android.os.Process.myPid();
    for (ActivityManager.RunningAppProcessInfo info : processInfos) {
      if (info.pid == myPid && mainProcessName.equals(info.processName)) {
        return true;
      }
    }
    return false;
  }

  /* init push SDK */
  public void init(final Context context) {
    // Runs synchronously before the push thread starts, so the common SDK is set up before any
    // vendor code runs.
    QCommonSdk.getInstance().init(context);

    // Each call starts a new thread, so calling init twice repeats every vendor registration; end
    // - start logs the elapsed milliseconds, e.g. 1500 to 1620 gives 120.
    new Thread(new Runnable() {
      @Override
      public void run() {
        long start = System.currentTimeMillis();
        LogUtil.d("推送sdk时间初始化开始，时间为："+start);
        initPush(context);
        long end = System.currentTimeMillis();
        LogUtil.d("推送sdk时间初始化结束，时间为："+end);
        LogUtil.d("推送sdk时间初始化时间为："+(end-start));
      }
    }).start();
  }

  /**
   * Passed to HeytapPushManager.register; every callback only logs, with code 0 (and status 0
   * where present) logged as success and anything else as an error.
   */
  public ICallBackResultService mPushCallback  = new ICallBackResultService() {
    @Override
    public void onRegister(int code, String registerId) {
      if(code == 0){
        LogUtil.i("oppo:注册成功:registerId:"+registerId);
      } else {
        LogUtil.e("oppo:注册失败:code="+code+",msg="+registerId);
      }
    }

    @Override
    public void onUnRegister(int code) {
      if(code == 0){
        LogUtil.i("oppo:注销成功:code="+code);
      } else {
        LogUtil.e("oppo:注销失败:code="+code);
      }
    }

    @Override
    public void onSetPushTime(int code, String s) {
      LogUtil.i("oppo:SetPushTime:code="+code+",result:"+s);
    }

    @Override
    public void onGetPushStatus(int code, int status) {
      if(code == 0&& status == 0){
        LogUtil.i("oppo:Push状态正常:code="+code+",status="+status);
      }else{
        LogUtil.e("oppo:Push状态错误:code="+code+",status="+status);
      }
    }

    @Override
    public void onGetNotificationStatus(int code, int status) {
      if(code == 0 && status == 0){
        LogUtil.i("oppo:通知状态正常:code="+code+",status="+status);
      } else {
        LogUtil.e("oppo:通知状态错误:code="+code+",status="+status);
      }
    }
  };

  /* register oppo push */
  public void registerOppo(Context context, String appKey, String appSecret) {
    LogUtil.i("oppo:appKey:"+appKey);
    try {
      LogUtil.i("oppo:初始化注册,调用register接口");

      // Init runs before isSupportPush and register; on unsupported devices nothing is registered
      // and only a log line is written.
      HeytapPushManager.init(context, true);
      if (HeytapPushManager.isSupportPush()) {
        HeytapPushManager.register(context, appKey, appSecret, mPushCallback);
        HeytapPushManager.requestNotificationPermission();
        LogUtil.i("oppo:初始化注册,调用requestNotificationPermission接口");
      } else {
        LogUtil.i("oppo:推送不支持该设备");
      }
    } catch (Exception e) {
      // Catching here keeps an OPPO SDK failure from ending initPush, so Xiaomi registration still
      // runs afterwards.
      e.printStackTrace();
      String msg = e.getMessage();
      if (!TextUtils.isEmpty(msg)){
        LogUtil.i("oppo:"+msg);
      }
    }
  }

  public void registerXiaoMi(Context context, String mId, String mKey){
    // Alias and registration happen only in the main process; the logger below is installed in
    // every process.
    if (shouldInit(context)) {
      final String deviceUuidStr = new UuidProvider(context).getUuid();
      LogUtil.d("xiaomi"+" setAlias:"+deviceUuidStr);
      // The alias is set to the device UUID before registerPush is called with the meta-data id
      // and key.
      MiPushClient.setAlias(context, deviceUuidStr, null);
      MiPushClient.registerPush(context, mId, mKey);
    }
    Logger.setLogger(context, new LoggerInterface() {

      @Override
      public void setTag(String tag) {
        // ignore
      }

      @Override
      public void log(String content, Throwable t) {
        LogUtil.d(content+":"+t.getMessage());
      }

      @Override
      public void log(String content) {
        LogUtil.d(content);
      }
    });
  }

  /**
   * Private, so the holder's INSTANCE is the only instance.
   */
  private QPushSdk() {}
}
