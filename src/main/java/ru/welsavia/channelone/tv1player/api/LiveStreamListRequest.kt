/*
 * Wraps a StreamInfoProvider so that invoking an instance fetches one live stream list, taking the
 * next URL from the provider's queue.
 */
package ru.welsavia.channelone.tv1player.api

import kotlinx.coroutines.channels.ProducerScope

import ru.welsavia.channelone.tv1player.api.entries.LiveStreamList
import ru.welsavia.channelone.tv1player.api.model.LiveStreamResult

internal class LiveStreamListRequest constructor(
    private val provider: StreamInfoProvider,
    private val scope: ProducerScope<LiveStreamResult>
) {
    suspend operator fun invoke(): LiveStreamList {
       return provider.getLiveStreamList()
    }
}
