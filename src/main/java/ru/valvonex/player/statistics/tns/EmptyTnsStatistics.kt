/*
 * Implements TnsVideoStatistics with empty bodies. Position ticks, delayed callbacks, watched
 * reports carrying a session id and sendBigTv all do nothing.
 */
package ru.valvonex.player.statistics.tns

import ru.valvonex.models.rpc.RpcContext
import ru.valvonex.statistics.TnsVideoStatistics

class EmptyTnsStatistics : TnsVideoStatistics {
    override fun tick(positionSec: Int, durationSec: Int) {
    }

    override fun onPostDelayed() {}

    override fun sendVideoWatched(
        context: RpcContext?,
        contentId: Int,
        castMode: Boolean,
        fromStart: Int,
        diffTime: Int,
        tnsSessionId: String?
    ) {
    }

    override fun sendBigTv(fromStart: Int) {
    }
}
