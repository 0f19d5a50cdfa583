/*
 * Loads one channel inside a coroutine and hands it to the presenter's active view, or shows a
 * load error. Without refresh, a cached channel is shown at once; otherwise, or on a miss, the
 * given category is pre-cached and the channel is loaded.
 */
package tv.beltenia.app.player.presenters

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import timber.log.Timber

// Shows the cached channel unless a refresh is requested; otherwise fills the category cache and loads the channel.
class ChannelsPlayerPresenterLoadChannelClosure(
    private val refresh: Boolean,
    private val presenter: ChannelsPlayerPresenter,
    private val categoryId: String?,
    private val channelId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = presenter.channelsRepository
        try {
            // With refresh the cache lookup is skipped, so channel stays null and the load path
            // runs.
            val channel = if (refresh) {
                null
            } else {
                repository.getChannel(categoryId, channelId)
            }
            if (channel != null) {
                coroutineContext.ensureActive()
                presenter.activeView()?.showChannel(channel)
                return
            }
            if (categoryId != null) {
                if (refresh) {
                    // A refresh loads this category again instead of reusing stale data.
                    repository.load(categoryId, forceReload = true)
                }
                repository.preCache(listOf(categoryId))
            }
            coroutineContext.ensureActive()
            val loadedChannel = presenter.channelRepository.loadChannel(channelId, refresh)
            coroutineContext.ensureActive()
            presenter.activeView()?.showChannel(loadedChannel)
        } catch (e: CancellationException) {
            // Rethrown so the general catch below never reports a cancellation as a load error.
            throw e
        } catch (e: Exception) {
            // A cancelled job throws here, so no error is shown or logged for it.
            coroutineContext.ensureActive()
            presenter.activeView()?.showChannelLoadError()
            Timber.w(e, "Unable to load channel")
        }
    }
}
