package org.zalnerio.jsonrpc;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * JSON-RPC over HTTP POST through OkHttp.
 */
public class JSONRPCHttpClient extends JSONRPCClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient httpClient;
    private final String serviceUri;

    JSONRPCHttpClient(OkHttpClient httpClient, String serviceUri) {
        this.httpClient = httpClient;
        this.serviceUri = serviceUri;
    }

    @Override
    protected String doRequest(String request) throws JSONRPCException, IOException {
        Request httpRequest = new Request.Builder().url(serviceUri).post(RequestBody.create(request, JSON)).build();
        try (Response response = httpClient.newCall(httpRequest).execute()) {
            if (response.body() == null) throw new JSONRPCException("Empty answer, HTTP " + response.code());
            String body = response.body().string();
            if (!response.isSuccessful() && !body.trim().startsWith("{")) {
                throw new JSONRPCException("HTTP " + response.code());
            }
            return body;
        }
    }

    public static class Builder {
        private OkHttpClient httpClient;
        private String serviceUri;
        private Interceptor interceptor;
        private int connectionTimeout = -1;
        private int callTimeout = -1;

        public Builder httpClient(OkHttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public Builder serviceUri(String serviceUri) {
            this.serviceUri = serviceUri;
            return this;
        }

        public Builder interceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        /** Milliseconds. */
        public Builder connectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        /** Milliseconds. */
        public Builder callTimeout(int callTimeout) {
            this.callTimeout = callTimeout;
            return this;
        }

        public JSONRPCHttpClient build() {
            if (serviceUri == null) throw new IllegalStateException("serviceUri is not set");
            OkHttpClient.Builder builder = (httpClient != null ? httpClient : new OkHttpClient()).newBuilder();
            if (interceptor != null) builder.addInterceptor(interceptor);
            if (connectionTimeout >= 0) builder.connectTimeout(connectionTimeout, TimeUnit.MILLISECONDS);
            if (callTimeout >= 0) builder.callTimeout(callTimeout, TimeUnit.MILLISECONDS);
            return new JSONRPCHttpClient(builder.build(), serviceUri);
        }
    }
}
