/*
 * Requests an ad audit pixel as a persistable statistics task and notifies an optional listener.
 * send posts the notifier to the main thread, then loads the URL. Adriver URLs go through the
 * OkHttp audit client with fixed Referer and User-Agent headers. Any other URL, or one whose
 * Adriver request did not succeed, goes through NetworkUtils.handleConnection.
 */
package ru.valvonex.statistics.tasks;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Request;
import okhttp3.Response;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.okhttp.OkHttpAuditClientsHolder;
import ru.valvonex.processor.Value;
import ru.valvonex.tools.CookieProcessor;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.IoUtils;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.ThreadUtils;

public class PxAuditSendAction extends BaseStatSendAction {
    /**
     * Main-thread handler used to deliver the listener callback.
     */
    private final Handler mHandler = ThreadUtils.getMainThreadHandler();

    private volatile PxAuditSenderListener mSenderListener;
    @Value
    public String mTag;
    @Value
    public String mAuditUrl;
    /**
     * Built once at class load, embedding the device's Android release string.
     */
    public static final String USER_AGENT_FOR_ADV = "Mozilla/5.0 (Linux; " + Build.VERSION.RELEASE + "; Nexus 7 Build/JOP40D) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166  Safari/535.19";

    public interface PxAuditSenderListener {
         void onPxAuditWasSent();
    }

    public PxAuditSendAction(String tag, String auditUrl, PxAuditSenderListener listener) {
        mTag = tag;
        mAuditUrl = auditUrl;
        mSenderListener = listener;
    }

    public PxAuditSendAction(String tag, String auditUrl) {
        this(tag, auditUrl, null);
    }


    @Override
    public void send() throws Exception {
        // Posted before the request, so the listener is notified even when loadUrl throws or
        // returns early.
        mHandler.post(PxAuditSendAction.this::firePxAuditWasSent);
        loadUrl(mAuditUrl, 10000);
        L.dTag("<statistics>: " + getPixelTag(), "sending px audit ", mAuditUrl);
    }

    private void firePxAuditWasSent() {
        // Reads the listener into a local and clears the field before calling it, so a call that
        // finds the field already cleared does nothing.
        final PxAuditSenderListener listener = mSenderListener;
        if (listener != null) {
            mSenderListener = null;
            listener.onPxAuditWasSent();
        }
    }

    public void loadUrl(final String url, int timeout) throws IOException {
        // For a null or empty URL, nothing is requested.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (handleAdriverUrl(url)) {
            return;
        }
        L.l5("px audit url(", getPixelTag(), ")", url);
        NetworkUtils.handleConnection(url, timeout, (NetworkUtils.InputHandler<Object>) inputStream -> {
            firePxAuditWasSent();
            IoUtils.readFake(inputStream, true);
            return null;
        }, new NetworkUtils.ResponseHandler() {
            @Override
            public void handleResponseCode(int responseCode) {
                if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                    Assert.fail("must not be redirected " + url + " -> " + responseCode);
                }
            }

            // Exceptions reported to this handler are ignored here.
            @Override
            public void handleException(Exception e) {

            }
        });
    }

    private boolean handleAdriverUrl(final String url) {
        try {
            if (CookieProcessor.AdriverCookieProcessor.isAdriver(url)) {
                final Request req = new Request.Builder()
                        .url(url)
                        .addHeader("Referer", "https://videoservice.example/")
                        .addHeader("User-Agent", USER_AGENT_FOR_ADV)
                        .build();
                try (Response ignored = OkHttpAuditClientsHolder.getAuditClient().newCall(req).execute()) {
                    // Only a successful response counts; otherwise false is returned and loadUrl
                    // requests the same URL again through handleConnection.
                    if (ignored.isSuccessful()) {
                        firePxAuditWasSent();
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            L.e(e);
        }
        return false;
    }

    private String getPixelTag() {
        return mTag == null ? "" : mTag;
    }
}
