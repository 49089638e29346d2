/*
 * In-memory cache shared by the payment code through one instance. String values go in one map,
 * and the pay config and the banner data each have a map of their own. Nothing is persisted, so
 * every value is lost when the process ends and PayNet must fetch it again.
 */
package com.pridelor.paylibrary;

import android.text.TextUtils;

import com.pridelor.paylibrary.net.data.BannerData;
import com.pridelor.paylibrary.net.data.PayConfigData;

import java.util.concurrent.ConcurrentHashMap;

public class QnCacheData {

    public static QnCacheData INSTANCE;
    /**
     * Holds string values keyed by the KEY_ constants below.
     */
    public ConcurrentHashMap<String,String> map=new ConcurrentHashMap<String,String>();
    public  ConcurrentHashMap<String,PayConfigData> payConfigMap=new ConcurrentHashMap<String,PayConfigData>();
    public  ConcurrentHashMap<String,BannerData> bannerDataMap=new ConcurrentHashMap<String,BannerData>();
    public static final String KEY_IS_OPEN = "IS_OPEN";
    public static final String KEY_ENTRY_ICON = "ENTRY_ICON";
    public static final String KEY_BUY_ICON = "BUY_ICON";
    public static final String KEY_SUCCESS_ICON = "SUCCESS_ICON";
    public static final String KEY_PAY_CONFIG = "key_pay_config";
    public static final String KEY_BANNER_DATA = "key_banner_data";
    public static final String KEY_HAS_PAY = "HAS_PAY";
    public static final String KEY_ORDER_NUM = "ORDER_NUM";
    public static final String KEY_ALI_PRICE = "ALI_PRICE";
    public static final String KEY_WX_PRICE = "WX_PRICE";
    public static final String KEY_BUY_INFO = "BUY_INFO ";
    public static final String KEY_PAY_NAME = "KEY_PAY_NAME";

    /**
     * The class lock is taken on every call, so concurrent first calls still create only one
     * instance.
     */
    public static QnCacheData getInstance() {
        synchronized (QnCacheData.class) {
            if (INSTANCE == null) {
                INSTANCE = new QnCacheData();
            }
            return INSTANCE;
        }
    }


    /**
     * @param key
     *            获取数据的键值
     * @return 根据键值获取的数据，摹拟xml按键读取参数
     */
    public String getData(String key) {
        // A missing value and an empty value both come back as "", so callers can call equals
        // without a null check.
        String data = map.get(key);
        if(TextUtils.isEmpty(data)){
            return "";
        }
        return data;
    }
    /**
     * @param key
     *            写数据的的键值
     * @param value
     *            写数据的的内容,摹拟xml按键写入参数
     */
    public void saveData(String key,String value) {
        map.put(key,value);
    }

    /**
     * Leaves bannerDataMap untouched, so getBannerDate still returns the last banner after this
     * call.
     */
    public void clearData(){
        map.clear();
        payConfigMap.clear();
    }


    /**
     * @param key
     *            写数据的的键值
     * @param value
     *            写数据的的内容,摹拟xml按键写入参数
     */
    public void savePayConfig(String key, PayConfigData value) {
        // Callers pass KEY_PAY_CONFIG, and getPayConfig reads only that key.
        payConfigMap.put(key,value);
    }

    /**
     * @param key
     *            写数据的的键值
     * @param value
     *            写数据的的内容,摹拟xml按键写入参数
     */
    public void saveBannerDate(String key, BannerData value) {
        bannerDataMap.put(key,value);
    }

    /**
     * @return 缓存的支付配置
     */
    public PayConfigData getPayConfig() {
        // Null until a config request succeeds, and again after clearData.
        PayConfigData data = payConfigMap.get(KEY_PAY_CONFIG);
        return data;
    }
    /**
     * @return 缓存的banner数据
     */
    public BannerData getBannerDate() {
        BannerData data = bannerDataMap.get(KEY_BANNER_DATA);
        return data;
    }


}
