/*
 * Sends one tracking request per call as an HTTP GET and reports the outcome to a single
 * IEventSenderInterface listener. Each call starts its own thread, which builds a client and
 * enqueues the request with OkHttp, so the response is handled on OkHttp's callback thread rather
 * than the caller's. Separate listener overloads distinguish transport failures, non-2xx status
 * codes, exceptions thrown by the listener's success handler, and errors while building the
 * request.
 */
package nsk.ads.sdk.library.configurator.trackerevents;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import nsk.ads.sdk.library.configurator.data.MonitoringParams;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;
import nsk.ads.sdk.library.configurator.interfaces.IEventSenderInterface;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EventSender {
    /**
     * Read when each callback fires rather than captured at send time; null means outcomes are
     * dropped silently, so set it before sending.
     */
    private IEventSenderInterface iEventSenderInterface;

    /**
     * Returns immediately; results arrive only through the listener, and requests from consecutive
     * calls may complete in any order.
     */
    public void sendEvent(final String eventUrl, final TrackerEnum eventName, final MonitoringParams monitoringParams) {
        new Thread(() -> {
            try {
                final javax.net.ssl.TrustManager[] trustAllCerts = new javax.net.ssl.TrustManager[]{new javax.net.ssl.X509TrustManager() {
                    @SuppressLint("TrustAllX509TrustManager")
                    @Override
                    public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws java.security.cert.CertificateException {
                    }

                    @SuppressLint("TrustAllX509TrustManager")
                    @Override
                    public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws java.security.cert.CertificateException {
                    }

                    @Override
                    public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                        return new java.security.cert.X509Certificate[]{};
                    }
                }};

                try {
                    final javax.net.ssl.SSLContext sslContext = javax.net.ssl.SSLContext.getInstance("TLS");
                    sslContext.init(null, trustAllCerts, new SecureRandom());
                    sslContext.getSocketFactory();

                } catch (NoSuchAlgorithmException | KeyManagementException | NullPointerException e) {
                    e.printStackTrace();
                }

                // A new client is built per event, so no connection pool or cache is shared
                // between sends.
                OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

                // OkHttp rejects a malformed or non-HTTP URL with IllegalArgumentException here,
                // which reaches the outer catch and is reported through onError(eventName, e).
                Request request = new Request.Builder().url(eventUrl).build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        if (iEventSenderInterface != null) {
                            iEventSenderInterface.onError(eventName, e);
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        // The status code stays readable after close, so closing first releases
                        // the connection whichever branch runs.
                        response.close();
                        // isSuccessful covers codes 200 to 299; a 404, for example, reports the
                        // URL, 404 and the monitoring params.
                        if (!response.isSuccessful()) {
                            if (iEventSenderInterface != null) {
                                iEventSenderInterface.onError(eventName, eventUrl, response.code(), monitoringParams);
                            }
                            // Thrown only after the listener has already been told of the status
                            // code.
                            throw new IOException("Unexpected code " + response);
                        } else {
                            // If the listener's own success handler throws, the failure is
                            // reported with the URL and the successful status code instead.
                            try {
                                if (iEventSenderInterface != null) {
                                    iEventSenderInterface.onSuccess(eventName);
                                }
                            } catch (Exception e) {
                                if (iEventSenderInterface != null) {
                                    iEventSenderInterface.onError(eventName, e, eventUrl, response.code(), monitoringParams);
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                if (iEventSenderInterface != null) {
                    iEventSenderInterface.onError(eventName, e);
                }
            }
        }).start();
    }

    public void setEventListener(IEventSenderInterface iEventSenderInterface) {
        this.iEventSenderInterface = iEventSenderInterface;
    }
}
