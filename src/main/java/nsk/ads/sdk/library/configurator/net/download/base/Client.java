/*
 * Wraps an OkHttpClient assembled through a builder. setNetworkTimeouts and useSslSocketFactory
 * configure one OkHttpClient.Builder, and build() creates the client and passes it to Client,
 * which only exposes it. Settings must be applied before build(), because later changes to the
 * builder do not reach a client that is already built.
 */
package nsk.ads.sdk.library.configurator.net.download.base;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import nsk.ads.sdk.library.libsettings.net.NetworkTimeoutsSdk;

import okhttp3.OkHttpClient;

/**
 * Класс, созданный для удобной работы с HttpClient (OkHttpClient)
 */
public class Client {

    /**
     * OkHttpClient
     */
    private final OkHttpClient okHttpClient;

    public Client(Builder builder) {
        // Reads the client that build() has just stored; a Builder passed here without going
        // through build() gives a null client.
        okHttpClient = builder.okHttpClient;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Класс билдер
     */
    public static class Builder {

        private OkHttpClient okHttpClient;
        private final OkHttpClient.Builder okHttpBuilder;

        /**
         * Конструктор
         */
        public Builder() {
            this.okHttpBuilder = new OkHttpClient.Builder();
        }

        /**
         * Задает сетевые настройки для запросов
         *
         * @param networkTimeouts объект с сетевыми настройками клиента
         */
        public Builder setNetworkTimeouts(NetworkTimeoutsSdk networkTimeouts) {
            okHttpBuilder.connectTimeout(networkTimeouts.getConnectTimeout(), networkTimeouts.getTimeUnitConnect())
                    .writeTimeout(networkTimeouts.getWriteTimeout(), networkTimeouts.getTimeUnitWrite())
                    .readTimeout(networkTimeouts.getReadTimeout(), networkTimeouts.getTimeUnitRead());
            return this;
        }

        /**
         * Микр ссл-сертификатов
         *
         * @param sslSocketFactory ссл-фабрика
         * @param trustManagers    массив TrustManager'ов
         * @return билдер
         */
        public Builder useSslSocketFactory(SSLSocketFactory sslSocketFactory, TrustManager[] trustManagers) {
            // Only the first trust manager is used and it must be an X509TrustManager. A null or
            // empty array, or a different type, throws here.
            okHttpBuilder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            return this;
        }

        /**
         * Строим клиент
         *
         * @return клиент
         */
        public Client build() {
            this.okHttpClient = okHttpBuilder.build();
            return new Client(this);
        }

    }

}
