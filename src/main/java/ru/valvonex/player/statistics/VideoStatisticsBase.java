/*
 * Turns playback statistics into Bundles or event objects and posts them to the EventBus
 * singleton, each under its own message id. When EventBus.getInst() returns null, the message is
 * dropped. tick drives periodic content-time reports and watch-history updates, throttled by
 * needToSendContentTime and contentTimeRule. The VideoStatisticData instance holds per-playback
 * state: the last counted second, and flags that make the video-watched and video-finish reports
 * go out once. DelayedFilterStatistics overrides the buffering, seek and start-loading methods to
 * queue them, then calls these versions back through super.
 */
package ru.valvonex.player.statistics;

import android.os.Bundle;

import androidx.annotation.NonNull;

import ru.valvonex.logging.L;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.VideoStatisticData;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.statistics.VideoStatistics;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.WatchHistoryUpdater;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.StringUtils;

public class VideoStatisticsBase implements VideoStatistics {
    /**
     * Per-instance progress and once-only flags; both constructors create it and nothing replaces
     * it.
     */
    private final VideoStatisticData mVideoStatisticData;
    private WatchHistoryUpdater mWatchHistoryController;
    protected IAdvDatabase.Factory mDatabaseFactory;

    public VideoStatisticsBase(WatchHistoryUpdater watchHistoryController,
                               IAdvDatabase.Factory databaseFactory) {
        mWatchHistoryController = watchHistoryController;
        mDatabaseFactory = databaseFactory;
        mVideoStatisticData = new VideoStatisticData();
    }

    /**
     * Leaves the watch history updater and database factory null, so sendWatchHistory does nothing
     * and createVideoWatchedEvent cannot get a database.
     */
    public VideoStatisticsBase() {
        mVideoStatisticData = new VideoStatisticData();
    }

    @Override
    public void tick(RpcContext rpcContext,
                     DescriptorLocalization descriptor, Video video, boolean isRemote, int currentTime,
                     int durationInSec, boolean needSendVideoWatched, String contentFormat, boolean isOffline, int seconds, String objectType, int objectId) {
        // A tick with a non-positive duration, seconds or position is ignored entirely, including
        // watch history.
        if (durationInSec > 0 && seconds > 0 && currentTime > 0) {
            // Only a strictly larger seconds counts, so a repeated tick for the same second, or a
            // smaller value, sends nothing. secCount counts the accepted seconds.
            if (mVideoStatisticData.lastSec < seconds) {
                mVideoStatisticData.lastSec = seconds;
                mVideoStatisticData.secCount++;
                Assert.assertTrue(seconds >= 0);
                // A credits start of 0 is replaced by the duration inside needToSendContentTime.
                int endTime = descriptor.credits_begin_time;

                if (needToSendContentTime(seconds, currentTime, durationInSec, endTime)) {
                    sendContentTime(rpcContext, seconds, currentTime, isRemote, rpcContext.contentid, objectType, objectId);
                    sendAdditionalData(rpcContext, seconds, durationInSec, currentTime, endTime);
                }

                sendWatchHistory(rpcContext.contentid, video, seconds, durationInSec, currentTime);
            }
        }
    }

    @Override
    public void sendWatchHistory(int contentId, Video video, int seconds, int durationInSec, int currentTime) {
        if (mWatchHistoryController != null) {
            mWatchHistoryController.updateWatchHistory(new WatchHistoryUpdater.ChangedData(contentId, currentTime));
        }
    }

    /**
     * Chooses how often content time is sent from the position relative to endTime. Example with
     * durationInSec 3600 and no credits time: endTime is 3600. At position 3597, within 5 seconds
     * of the end, every accepted second sends. At position 3560, within 60, only seconds divisible
     * by 5 send. At position 1000 the decision falls back to contentTimeRule(seconds).
     */
    protected boolean needToSendContentTime(int seconds, int currentTime, int durationInSec, int endTime) {
        if (endTime == 0) {
            endTime = durationInSec;
        }

        if (currentTime > endTime - 5) {
            return true;
        } else if (currentTime > endTime - 60) {
            if (currentTime >= endTime) {
                return false;
            }
            if (seconds % 5 != 0) {
                return false;
            }
            return true;
        }

        return contentTimeRule(seconds);
    }

    /**
     * Passes every second up to 5, then multiples of 3 up to 15 (6, 9, 12, 15), multiples of 5 up
     * to 60 (20 through 60) and multiples of 60 beyond. Example: 45 and 120 pass, 46 and 90 do
     * not, and negative seconds never pass.
     */
    public static boolean contentTimeRule(int seconds) {
        return seconds >= 0 && seconds <= 5 ||
                (seconds > 5 && seconds <= 15 && (seconds % 3 == 0)) ||
                (seconds > 15 && seconds <= 60 && (seconds % 5 == 0)) ||
                (seconds > 60 && (seconds % 60 == 0));

    }

