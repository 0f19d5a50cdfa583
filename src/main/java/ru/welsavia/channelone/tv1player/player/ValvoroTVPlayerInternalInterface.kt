/*
 * Declares one call to start video, with station-list mode defaulting to false and source info to
 * null.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.player.model.SourceInfo

interface ValvoroTVPlayerInternalInterface {
    fun showVideo(isLive: Boolean, shouldSkipAuth: Boolean, isStationList: Boolean = false, sourceInfo: SourceInfo? = null)
}
