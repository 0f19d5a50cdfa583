/*
 * Model layer that resolves a video for playback on a background thread and reports the result
 * over the event bus. init creates a HandlerThread at the main thread's priority and must run
 * before handleMessage, which dereferences its handler. A 3001 message is queued onto that thread.
 * There, loadOutputData validates the client IP, reuses or fetches version info, fills the RPC
 * context and requests a video descriptor. The outcome returns as view message 3002 with output
 * data, 1097 for an invalid IP, or 3003 with an error object. mVersions is touched only on that
 * thread.
 */
package ru.valvonex.sdk.player;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import androidx.core.util.Pair;

import java.io.IOException;

import org.zalnerio.jsonrpc.JSONRPCException;
import org.json.JSONException;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.IpValidator;
import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.mapi.descriptor.VideoDescriptorRetriever;
import ru.valvonex.models.VersionContext;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.WhoAmI;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.models.user.User;
import ru.valvonex.models.user.VerimatrixUser;
import ru.valvonex.player.model.VideoInputData;
import ru.valvonex.player.model.VideoOutputData;
import ru.valvonex.sdk.IviSdk;
import ru.valvonex.sdk.player.tools.IviPlayerRequester;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.tools.RequestSignatureKeysHolder;
import ru.valvonex.utils.DeviceUtils;

public class IviPlayerModel implements EventBus.ModelLayerInterface {
    /**
     * Null until init; a 3001 message handled before init throws NullPointerException.
     */
    private Handler mHandler;
    /**
     * Cache keyed by the server-reported actual app version; entries are added after version info
     * loads and are never removed here.
     */
    private final SparseArray<VersionContext> mVersions = new SparseArray<VersionContext>();

    @Override
    public void init(Context context) {
        HandlerThread thread = new HandlerThread(getClass().getSimpleName());
        // Runs background work at the main thread's priority instead of the HandlerThread default.
        thread.setPriority(Looper.getMainLooper().getThread().getPriority());
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only 3001 is handled; any other code does nothing and falls through to return false.
        switch (msg.what) {
            // arg1 carries the content id, arg2 the requested quality and obj the VideoInputData;
            // the content id is echoed in every reply, the quality only in 3002.
            case 3001: { // video descriptor request
                final int contentId = msg.arg1;
                final VideoInputData inputData = (VideoInputData) msg.obj;
                final int newQuality = msg.arg2;

                // The network calls run on the handler thread, and the reply is sent from there.
                mHandler.post(() -> {
                    // When the bus is null, the result is dropped without notice.
                    EventBus bus = EventBus.getInst();
                    VideoOutputData outputData;
                    try {
                        outputData = loadOutputData(inputData);
                    } catch (IpValidator.InvalidIpException e) {
                        if (bus != null) {
                            bus.sendViewMessage(1097, contentId, 0, null);
                        }
                        return;
                    } catch (JSONRPCException e) {
                        L.e(e);
                        if (bus != null) {
                            bus.sendViewMessage(3003, contentId, 0,
                                    new ErrorObject(e.getMessage()));
                        }
                        return;
                    } catch (Exception e) {
                        L.e(e);
                        if (bus != null) {
                            bus.sendViewMessage(3003, contentId, 0,
                                    new ErrorObject(e.getMessage()));
                        }
                        return;
                    }
                    if (bus != null) {
                        bus.sendViewMessage(3002, contentId, newQuality, outputData);
                    }
                });
                break;
            }
        }
        // Always returns false, even after queuing a 3001 request.
        return false;
    }