    @Override
    public void sendContentTime(RpcContext rpcContext, int seconds, int currentTime, boolean isRemote, int contentId, String objectType, int objectId) {
        Bundle bundle = new Bundle();
        bundle.putInt("app_version", rpcContext.getAppVersion(isRemote));
        bundle.putInt("site", rpcContext.getSubsiteId(isRemote));
        bundle.putString("uid", rpcContext.uid);
        bundle.putString("iviuid", rpcContext.iviuid);
        bundle.putInt("contentid", contentId);
        bundle.putString("watchid", rpcContext.watchid);
        bundle.putInt("fromstart", currentTime);
        bundle.putInt("seconds", seconds);
        Assert.assertTrue(seconds >= 0);
        if (StringUtils.nonBlank(objectType)) {
            bundle.putString("object_type", objectType);
        }
        if (objectId > -1) {
            bundle.putInt("object_id", objectId);
        }
        final EventBus inst = EventBus.getInst();
        if (inst != null) {
            mVideoStatisticData.isFirstContentTimeSent = true;
            inst.sendModelMessage(6133, 0, 0, null, bundle);
        }
    }

    @Override
    public void sendBufferedEvent(RpcContext rpcContext, String contentFormat, int currentTime, int durationInSec, int seconds, boolean isRemote, int contentId, String objectType, int objectId) {
        if (rpcContext == null) return;

        // A buffering report with seconds below 1 is reported through Assert and dropped instead
        // of sent.
        if (seconds < 1) {
            Assert.assertFalse("impossible buffering event with type=2 and seconds<1, consider research " + currentTime + " " + durationInSec + " " + seconds, true);
            return;
        }
        L.l4(1, "currentTime: " + currentTime + " durationInSec: " + durationInSec + " seconds: " + seconds + " contentFormat: " + contentFormat);
        sendBufferingInternal(6135, rpcContext, contentFormat,
                currentTime, durationInSec, seconds, isRemote, contentId, objectType, objectId);
    }

    @Override
    public void sendSeekBufferingTime(RpcContext rpcContext, String contentFormat, int currentTime, int durationInSec, int seconds, boolean isRemote, int contentId, String objectType, int objectId) {
        if (rpcContext == null) return;

        L.l4(1, "currentTime: " + currentTime + " durationInSec: " + durationInSec + " seconds: " + seconds + " contentFormat: " + contentFormat);
        sendBufferingInternal(6139, rpcContext, contentFormat,
                currentTime, durationInSec, seconds, isRemote, contentId, objectType, objectId);
    }

    @Override
    public void sendStartLoadingTime(RpcContext rpcContext, String contentFormat, int currentTime, int timeLoading, int seconds, boolean isRemote,
                                     int contentId, String objectType, int objectId) {
        if (rpcContext == null) return;

        L.l3(1, "duration: " + timeLoading + " contentFormat: " + contentFormat);
        // The same fields as sendBufferingInternal, with timeLoading under the duration key.
        Bundle bundle = new Bundle();
        bundle.putString("device", rpcContext.device);
        bundle.putInt("app_version", rpcContext.getAppVersion(isRemote));
        bundle.putInt("site", rpcContext.getSubsiteId(isRemote));
        bundle.putString("uid", rpcContext.uid);
        bundle.putString("iviuid", rpcContext.iviuid);
        bundle.putInt("contentid", contentId);
        bundle.putString("content_format", contentFormat);
        bundle.putString("watchid", rpcContext.watchid);
        bundle.putInt("fromstart", currentTime);
        bundle.putInt("seconds", seconds);
        bundle.putInt("duration", timeLoading);
        Assert.assertTrue(seconds >= 0);
        if (StringUtils.nonBlank(objectType)) {
            bundle.putString("object_type", objectType);
        }
        if (objectId > -1) {
            bundle.putInt("object_id", objectId);
        }
        final EventBus inst = EventBus.getInst();
        if (inst != null) {
            inst.sendModelMessage(6138, 0, 0, null, bundle);
        }
    }

    @Override
    public void sendVideoWatched(RpcContext rpcContext, int contentId, boolean isRemote, int durationInSec, int currentTime, String contentFormat, boolean forceSend, String objectType, int objectId) {
        // Sent once per instance unless forceSend is set. The flag is set before the bus check, so
        // a send lost to a null bus still counts as sent.
        if (mVideoStatisticData.isVideoWatchedSent && !forceSend) {
            return;
        }
        mVideoStatisticData.isVideoWatchedSent = true;
        // durationInSec, currentTime, contentFormat and the object arguments are passed on, but
        // createVideoWatchedEvent does not read them.
        final VideoWatchedEvent event = createVideoWatchedEvent(rpcContext, contentId, isRemote, durationInSec, currentTime, contentFormat, objectType, objectId);
        final EventBus inst = EventBus.getInst();
        if (inst != null) {
            inst.sendModelMessage(6117, event);
        }
    }

    @NonNull
    protected VideoWatchedEvent createVideoWatchedEvent(RpcContext rpcContext, int contentId, boolean isRemote, int durationInSec, int currentTime, String contentFormat, String objectType, int objectId) {
        final VideoWatchedEvent event = new VideoWatchedEvent();
        event.rpcContext = rpcContext;
        event.advDatabase = mDatabaseFactory.create();
        event.isRemote = isRemote;
        event.contentId = contentId;
        return event;
    }

