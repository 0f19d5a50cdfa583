/*
 * Declares the video statistics operations a playback component calls during viewing. It also
 * declares VideoWatchedEvent, the payload that StatisticsLayer turns into request JSON and a
 * watched or offline-watched send action.
 */
package ru.valvonex.statistics;

import java.util.HashMap;
import java.util.Map;

import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.rpc.RpcContext;

public interface VideoStatistics {

    /**
     * Mutable payload filled field by field by the sender. StatisticsLayer reads advDatabase and
     * rpcContext to build the request JSON and contentId for the statistics block. isOffline picks
     * the offline action, and isRemote chooses the cast or actual subsite and the app version.
     */
    class VideoWatchedEvent {
        public IAdvDatabase advDatabase;
        public RpcContext rpcContext;
        public int contentId;
        public boolean isOffline;
        public boolean isRemote;

        /**
         * The map is final but filled after construction. Each entry is copied into the request
         * JSON after the base fields, so a key matching a base field overrides it.
         */
        public final Map<String, Object> extraFlags = new HashMap<>();
    }

    /**
     * Like several methods here, it takes objectType and objectId, the same pair that
     * StatisticsLayer reads as object_type and object_id in its playback cases.
     */
    void sendVideoWatched(RpcContext rpcContext, int contentId, boolean castMode, int seconds, int fromStart, String
            contentFormat, boolean forceSend, String objectType, int objectId);

    void sendVideoWatchedOffline(int seconds, int fromStart, int partsCount);

    void sendWatchHistory(int contentId, Video video, int seconds, int durationInSec, int currentTime);

    void tick(RpcContext rpcContext, DescriptorLocalization localization, Video video, boolean castMode, int currentTime, int durationInSec,
              boolean needSendVideoWatched, String contentFormat, boolean isOffline, int seconds, String objectType, int objectId);

    void sendError(RpcContext rpcContext, Video video, String address, String type, int advErrorId, boolean castMode,
                   String objectType, int objectId);

    void sendAdvError(AdvProblemContext ctx);

    void sendContentTime(RpcContext rpcContext, int seconds, int currentTime, boolean castMode, int contentId, String objectType, int objectId);


    void sendVideoFinish(RpcContext rpcContext, VideoDescriptor video, int seconds, int fromStart, boolean remote, String objectType, int objectId);

    void sendBufferedEvent(RpcContext rpcContext, String contentFormat, int currentTime, int durationInSec, int seconds, boolean castMode,
                           int contentId, String objectType, int objectId);

    void sendKbs(RpcContext rpcContext, int speed, boolean castMode, int contentId, String objectType, int objectId);

    void sendStartLoadingTime(RpcContext rpcContext, String contentFormat, int currentTime, int timeLoading, int seconds, boolean castMode,
                              int contentId, String objectType, int objectId);

    void sendSeekBufferingTime(RpcContext rpcContext, String contentFormat, int currentTime, int durationInSec, int seconds, boolean castMode,
                               int contentId, String objectType, int objectId);

    void sendEnquedEvents();

    void sendTimelineChange(int fromMsec, int toMsec);
}
