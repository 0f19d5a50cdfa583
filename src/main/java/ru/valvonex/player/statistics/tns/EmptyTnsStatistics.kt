package ru.valvonex.player.statistics.tns

import ru.valvonex.models.rpc.RpcContext
import ru.valvonex.statistics.TnsVideoStatistics

/**
 * No-op TNS statistics; all calls are ignored.
 */
class EmptyTnsStatistics : TnsVideoStatistics {
    override fun tick(contentId: Int, time: Int) {
    }

    override fun onPostDelayed() {}

    override fun sendVideoWatched(
        context: RpcContext?,
        bboxId: Int,
        contentIsLive: Boolean,
        contentId: Int,
        contentType: Int,
        text: String?
    ) {
    }

    override fun sendBigTv(bboxId: Int) {
    }
}
