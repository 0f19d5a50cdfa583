/*
 * Implements VideoStatistics as a no-op. Every override has an empty body, so callers can report
 * ticks, errors, buffering, loading times, watch events and history through it while nothing is
 * recorded or sent. Arguments are never read, so null contexts, videos or format strings have no
 * effect.
 */
package ru.valvonex.player.statistics

import ru.valvonex.models.adv.AdvProblemContext
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.Video
import ru.valvonex.models.content.VideoDescriptor
import ru.valvonex.models.rpc.RpcContext
import ru.valvonex.statistics.VideoStatistics

class EmptyVideoStatistics : VideoStatistics {

    override fun sendError(
        rpcContext: RpcContext?,
        video: Video?,
        address: String?,
        type: String?,
        advErrorId: Int,
        castMode: Boolean,
        objectType: String?,
        objectId: Int
    ) {
    }

    /**
     * Receives position and duration, but no watched event is sent even when needSendVideoWatched
     * is true.
     */
    override fun tick(
        rpcContext: RpcContext?,
        localization: DescriptorLocalization?,
        video: Video?,
        castMode: Boolean,
        currentTime: Int,
        durationInSec: Int,
        needSendVideoWatched: Boolean,
        contentFormat: String?,
        isOffline: Boolean,
        seconds: Int,
        objectType: String?,
        objectId: Int,
    ) {
    }

    override fun sendAdvError(context: AdvProblemContext?) {}

    override fun sendBufferedEvent(
        rpcContext: RpcContext?,
        contentFormat: String?,
        currentTime: Int,
        durationInSec: Int,
        seconds: Int,
        castMode: Boolean,
        contentId: Int,
        objectType: String?,
        objectId: Int
    ) {
    }

    override fun sendContentTime(
        rpcContext: RpcContext?,
        seconds: Int,
        currentTime: Int,
        castMode: Boolean,
        contentId: Int,
        objectType: String?,
        objectId: Int
    ) {
    }

    /**
     * This class never queues anything, so there is nothing to flush.
     */
    override fun sendEnquedEvents() {}

    override fun sendKbs(
        rpcContext: RpcContext?,
        speed: Int,
        castMode: Boolean,
        contentId: Int,
        objectType: String?,
        objectId: Int
    ) {
    }

    override fun sendSeekBufferingTime(
        rpcContext: RpcContext?,
        contentFormat: String?,
        currentTime: Int,
        durationInSec: Int,
        seconds: Int,
        castMode: Boolean,
        contentId: Int,
        objectType: String?,
        objectId: Int
    ) {
    }

    override fun sendStartLoadingTime(
        rpcContext: RpcContext?,
        contentFormat: String?,
        currentTime: Int,
        timeLoading: Int,
        seconds: Int,
        castMode: Boolean,
        contentId: Int,
        objectType: String?,
        objectId: Int
    ) {
    }

    /**
     * Timeline jumps given in milliseconds are ignored.
     */
    override fun sendTimelineChange(fromMsec: Int, toMsec: Int) {}

    override fun sendVideoFinish(
        rpcContext: RpcContext?,
        video: VideoDescriptor?,
        seconds: Int,
        fromStart: Int,
        remote: Boolean,
        objectType: String?,
        objectId: Int) {
    }

    /**
     * forceSend is ignored too, so no watched report goes out even when forcing is requested.
     */
    override fun sendVideoWatched(
        rpcContext: RpcContext?,
        contentId: Int,
        castMode: Boolean,
        seconds: Int,
        fromStart: Int,
        contentFormat: String?,
        forceSend: Boolean,
        objectType: String?,
        objectId: Int
    ) {
    }

    /**
     * Offline watch reports are dropped just like online ones.
     */
    override fun sendVideoWatchedOffline(seconds: Int, fromStart: Int, partsCount: Int) {
    }

    /**
     * Watch history is not stored, so no position is remembered for contentId.
     */
    override fun sendWatchHistory(contentId: Int, video: Video?, seconds: Int, durationInSec: Int, currentTime: Int) {
    }
}