    /**
     * Runs synchronously on the handler thread and mutates input.RpcContext; on a descriptor
     * failure it also mutates input.VideoForPlayer.
     */
    private VideoOutputData loadOutputData(VideoInputData input) throws Exception {
        // first holds the WhoAmI on success; second holds the MAPI error container describing why
        // validation failed.
        Pair<WhoAmI, RequestRetrier.MapiErrorContainer> whoAmI = IpValidator.validateSync(input.RpcContext.baseAppVersion, IviSdk.getPartnerId());
        // Unknown or server-response MAPI errors become a RuntimeException, reported as 3003; any
        // other failure, including one with no error info, is treated as an invalid IP and
        // reported as 1097.
        if (whoAmI.first == null) {
            if (whoAmI.second != null
                    && whoAmI.second.hasError()
                    && (RequestRetrier.MapiError.ERROR_UNKNOWN == whoAmI.second.getErrorCode()
                    || RequestRetrier.MapiError.SERVER_RESPONSE_ERROR == whoAmI.second.getErrorCode())) {
                throw new RuntimeException(whoAmI.second.getMessage());
            }
            throw new IpValidator.InvalidIpException();
        }
        VersionContext version;
        final VersionInfo actualVersionInfo;
        {
            // The lookup uses the actual app version from WhoAmI, not the base version passed in
            // the RpcContext.
            final VersionContext versionContext = mVersions.get(whoAmI.first.actual_app_version);
            version = versionContext;

            actualVersionInfo = version == null ? null : version.VersionInfo;
        }

        final VersionInfo currentVersionInfo;
        // On a cache miss, version info is requested and cached; a null response throws before
        // anything is cached, so the next call retries.
        if (actualVersionInfo == null) {
            final VersionInfo versionInfo = IviPlayerRequester.getIviVersionInfo(whoAmI.first.actual_app_version,
                    DeviceUtils.getDeviceModel(), PreferencesManager.getUid());
            if (versionInfo != null) {
                // Settings are built from the fetched info and marked ready before the info is
                // stored or shared.
                versionInfo.PlayerSettings = new PlayerSettings(versionInfo);
                versionInfo.PlayerSettings.setIsSettingsReady(true);

                // The cached context keeps the WhoAmI from its first fetch; later hits for the
                // same version do not update it.
                if (version == null) {
                    version = new VersionContext();
                    version.WhoAmI = whoAmI.first;

                    mVersions.put(whoAmI.first.actual_app_version, version);
                }
                version.VersionInfo = versionInfo;
                // versionInfo is written into the caller's RpcContext only on a cache miss; on a
                // hit it is left as supplied.
                input.RpcContext.versionInfo = versionInfo;

                currentVersionInfo = versionInfo;
            } else {
                throw new Exception("Getting versionInfo failed!");
            }
        } else {
            currentVersionInfo = actualVersionInfo;
        }

        // rpcContext is the same object as input.RpcContext, so these assignments change the
        // caller's input and travel into the output.
        final RpcContext rpcContext = input.RpcContext;
        rpcContext.actualAppVersion = whoAmI.first.actual_app_version;
        rpcContext.actualSubsiteId = currentVersionInfo.subsite_id;
        rpcContext.contentid = input.VideoForPlayer.id;
        // Makes a blocking user-info request; iviuid becomes the user id as text, or null when no
        // user comes back.
        rpcContext.iviuid = getUserInfo(rpcContext.getAppVersion(), input.RpcContext.session);

        IviSdk.setCurrentSession(input.RpcContext.session);

        final Pair<VideoDescriptor, ErrorObject> descriptorPair;
        // The stereo-only preference, false when unset, is passed to both descriptor requests.
        final boolean onlyStereoSound = PreferencesManager.getInst().get("pref_player_only_stereo_sound", false);
        // A trailer requests an additional-data descriptor by TrailerId; otherwise the main
        // content descriptor is requested with the repeat and autoplay flags.
        if (input.isTrailer()) {
            final int id = input.TrailerId;
            descriptorPair = VideoDescriptorRetriever.getAdditionalDataDescriptor(id, rpcContext.actualAppVersion,
                    RequestSignatureKeysHolder.getKeys(rpcContext.getAppVersion()), input.ClientsWatchId, onlyStereoSound);

        } else {
            final int contentId = input.VideoForPlayer.getContentId();

            descriptorPair = VideoDescriptorRetriever.getVideoDescriptor(contentId, rpcContext.actualAppVersion,
                    input.IsRepeat, RequestSignatureKeysHolder.getKeys(rpcContext.getAppVersion()), input.ClientsWatchId, onlyStereoSound, input.isAutoPlay);
        }

        // Success requires a non-null descriptor; its watchid is copied into the context before
        // the output is built.
        if (descriptorPair != null && descriptorPair.first != null) {
            rpcContext.watchid = descriptorPair.first.watchid;

            return new VideoOutputData(rpcContext, currentVersionInfo, input.VideoForPlayer, null, input.TrailerId,
                    null, descriptorPair.first, input.IsRepeat);
        } else {
            // Before throwing, purchase options are fetched and left on the caller's
            // VideoForPlayer; if that fetch itself throws, its exception propagates instead.
            input.VideoForPlayer.setProductOptions(IviPlayerRequester
                    .getContentPurchaseOptions(input.RpcContext.getAppVersion(), input.RpcContext.session, input.VideoForPlayer.getId()));
            // The message is the server's user_message when an error object came back, otherwise a
            // fixed fallback; handleMessage wraps it in the 3003 ErrorObject.
            throw new Exception((descriptorPair == null || descriptorPair.second == null) ?
                    "Couldn't obtain video descriptor with no error answer." : descriptorPair.second.user_message);
        }
    }

    /**
     * Requests the user as a VerimatrixUser and returns its id as text, so id 42 gives "42"; a
     * null user gives null.
     */
    private static String getUserInfo(int appVersion, String session) throws IOException, JSONException {
        User user = IviPlayerRequester.getUserInfo(appVersion, session, VerimatrixUser.class);
        return user == null ? null : String.valueOf(user.id);
    }
}
