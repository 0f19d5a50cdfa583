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
     * This object is placed in msg.obj with code 6117. rpcContext must not be null, because
     * StatisticsLayer reads it without a check.
     */
    class VideoWatchedEvent {
        public IAdvDatabase advDatabase;
        public RpcContext rpcContext;
        public int contentId;
        public boolean isOffline;
        public boolean isRemote;

        /**
         * The map is final, so it can be filled but not replaced. Its entries go into the JSON
         * object as top-level keys.
         */
        public final Map<String, Object> extraFlags = new HashMap<>();
    }

    /**
     * The parameter order here is seconds and then fromStart, which differs from the order in
     * TnsVideoStatistics.sendVideoWatched.
     */
    void sendVideoWatched(RpcContext rpcContext, int contentId, boolean castMode, int seconds, int fromStart, String
            tnsSessionId, boolean isOffline, String offlineId, int arg1);

    void sendVideoWatchedOffline(int seconds, int fromStart, int partsCount);

    void sendWatchHistory(int userId, Video video, int seconds, int fromStart, int partsCount);

    void tick(RpcContext rpcContext, DescriptorLocalization localization, Video video, boolean castMode, int seconds, int fromStart,
              boolean isOffline, String offlineId, boolean isTestContext, int apiVersion, String site, int contentQuality);

    void sendError(RpcContext rpcContext, Video video, String errorMessage, String contentFormat, int mode, boolean offline,
                   String site, int apiVersion);

    void sendAdvError(AdvProblemContext ctx);

    void sendContentTime(RpcContext rpcContext, int contentId, int time, boolean viewSignificant, int seconds, String sid, int apiVersion);


    void sendVideoFinish(RpcContext rpcContext, VideoDescriptor video, int contentId, int seconds, boolean remote, String sessionId, int apiVersion);

    void sendBufferedEvent(RpcContext rpcContext, String watchid, int contentid, int fromstart, int seconds, boolean viewSignificant,
                           int apiVersion, String objectType, int objectId);

    void sendKbs(RpcContext rpcContext, int contentId, boolean viewSignificant, int spead, String sid, int apiVersion);

    void sendStartLoadingTime(RpcContext rpcContext, String watchid, int contentid, int fromstart, int seconds, boolean viewSignificant,
                              int apiVersion, String objectType, int objectId);

    void sendSeekBufferingTime(RpcContext rpcContext, String wid, int contentId, int fromStart, int time, boolean viewSignificant,
                               int app_version, String objectType, int objectId);

    void sendEnquedEvents();

    void sendTimelineChange(int positionSec, int durationSec);
}
