/*
 * Holds one shared DrmManagerClient for the process, created lazily, which logs its info and error
 * events. It also checks whether a client can handle the .wvm format.
 */
package ru.valvonex.utils;

import android.content.Context;
import android.drm.DrmErrorEvent;
import android.drm.DrmInfoEvent;
import android.drm.DrmManagerClient;
import android.util.Log;

public class WidevineUtils {
    private static final Object DRM_LOCK = new Object();
    private static volatile DrmManagerClient sDrmManagerClient;

    public static DrmManagerClient getDrmManagerClient(Context context) {
        Assert.assertNotNull(context);
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside it stops two threads from both creating a client.
        if (sDrmManagerClient == null) {
            synchronized (DRM_LOCK) {
                if (sDrmManagerClient == null) {
                    // Only the application context is kept; the context passed to any later call
                    // is ignored once the client exists.
                    sDrmManagerClient = new DrmManagerClient(context.getApplicationContext());
                    sDrmManagerClient.setOnInfoListener(new DrmManagerClient.OnInfoListener() {
                        @Override
                        public void onInfo(DrmManagerClient client, DrmInfoEvent event) {
                            Log.d("WVM", "Info Message: " + event.getMessage() + " Type: " + event.getType());
                        }
                    });
                    sDrmManagerClient.setOnErrorListener(new DrmManagerClient.OnErrorListener() {
                        @Override
                        public void onError(DrmManagerClient client, DrmErrorEvent event) {
                            Log.d("WVM", "Error Message: " + event.getMessage() + " Type: " + event.getType());
                        }
                    });
                }
            }
        }

        return sDrmManagerClient;
    }


    public static boolean isSupported(DrmManagerClient drmManagerClient) {
        Assert.assertNotNull(drmManagerClient);
        // Asks the client about the ".wvm" extension together with the "video/wvm" MIME type.
        return drmManagerClient.canHandle(".wvm", "video/wvm");
    }
}
