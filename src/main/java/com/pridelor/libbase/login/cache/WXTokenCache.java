/*
 * Caches an access token and a ticket in the default MMKV store, each with an absolute expiry in
 * epoch milliseconds. The save methods turn a lifetime in seconds into that expiry, shortened by a
 * five-minute margin. The getters return null once the clock reaches it, so null means absent or
 * expired.
 */
package com.pridelor.libbase.login.cache;

import com.tencent.mmkv.MMKV;

public class WXTokenCache {

    private static final String KEY_ACCESS_TOKEN = "wechat_access_token";
    private static final String KEY_EXPIRE_AT = "wechat_expire_at";
    private static final String KEY_TICKET = "wechat_ticket_";
    private static final String KEY_TICKET_EXPIRE = "wechat_ticket_expire_";

    /**
     * Obtained once when the class loads, so MMKV must be initialised before this class is first
     * used.
     */
    private static final MMKV kv = MMKV.defaultMMKV();

    /**
     * 提前 5 分钟失效
     */
    private static final long SAFE_OFFSET = 5 * 60 * 1000;

    /* ---------------- Access Token ---------------- */

    public static String getAccessToken() {
        String token = kv.decodeString(KEY_ACCESS_TOKEN, null);
        // The 0 default makes a token with no stored expiry count as expired.
        long expireAt = kv.decodeLong(KEY_EXPIRE_AT, 0);

        if (token == null) return null;
        if (System.currentTimeMillis() >= expireAt) return null;

        return token;
    }

    public static String getTicket() {
        String ticket = kv.decodeString(KEY_TICKET, null);
        long expireAt = kv.decodeLong(KEY_TICKET_EXPIRE, 0);

        if (ticket == null) return null;
        if (System.currentTimeMillis() >= expireAt) return null;

        return ticket;
    }

    public static boolean isExpired() {
        // Checks the access token only; the ticket's expiry plays no part.
        return getAccessToken() == null;
    }

    public static void saveAccessToken(String token, int expiresInSeconds) {
        // Example: 7200 s gives now + 7,200,000 − 300,000 = now + 6,900,000 ms. The 1000L keeps
        // the product in long. A lifetime of 300 s or less gives an expiry at or before now, so
        // the next get returns null.
        long expireAt = System.currentTimeMillis()
                + expiresInSeconds * 1000L
                - SAFE_OFFSET;

        kv.encode(KEY_ACCESS_TOKEN, token);
        kv.encode(KEY_EXPIRE_AT, expireAt);
    }

    public static void saveTicket(String ticket, int expiresInSeconds) {
        long expireAt = System.currentTimeMillis()
                + expiresInSeconds * 1000L - SAFE_OFFSET;

        kv.encode(KEY_TICKET, ticket);
        kv.encode(KEY_TICKET_EXPIRE, expireAt);
    }
}
