/*
 * Process-wide holder for fetched ad data: the parsed ad configuration under one fixed key,
 * free-form string values, an advertiser name and a retry count. Callers reach it through
 * getInstance; the two maps are concurrent, while the plain fields are not synchronized.
 */
package com.pridelor.adlibrary;

import android.text.TextUtils;

import com.pridelor.adlibrary.data.AdConfigData;

import java.util.concurrent.ConcurrentHashMap;

public class QnCacheData {

    public static QnCacheData INSTANCE;
    public static final String KEY_AD_CONFIG = "KEY_AD_CONFIG";
    public ConcurrentHashMap<String, String> map;
    public ConcurrentHashMap<String, AdConfigData> adConfig;
    public String advertiseName;
    public int tryNetAdCount = 1;

    /**
     * The class lock guards lazy creation, so concurrent first calls get one instance.
     */
    public static QnCacheData getInstance() {
        synchronized (QnCacheData.class) {
            if (INSTANCE == null) {
                INSTANCE = new QnCacheData();
            }
        }
        return INSTANCE;
    }

    public QnCacheData() {
        map = new ConcurrentHashMap<>();
        adConfig = new ConcurrentHashMap<>();
    }

    public AdConfigData getAdConfigData(String key) {
        return adConfig.get(key);
    }

    /**
     * Always stores under KEY_AD_CONFIG; ConcurrentHashMap rejects null, so a null config throws
     * instead of clearing the entry.
     */
    public void saveAdConfigData(AdConfigData adConfigData) {
        adConfig.put(KEY_AD_CONFIG, adConfigData);
    }

    public String getData(String key) {
        String data = map.get(key);
        // Missing and empty values both come back as an empty string, never null.
        return TextUtils.isEmpty(data) ? "" : data;
    }

    public void saveData(String key, String data) {
        map.put(key, data);
    }


    /**
     * advertiseName and tryNetAdCount are kept across clearData.
     */
    public void clearData() {
        map.clear();
        adConfig.clear();
    }

    public void setAdvertiseName(String advertiseName) {
        this.advertiseName = advertiseName;
    }

    public String getAdvertiseName() {
        return advertiseName;
    }

    public int getTryNetAdCount() {
        return tryNetAdCount;
    }

    public void setTryNetAdCount(int tryNetAdCount) {
        this.tryNetAdCount = tryNetAdCount;
    }


}
