/*
 * Turns playback progress into pixel-audit reports: each helper filters the PixelAudit list by
 * title and posts an EventBus model message carrying the link, the position and, for GPM entries,
 * a built request. tick drives the per-second logic: a one-time mediascope start pixel, a one-time
 * view pixel after three counted seconds, and heartbeats every 30 counted seconds. onPostDelayed
 * sends the 'tns' heartbeats at the last stored position. sendVideoWatched posts a one-time start
 * message when the watched event it creates is not offline.
 */
package ru.valvonex.player.statistics.tns;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.client.appcore.entity.DeviceIdProvider;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.content.AuditParams;
import ru.valvonex.models.content.PixelAudit;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.player.statistics.VideoStatisticsBase;
import ru.valvonex.statistics.TnsVideoStatistics;
import ru.valvonex.tools.EventBus;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.JsonUtils;
import ru.valvonex.utils.NetworkUtils;

public class TnsVideoStatisticsImpl extends VideoStatisticsBase implements TnsVideoStatistics {
    /**
     * Audit entries for this video; when null, every send helper does nothing.
     */
    private final PixelAudit[] mPixelAudits;
    /**
     * Last position given to the constructor or to tick; tns heartbeats read it because
     * onPostDelayed receives no position.
     */
    private int mCurrentVideoPosition;
    private final String mWatchId;
    private final String mDevice;
    private final String mUserId;
    /**
     * Set by the first non-offline watched event, so message 10800 is posted at most once per
     * instance.
     */
    private boolean mIsTnsStartSent = false;
    private boolean mSentGPMViewPixel = false;
    /**
     * The first heartbeat slot (counted second 0) sends only the mediascope heartbeat; GPM
     * heartbeats begin at slot 30.
     */
    private boolean mSkipedFirstGPMHeartbeat = false;
    private boolean mSentMediascopeStart = false;
    /**
     * Highest curSecond accepted by tick; starting at -1 lets second 0 be counted.
     */
    private int mLastWatchingSeconds = -1;
    /**
     * Counts accepted ticks, not playback time: a seek from second 5 to 100 adds only one.
     */
    private int mLocalSeconds = 0;

    private final Context mContext;

    public TnsVideoStatisticsImpl(IAdvDatabase.Factory databaseFactory, PixelAudit[] pixelAudits, int currentVideoPosition, String watchId, String device, String userId, DeviceIdProvider deviceIdProvider, Context context) {
        super();

        mDatabaseFactory = databaseFactory;
        mPixelAudits = pixelAudits;
        mCurrentVideoPosition = currentVideoPosition;
        mWatchId = watchId;
        mDevice = device;
        mUserId = userId;
        mContext = context;
    }

    private void sendTnsHeartBeatPixelAudits(PixelAudit[] pixelAudits) {
        if (pixelAudits != null) {
            int length = pixelAudits.length;
            for (int i = 0; i < length; i++) {
                PixelAudit pixelAudit = pixelAudits[i];
                // title is dereferenced here, so each entry needs a non-null title.
                if (pixelAudit.title.equals("tns")) {
                    sendTnsHeartBeat(pixelAudit.link, mCurrentVideoPosition);
                }
            }
        }
    }

    /**
     * Each 'gpm_rtv_hb' entry gets its own request built from its own params and method.
     */
    private void sendGPMHeartBeatPixelAudits(PixelAudit[] pixelAudits) {
        if (pixelAudits != null) {
            int length = pixelAudits.length;
            for (int i = 0; i < length; i++) {
                PixelAudit pixelAudit = pixelAudits[i];
                if (pixelAudit.title.equals("gpm_rtv_hb")) {
                    sendGPMPixel(pixelAudit.link, pixelAudit.params, pixelAudit.method);
                }
            }
        }
    }

    /**
     * Called at most once, from tick, when mLocalSeconds has reached 3.
     */
    private void sendGPMViewPixelAudits(PixelAudit[] pixelAudits) {
        if (pixelAudits != null) {
            int length = pixelAudits.length;
            for (int i = 0; i < length; i++) {
                PixelAudit pixelAudit = pixelAudits[i];
                if (pixelAudit.title.equals("gpm_rtv_view")) {
                    sendGPMPixel(pixelAudit.link, pixelAudit.params, pixelAudit.method);
                }
            }
        }
    }

    /**
     * Sends the pixel with the position passed in, which may differ from the stored one.
     */
    private static void sendMediaScopeStartPixel(PixelAudit[] pixelAudits, int currentVideoPosition) {
        if (pixelAudits != null) {
            int length = pixelAudits.length;
            for (int i = 0; i < length; i++) {
                PixelAudit pixelAudit = pixelAudits[i];
                if (pixelAudit.title.equals("mediascope_webindex_start")) {
                    sendMediascopeTnsPixel(pixelAudit.link, currentVideoPosition);
                }
            }
        }
    }

    private static void sendMediaScopeHeartbeatPixel(PixelAudit[] pixelAudits, int currentVideoPosition) {
        if (pixelAudits != null) {
            int length = pixelAudits.length;
            for (int i = 0; i < length; i++) {
                PixelAudit pixelAudit = pixelAudits[i];
                if (pixelAudit.title.equals("mediascope_bigtv_hb")) {
                    sendMediascopeTnsPixel(pixelAudit.link, currentVideoPosition);
                }
            }
        }
    }

    @Override
    public void sendVideoWatchedOffline(final int videoId, final int duration, final int msFromBegin) {
    }

    /**
     * Sends the mediascope heartbeat for a given position outside the 30-second cycle of tick.
     */
    @Override
    public void sendBigTv(int currentVideoPosition) {
        sendMediaScopeHeartbeatPixel(mPixelAudits, currentVideoPosition);
    }

