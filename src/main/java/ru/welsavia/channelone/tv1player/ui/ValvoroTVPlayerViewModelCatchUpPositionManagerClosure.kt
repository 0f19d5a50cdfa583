/*
 * Stores two nullable resume points in milliseconds, one for DVR and one for VOD; each setter
 * overwrites its value and the matching getter returns it as stored.
 */
package ru.welsavia.channelone.tv1player.ui

import ru.welsavia.channelone.tv1player.player.CatchUpPositionManager

class ValvoroTVPlayerViewModelCatchUpPositionManagerClosure: CatchUpPositionManager {
    var dvrResumeTimestampMs: Long? = null
    var vodResumePositionMs: Long? = null

    /**
     * Resets both points together, so each getter returns null until its setter runs again.
     */
    override fun clear() {
        dvrResumeTimestampMs = null
        vodResumePositionMs = null
    }

    override val dvrPositionMs: Long? get() {
        return dvrResumeTimestampMs
    }

    override val vodPositionMs: Long? get() {
        return vodResumePositionMs
    }

    override fun setDvrPositionMs(value: Long) {
        dvrResumeTimestampMs = value
    }

    override fun setVodPositionMs(value: Long) {
        vodResumePositionMs = value
    }
}
