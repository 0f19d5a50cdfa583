/*
 * Acquires Widevine rights for one asset through the platform DrmManagerClient and waits for the
 * outcome. initDrm registers info and error listeners, sends a rights-acquisition request built by
 * acquireRights, and then blocks for up to five seconds on a latch. The listener callbacks write
 * the result into two volatile fields that initDrm reads after the wait. Both listeners are
 * removed at the end, so one instance should not run initDrm for two URLs at once.
 */
package ru.valvonex.player.adapter.drm;

import android.content.Context;
import android.drm.DrmErrorEvent;
import android.drm.DrmInfoEvent;
import android.drm.DrmInfoRequest;
import android.drm.DrmManagerClient;
import android.util.Log;
import android.util.SparseArray;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ru.valvonex.player.error.CommonDrmError;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.error.WidevineDrmError;
import ru.valvonex.tools.DomainResolver;
import ru.valvonex.tools.UrlReplacer;
import ru.valvonex.utils.WidevineUtils;

public class WidevineDrmInitializer implements DrmInitializer {

    /**
     * Maps info event type codes to readable names for logging only; codes not in the map are
     * logged as (UNKNOWN).
     */
    private static final SparseArray<String> INFO_EVENT_TYPE_NAMES = new SparseArray<String>() {{
        put(DrmInfoEvent.TYPE_ACCOUNT_ALREADY_REGISTERED, "TYPE_ACCOUNT_ALREADY_REGISTERED");
        put(DrmInfoEvent.TYPE_ALREADY_REGISTERED_BY_ANOTHER_ACCOUNT, "TYPE_ALREADY_REGISTERED_BY_ANOTHER_ACCOUNT");
        put(DrmInfoEvent.TYPE_REMOVE_RIGHTS, "TYPE_REMOVE_RIGHTS");
        put(DrmInfoEvent.TYPE_RIGHTS_INSTALLED, "TYPE_RIGHTS_INSTALLED");
        put(DrmInfoEvent.TYPE_WAIT_FOR_RIGHTS, "TYPE_WAIT_FOR_RIGHTS");
    }};
    /**
     * Same lookup for error event codes, also used only in log output.
     */
    private static final SparseArray<String> ERROR_EVENT_TYPE_NAMES = new SparseArray<String>() {{
        put(DrmErrorEvent.TYPE_ACQUIRE_DRM_INFO_FAILED, "TYPE_ACQUIRE_DRM_INFO_FAILED");
        put(DrmErrorEvent.TYPE_NO_INTERNET_CONNECTION, "TYPE_NO_INTERNET_CONNECTION");
        put(DrmErrorEvent.TYPE_NOT_SUPPORTED, "TYPE_NOT_SUPPORTED");
        put(DrmErrorEvent.TYPE_OUT_OF_MEMORY, "TYPE_OUT_OF_MEMORY");
        put(DrmErrorEvent.TYPE_PROCESS_DRM_INFO_FAILED, "TYPE_PROCESS_DRM_INFO_FAILED");
        put(DrmErrorEvent.TYPE_REMOVE_ALL_RIGHTS_FAILED, "TYPE_REMOVE_ALL_RIGHTS_FAILED");
        put(DrmErrorEvent.TYPE_RIGHTS_NOT_INSTALLED, "TYPE_RIGHTS_NOT_INSTALLED");
        put(DrmErrorEvent.TYPE_RIGHTS_RENEWAL_NOT_ALLOWED, "TYPE_RIGHTS_RENEWAL_NOT_ALLOWED");
    }};

    private final Context mContext;
    private final int mAppVersion;
    private final int mContentId;
    private final String mSession;
    private final String mDeviceId;

    /**
     * Written by the listener callbacks and read by initDrm after the latch wait, so these are
     * volatile to make the callback writes visible to the waiting thread.
     */
    private volatile boolean mIsSuccessful;
    private volatile int mErrorType;

    public WidevineDrmInitializer(Context context, int appVersion, int contentId, String session, String deviceId) {
        mContext = context;
        mAppVersion = appVersion;
        mContentId = contentId;
        mSession = session;
        mDeviceId = deviceId;
    }