    /**
     * Only a curSecond greater than every earlier one is counted, so duplicate or backward seconds
     * just update the position. Trace for curSecond 0, 1, 2, 3, ...: at count 0 the start pixel
     * and mediascope heartbeat go out and the GPM heartbeat is skipped; at count 3 (the fourth new
     * second) the view pixel goes; at counts 30, 60, ... both heartbeats go.
     */
    @Override
    public void tick(int currentVideoPosition, int curSecond) {
        // Stored even for stale seconds, so the next tns heartbeat reports the newest position.
        mCurrentVideoPosition = currentVideoPosition;
        if (mLastWatchingSeconds < curSecond) {
            mLastWatchingSeconds = curSecond;
            if (mLocalSeconds >= 3 && !mSentGPMViewPixel) {
                mSentGPMViewPixel = true;
                sendGPMViewPixelAudits(mPixelAudits);
            }
            if (!mSentMediascopeStart) {
                mSentMediascopeStart = true;
                sendMediaScopeStartPixel(mPixelAudits, currentVideoPosition);
            }
            if (mLocalSeconds % 30 == 0) {
                sendMediaScopeHeartbeatPixel(mPixelAudits, currentVideoPosition);
                if (mSkipedFirstGPMHeartbeat) {
                    sendGPMHeartBeatPixelAudits(mPixelAudits);
                } else {
                    mSkipedFirstGPMHeartbeat = true;
                }
            }
            ++mLocalSeconds;
        }
    }

    @Override
    public void sendVideoWatched(final RpcContext rpcContext, final int videoId, final boolean castMode, final int fromStart, final int diffTime, final String tnsSessionId) {
        // createVideoWatchedEvent is the left operand, so it runs on every call; only its
        // isOffline result and the flag decide whether the start message is posted.
        if (!createVideoWatchedEvent(rpcContext, videoId, castMode, fromStart, diffTime, tnsSessionId, null, -1).isOffline && !mIsTnsStartSent) {
            mIsTnsStartSent = true;
            final EventBus eventBus = EventBus.getInst();
            // When EventBus.getInst returns null the message is dropped, and the flag stays set.
            if (eventBus != null) eventBus.sendModelMessage(10800);
        }
    }

    @Override
    public void onPostDelayed() {
        sendTnsHeartBeatPixelAudits(mPixelAudits);
    }

    /**
     * Message 10801 carries the link and the position under the key 'fts'.
     */
    private static void sendTnsHeartBeat(String baseUrl, int currentVideoPosition) {
        final Bundle bundle = new Bundle();
        bundle.putString("link", baseUrl);
        bundle.putInt("fts", currentVideoPosition);

        final EventBus eventBus = EventBus.getInst();
        if (eventBus != null) eventBus.sendModelMessage(10801, bundle);
    }

    /**
     * Start and heartbeat mediascope pixels share message 10803; only the link tells them apart.
     */
    private static void sendMediascopeTnsPixel(String baseUrl, int currentVideoPosition) {
        final Bundle bundle = new Bundle();
        bundle.putString("link", baseUrl);
        bundle.putInt("fromstart", currentVideoPosition);

        final EventBus eventBus = EventBus.getInst();
        if (eventBus != null) eventBus.sendModelMessage(10803, bundle);
    }

    /**
     * Builds one GPM request: for POST, a JSON body of the entry's typed params plus identity
     * fields; for any other method, a URL with query parameters built on baseUrl. The bundle keeps
     * the bare baseUrl under 'link' and the body or full URL under 'request_string'.
     */
    private void sendGPMPixel(String baseUrl, AuditParams[] params, String method) {
        final Bundle bundle = new Bundle();

        String userAgentId = null;
        // userAgentId is a name-based (MD5, version 3) UUID of the device string plus MAC address,
        // so the same pair always yields the same id; it stays null when either is missing.
        if (mDevice != null) {
            String macAddress = NetworkUtils.getMacAddress(mContext);
            if (macAddress != null) {
                String uuidBase = mDevice + macAddress;
                userAgentId = UUID.nameUUIDFromBytes(uuidBase.getBytes()).toString();
            }
        }

        String paramsString = null;
        // Any method other than exactly "POST", including null, takes the query-string branch.
        if ("POST".equals(method)) {
            try {
                JSONObject jsonObject = new JSONObject();
                for (AuditParams param : params) {
                    JsonUtils.fillJsonWithTypedValue(jsonObject, param.key, param.value, param.type);
                }
                jsonObject.put("view_id", mWatchId);
                jsonObject.put("user_agent_id", userAgentId);
                jsonObject.put("ivi_user_id", mUserId);
                jsonObject.put("app", "Android");
                paramsString = jsonObject.toString();
            } catch (JSONException jsonException) {
                // If Assert.fail returns, paramsString stays null and no message is posted.
                Assert.fail("Couldn't fill json for GMP statistics!!!", jsonException);
            }
        } else {
            RequestBuilder reqBuilder = new RequestBuilder(baseUrl);

            for (AuditParams param : params) {
                reqBuilder.putParam(param.key, param.value);
            }

            // Identity fields are appended after the entry's own params, with the same keys as the
            // POST body.
            reqBuilder.putParam("view_id", mWatchId);
            reqBuilder.putParam("user_agent_id", userAgentId);
            reqBuilder.putParam("ivi_user_id", mUserId);
            reqBuilder.putParam("app", "Android");

            paramsString = reqBuilder.getUrl();
        }

        if (paramsString != null) {
            bundle.putString("link", baseUrl);
            bundle.putString("request_string", paramsString);
            bundle.putString("request_method", method);

            final EventBus eventBus = EventBus.getInst();
            if (eventBus != null) eventBus.sendModelMessage(10802, bundle);
        }
    }
}
