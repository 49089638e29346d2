/*
 * Requests the app configuration from the /app/config path with one retry and short timeouts,
 * delivering the outcome only through the supplied callback.
 */
package com.pridelor.libbase.http;

import android.content.Context;

import unnamed.ApiResultCallback;
import unnamed.HttpClient;
import unnamed.RequestBuilder;

public class CommonApiService {

    public static void getAppConfig(Context ctx, ApiResultCallback callback) {
        // The same value of 500 is used for the connect, read and write timeouts.
        RequestBuilder requestBuilder = (RequestBuilder) HttpClient.create("/app/config")
                .retryCount(1)
                .connectTimeout(500L)
                .readTimeout(500L)
                .writeTimeout(500L);
        requestBuilder.execute(callback);
    }

}
