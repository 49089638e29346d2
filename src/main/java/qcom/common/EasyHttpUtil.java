/*
 * Sets up the shared EasyHttp client for the app by collecting app and device identity values,
 * logging each one, and attaching them as common headers. The same init call then sets timeouts,
 * retry behaviour, the base URL and a disk cache on the instance returned by
 * EasyHttp.getInstance().
 */
package qcom.common;

import android.app.Application;
import android.os.Build;

import com.pridelor.adlibrary.util.MetaDataUtil;
import com.pridelor.libbase.utils.AppUtils;
import com.pridelor.libbase.utils.UuidProvider;

import qcom.common.util.LogUtil;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.cache.converter.SerializableDiskConverter;
import qcom.zhouyou.http.model.HttpHeaders;
import qcom.zhouyou.http.model.HttpParams;

public class EasyHttpUtil {
    public static void init(Application application) {
        // EasyHttp.init runs before the header values are gathered and before the instance is
        // configured below.
        EasyHttp.init(application);


        HttpHeaders headers = new HttpHeaders();
        UuidProvider deviceUuidFactory = new UuidProvider(application);
        String deviceUuidStr = deviceUuidFactory.getUuid();
        String packageName = application.getPackageName();
        // The channel comes from the manifest meta-data entry QNET_CHANNEL, not from code.
        String channelValue = MetaDataUtil.getStringMetaData(application, "QNET_CHANNEL");
        String versionCode = String.valueOf(AppUtils.getVersionCode(application));
        // The SDK code is a fixed literal sent unchanged in every request.
        String qnetSdkCode = "110";
        String systemVer = Build.VERSION.RELEASE;
        String deviceBrand = Build.BRAND;
        String deviceModel = Build.MODEL;


        LogUtil.i("添加请求Header:");
        LogUtil.i("deviceUuidStr:" + deviceUuidStr);
        LogUtil.i("packageName:" + packageName);
        LogUtil.i("channelValue:" + channelValue);
        LogUtil.i("versionCode:" + versionCode);
        LogUtil.i("qnetSdkCode:" + qnetSdkCode);
        LogUtil.i("systemVer:" + systemVer);
        LogUtil.i("deviceBrand:" + deviceBrand);
        LogUtil.i("deviceModel:" + deviceModel);


        // These header names are what the server receives, and the values are the same ones logged
        // above.
        headers.put("uuid", deviceUuidStr);
        headers.put("packageName", packageName);
        headers.put("channel", channelValue);
        headers.put("appVersionCode", versionCode);
        headers.put("qnetSdkCode", qnetSdkCode);
        headers.put("systemVer", systemVer);
        headers.put("deviceBrand", deviceBrand);
        headers.put("deviceModel", deviceModel);


        HttpParams params = new HttpParams();
        // The timeouts are in milliseconds, so 10 * 1000 gives 10 seconds each, and the cache
        // limit is 50 * 1024 * 1024 = 52,428,800 bytes.
        EasyHttp.getInstance()
                .setReadTimeOut(10 * 1000)
                .setWriteTimeOut(10 * 1000)
                .setConnectTimeout(10 * 1000)
                .setRetryCount(2)
                .setRetryDelay(500)
                .setRetryIncreaseDelay(500)
                //这里率先修改成自己的baseurl,在有的请求可能需要修改自己的baseurl,需要跟后台配合
                .setBaseUrl("https://api.screenrec.example:27016/")
                .setCacheDiskConverter(new SerializableDiskConverter())
                .setCacheMaxSize(50 * 1024 * 1024)
                .setCacheVersion(1)
                .addCommonHeaders(headers);
    }
}
