package tv.beltenia.app.player.presenters

import java.util.concurrent.CancellationException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive

import timber.log.Timber

/**
 * Shows the channel for the given category and channel, or the load error; on refresh both caches
 * are bypassed and reloaded.
 */
internal suspend fun ChannelsPlayerPresenter.loadChannel(
    refresh: Boolean,
    categoryId: String?,
    channelId: String
) {
    try {
        // Retrieve current channel from in memory cache (without network requests).
        val channel = if (refresh) null else channelsRepository.getChannel(categoryId, channelId)
        if (channel != null) {
            // Stops here if the coroutine was cancelled, so a stale channel is never shown after a
            // newer request.
            coroutineContext.ensureActive()
            activeView()?.showChannel(channel)
            return
        }

        if (categoryId != null) {
            // Preload the category into the in memory cache, loading it again on refresh.
            if (refresh) channelsRepository.load(categoryId, forceReload = true)
            channelsRepository.preCache(listOf(categoryId))
        }

        coroutineContext.ensureActive()

        // Try to load channel (possibly with network requests)
        val loadedChannel = channelRepository.loadChannel(channelId, refresh)

        coroutineContext.ensureActive()
        activeView()?.showChannel(loadedChannel)
    } catch (e: CancellationException) {
        // Rethrown so cancellation is not reported to the view as a load error.
        throw e
    } catch (e: Exception) {
        // A cancelled coroutine exits here without showing an error for an abandoned request.
        coroutineContext.ensureActive()
        activeView()?.showChannelLoadError()
        Timber.w(e, "Unable to load channel")
    }
}
