package com.dorsaren.sdk;

import android.net.Uri;
import android.util.Log;
import okhttp3.OkHttpClient;

/**
 * Stand-in for the SDK's usage pixel (an analytics ping to the vendor's SLA address): no analytics
 * service is linked into the app, so the ping is only logged.
 */
public class ZeroPixelManager {
    private final Uri pixelUri;

    public ZeroPixelManager(OkHttpClient client, Uri pixelUri) {
        this.pixelUri = pixelUri;
    }

    public void sendPixel() {
        Log.d("TeleportSDK", "usage pixel not sent: " + pixelUri);
    }
}
