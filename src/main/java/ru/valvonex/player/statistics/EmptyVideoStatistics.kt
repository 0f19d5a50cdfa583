package ru.valvonex.player.statistics

import ru.valvonex.models.adv.AdvProblemContext
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.Video
import ru.valvonex.models.content.VideoDescriptor
import ru.valvonex.models.rpc.RpcContext
import ru.valvonex.statistics.VideoStatistics

/**
 * No-op statistics: every call is accepted and dropped, so it can replace a real sender when
 * nothing must be reported.
 */
class EmptyVideoStatistics : VideoStatistics {

    override fun sendError(
        context: RpcContext?,
        video: Video?,
        errorCode: String?,
        errorMessage: String?,
        position: Int,
        isOffline: Boolean,
        decoderName: String?,
        hardwareDecoderState: Int
    ) {
    }

    override fun tick(
        context: RpcContext?,
        localization: DescriptorLocalization?,
        video: Video?,
        contentIsLive: Boolean,
        position: Int,
        duration: Int,
        isPaused: Boolean,
        format: String?,
        isLocalServerEnabled: Boolean,
        hardwareDecoderState: Int,
        decoderName: String?,
        bboxId: Int,
    ) {
    }

    override fun sendAdvError(context: AdvProblemContext?) {}

    override fun sendBufferedEvent(
        context: RpcContext?,
        label: String?,
        time: Int,
        contentId: Int,
        contentType: Int,
        contentIsLive: Boolean,
        position: Int,
        text: String?,
        bboxId: Int
    ) {
    }

    override fun sendContentTime(
        context: RpcContext?,
        contentId: Int,
        contentType: Int,
        contentIsLive: Boolean,
        time: Int,
        text: String?,
        bboxId: Int
    ) {
    }

    /**
     * No queue is kept, so there is nothing to flush.
     */
    override fun sendEnquedEvents() {}

    override fun sendKbs(
        context: RpcContext?,
        contentId: Int,
        isCached: Boolean,
        contentType: Int,
        format: String?,
        bboxId: Int
    ) {
    }

    override fun sendSeekBufferingTime(
        context: RpcContext?,
        label: String?,
        time: Int,
        contentId: Int,
        contentType: Int,
        contentIsLive: Boolean,
        position: Int,
        text: String?,
        bboxId: Int
    ) {
    }

    override fun sendStartLoadingTime(
        context: RpcContext?,
        label: String?,
        time: Int,
        contentId: Int,
        contentType: Int,
        contentIsLive: Boolean,
        position: Int,
        text: String?,
        bboxId: Int
    ) {
    }

    override fun sendTimelineChange(contentId: Int, contentType: Int) {}

    override fun sendVideoFinish(
        context: RpcContext?,
        video: VideoDescriptor?,
        position: Int,
        contentId: Int,
        contentIsLive: Boolean,
        text: String?,
        bboxId: Int) {
    }

    override fun sendVideoWatched(
        context: RpcContext?,
        contentId: Int,
        contentIsLive: Boolean,
        contentType: Int,
        bboxId: Int,
        formatText: String?,
        isCached: Boolean,
        quality: String?,
        seasonId: Int
    ) {
    }

    override fun sendVideoWatchedOffline(bboxId: Int, compilationId: Int, seasonId: Int) {
    }

    override fun sendWatchHistory(position: Int, video: Video?, contentId: Int, compilationId: Int, seasonId: Int) {
    }
}
