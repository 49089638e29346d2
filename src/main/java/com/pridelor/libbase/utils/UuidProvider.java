package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The device's id for the servers: a random UUID made once and kept in the app's preferences. */
public class UuidProvider {
    private final SharedPreferences prefs;

    public UuidProvider(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("device_uuid", Context.MODE_PRIVATE);
    }

    /**
     * The method is synchronized so two threads on one provider cannot each create and store a
     * different id.
     */
    public synchronized String getUuid() {
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply() writes in the background, but later reads see the value at once. Clearing
            // the app's data yields a new id.
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
