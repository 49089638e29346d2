package com.pridelor.libbase.cache;

import android.content.SharedPreferences;

import unnamed.AppComponent;

/** The app's small key-value cache: how many times the app has been started, which the rating prompt goes by. */
public final class CacheManager {
    private static CacheManager instance;
    private final int startCount;

    /** Counts this start once per process. */
    private CacheManager() {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = AppComponent.getInstance().getSharedPreferences("cache", 0);
        // The constructor runs only once per process, so each start counts once. E.g. the third
        // launch stores 3.
        startCount = prefs.getInt("start_count", 0) + 1;
        // apply writes in the background; the count is kept in memory either way.
        prefs.edit().putInt("start_count", startCount).apply();
    }

    /**
     * Synchronized so two threads cannot both create an instance and count one start twice.
     */
    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /** 1 on the first start of the app, 2 on the second, ... */
    public int getStartCount() {
        return startCount;
    }

    /** The rating prompt is asked for from the second start on. */
    public boolean shouldShowEvaluate() {
        // False only on the very first start.
        return startCount >= 2;
    }
}
