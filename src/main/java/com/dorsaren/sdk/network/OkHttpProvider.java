package com.dorsaren.sdk.network;

import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;

/** The one HTTP client of the P2P SDK. */
public final class OkHttpProvider {
    private static volatile OkHttpClient connection;

    private OkHttpProvider() { }

    public static OkHttpClient getConnection() {
        OkHttpClient client = connection;
        if (client == null) {
            synchronized (OkHttpProvider.class) {
                if (connection == null) {
                    connection = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .build();
                }
                client = connection;
            }
        }
        return client;
    }
}