    @Override
    public PlayerError initDrm(String url) {
        Log.d("WVM", "Initing drm for " + url);
        DrmManagerClient client = WidevineUtils.getDrmManagerClient(mContext);
        if (client != null) {
            if (WidevineUtils.isSupported(client)) {
                // Reset before each request so that a result from an earlier call is not mistaken
                // for this one.
                mIsSuccessful = false;
                mErrorType = 0;

                // Count of one: the first rights-installed info event or the first error event
                // releases the waiter.
                final CountDownLatch latch = new CountDownLatch(1);
                client.setOnInfoListener(new DrmManagerClient.OnInfoListener() {
                    public void onInfo(DrmManagerClient client, DrmInfoEvent event) {
                        final int type = event.getType();
                        final String name = INFO_EVENT_TYPE_NAMES.get(type);
                        Log.i("WVM", String.format("onInfo -> %s, %s", name != null ? name : "(UNKNOWN)", event.getMessage()));
                        // Other info events are only logged and do not release the latch, so the
                        // wait ends on success, on error, or on the timeout.
                        if (type == DrmInfoEvent.TYPE_RIGHTS_INSTALLED) {
                            mIsSuccessful = true;
                            latch.countDown();
                        }
                    }
                });
                client.setOnErrorListener(new DrmManagerClient.OnErrorListener() {
                    public void onError(DrmManagerClient client, DrmErrorEvent event) {
                        final int type = event.getType();
                        final String name = ERROR_EVENT_TYPE_NAMES.get(type);
                        Log.e("WVM", String.format("onError -> %s, %s", name != null ? name : "(UNKNOWN)", event.getMessage()));
                        // Stores the raw error type, which is later wrapped in
                        // TYPE_RIGHTS_INSTALL_FAILED; zero means no error event arrived.
                        mErrorType = type;
                        latch.countDown();
                    }
                });
                try {
                    final int errorCode = acquireRights(client, mAppVersion, mContentId, url, mDeviceId, mSession);
                    // A non-zero code from acquireRights fails at once without waiting for any
                    // event.
                    if (errorCode != DrmManagerClient.ERROR_NONE) {
                        return new WidevineDrmError(CommonDrmError.TYPE_INIT_FAILED, errorCode);
                    } else {
                        try {
                            // The boolean result is ignored. On timeout neither flag is set, so
                            // the checks below return CommonDrmError.UNKNOWN.
                            latch.await(5000, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                            // If the wait is interrupted, success is still accepted when the
                            // listener already set it; otherwise the interruption is reported as
                            // PlayerError.TIMEOUT.
                            return mIsSuccessful ? null : PlayerError.TIMEOUT;
                        }
                        if (mIsSuccessful) {
                            return null;
                        }

                        // Success is checked first, so an error event that comes after rights were
                        // installed does not change the result.
                        if (mErrorType != 0) {
                            return new WidevineDrmError(WidevineDrmError.TYPE_RIGHTS_INSTALL_FAILED, mErrorType);
                        } else {
                            return CommonDrmError.UNKNOWN;
                        }
                    }
                } finally {
                    // Clears both listeners on every path, including the early returns, so later
                    // events from this client do not reach this instance.
                    client.setOnInfoListener(null);
                    client.setOnErrorListener(null);
                }
            } else {
                return CommonDrmError.NOT_SUPPORTED;
            }
        }
        // Reached when no DrmManagerClient is available, and gives the same result as an
        // unsupported client.
        return CommonDrmError.NOT_SUPPORTED;
    }

    private int acquireRights(DrmManagerClient client, int appVersion, int contentId, String assetUri, String deviceId, String session){
        // User data joins session, content id and app version with semicolons, for example session
        // abc, id 42, version 7 gives abc;42;7.
        final String optData = session + ";" + contentId + ";" + appVersion;
        // Logs a placeholder instead of the session value, so only the content id and version
        // appear in the log.
        Log.d("WVM", "OptData: <session>;" + contentId + ";" + appVersion);
        // Rights-acquisition request for the video/wvm MIME type; the server key URL goes through
        // the URL replacement and then the domain replacement before it is sent.
        final DrmInfoRequest req = new DrmInfoRequest(DrmInfoRequest.TYPE_RIGHTS_ACQUISITION_INFO, "video/wvm");
        req.put("WVDRMServerKey", DomainResolver.replaceDomain(UrlReplacer.applyUrlReplacement("https://drm.example/getemms/")));
        req.put("WVPortalKey", "PORTAL_ID");
        req.put("WVAssetURIKey", assetUri);
        req.put("WVDeviceIDKey", deviceId);
        req.put("WVCAUserDataKey", optData);
        return client.acquireRights(req);
    }
}