    @Override
    public void sendVideoFinish(RpcContext rpcContext, VideoDescriptor vd, int seconds, int from_start, boolean isRemote, String objectType, int objectId) {
        // Runs once, and only after some content time has been posted. It sends a last content
        // time at the finish position, then a message with no payload.
        if (mVideoStatisticData.isFirstContentTimeSent && !mVideoStatisticData.isVideoFinishSent) {
            mVideoStatisticData.isVideoFinishSent = true;
            sendContentTime(rpcContext, seconds, from_start, isRemote, rpcContext.contentid, objectType, objectId);

            final EventBus inst = EventBus.getInst();
            if (inst != null) {
                inst.sendModelMessage(6122);
            }
        }
    }

    @Override
    public void sendVideoWatchedOffline(int videoDuration, int watchedDuration, int fromStart) {
    }

    @Override
    public void sendTimelineChange(int fromMsec, int toMsec) {
    }

    /**
     * Nothing is queued at this level, so there is nothing to flush.
     */
    @Override
    public void sendEnquedEvents() {
    }

    @Override
    public void sendKbs(RpcContext rpcContext, int speed, boolean isRemote, int contentId, String objectType, int objectId) {
        Bundle bundle = new Bundle();
        bundle.putString("iviuid", rpcContext.iviuid);
        bundle.putString("watchid", rpcContext.watchid);
        bundle.putInt("speed", speed);
        // contentid comes from rpcContext; the contentId argument is not used.
        bundle.putInt("contentid", rpcContext.contentid);
        bundle.putInt("site", rpcContext.getSubsiteId(isRemote));
        bundle.putInt("app_version", rpcContext.getAppVersion(isRemote));
        bundle.putString("uid", rpcContext.uid);
        if (StringUtils.nonBlank(objectType)) {
            bundle.putString("object_type", objectType);
        }
        if (objectId > -1) {
            bundle.putInt("object_id", objectId);
        }

        final EventBus inst = EventBus.getInst();
        if (inst != null) {
            inst.sendModelMessage(6136, 0, 0, null, bundle);
        }
    }

    @Override
    public void sendError(RpcContext rpcContext, Video video, String address, String type, int advErrorId, boolean isRemote, String objectType, int objectId) {
        Bundle bundle = getErrorBundle(rpcContext, video, address, type, advErrorId, isRemote, objectType, objectId);

        final EventBus inst = EventBus.getInst();
        if (inst != null) {
            inst.sendModelMessage(6137, 0, 0, null, bundle);
        }
    }

    @Override
    public void sendAdvError(AdvProblemContext problem) {
        final EventBus inst = EventBus.getInst();
        if (inst != null) {
            inst.sendModelMessage(6141, problem);
        }
    }

    /**
     * contentid comes from video.id. Unlike the other bundles it carries no uid or watchid, and
     * isRemote only selects the app version and site values.
     */
    protected Bundle getErrorBundle(RpcContext rpcContext, Video video, String address, String type, int advErrorId, boolean isRemote, String objectType, int objectId) {
        Bundle bundle = new Bundle();
        bundle.putInt("app_version", rpcContext.getAppVersion(isRemote));
        bundle.putInt("site", rpcContext.getSubsiteId(isRemote));
        bundle.putInt("contentid", video.id);
        bundle.putString("content_url", address);
        bundle.putString("error_type", type);
        bundle.putInt("adv_error_id", advErrorId);
        return bundle;
    }

    protected void sendAdditionalData(RpcContext rpcContext, int seconds, int durationInSec, int currentTime, int endTime) {
        // Можно переопределить для отсылки дополнительных данных вместе с ContentTime
    }

    /**
     * Shared by buffering and seek reports; event is the message id to post. The bundle is built
     * in full before the bus check, so a null bus simply discards it.
     */
    protected void sendBufferingInternal(int event, RpcContext rpcContext, String contentFormat, int currentTime, int durationInSec, int seconds,
                                         boolean isRemote, int contentId, String objectType, int objectId) {
        Bundle bundle = new Bundle();
        bundle.putString("device", rpcContext.device);
        bundle.putInt("app_version", rpcContext.getAppVersion(isRemote));
        bundle.putInt("site", rpcContext.getSubsiteId(isRemote));
        bundle.putString("uid", rpcContext.uid);
        bundle.putString("iviuid", rpcContext.iviuid);
        bundle.putInt("contentid", contentId);
        bundle.putString("content_format", contentFormat);
        bundle.putString("watchid", rpcContext.watchid);
        bundle.putInt("fromstart", currentTime);
        bundle.putInt("duration", durationInSec);
        bundle.putInt("seconds", seconds);
        if (StringUtils.nonBlank(objectType)) {
            bundle.putString("object_type", objectType);
        }
        if (objectId > -1) {
            bundle.putInt("object_id", objectId);
        }
        Assert.assertTrue(seconds >= 0);

        final EventBus inst = EventBus.getInst();
        if (inst != null) {
            inst.sendModelMessage(event, 0, 0, null, bundle);
        }
    }
}
