package nsk.ads.sdk.libsettings.advertisingIdtool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import nsk.ads.sdk.library.common.logs.NLog;

/**
 * Fetches the Google advertising id off the main thread and hands it to the listener on the main
 * thread. A failed fetch is logged and the listener is not called.
 */
public class AdvertisingIdTool {

    public interface IAdvertisingId {
        void onSuccess(Advertising advertising);
    }

    /**
     * The advertising id and the limit-ad-tracking flag: "1" when tracking is limited, else "0".
     */
    public static final class Advertising {
        private final String advertisingId;
        private final String lmt;

        public Advertising(String advertisingId, String lmt) {
            this.advertisingId = advertisingId;
            this.lmt = lmt;
        }

        public String advertisingId() {
            return advertisingId;
        }

        public String lmt() {
            return lmt;
        }
    }

    private final Context context;
    private final IAdvertisingId listener;

    public AdvertisingIdTool(Context context, IAdvertisingId listener) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchAdvertisingId() {
        new Thread(() -> {
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                String id = info.getId() == null ? "" : info.getId();
                Advertising advertising = new Advertising(id, info.isLimitAdTrackingEnabled() ? "1" : "0");
                new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(advertising));
            } catch (Exception e) {
                NLog.printConfLog("Advertising id error: " + e.getMessage());
            }
        }).start();
    }
}
