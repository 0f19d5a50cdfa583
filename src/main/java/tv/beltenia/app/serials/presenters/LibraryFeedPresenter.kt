/*
 * Loads a library feed for the view and pre-caches the categories of its channel rows before
 * showing it. Each load cancels the previous job so only the newest request reaches the view.
 * Detaching the view cancels any job still running.
 */
package tv.beltenia.app.serials.presenters

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.base.ShortcutManagerContract
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.channels.repos.ChannelsRepository
import tv.beltenia.app.serials.contracts.LibraryFeedContract
import tv.beltenia.app.serials.models.ChannelsRow

class LibraryFeedPresenter(
    private val libraryFeedRepository: LibraryFeedContract.Repo,
    private val channelsRepository: ChannelsRepository,
    private val shortcutManager: ShortcutManagerContract,
) : BasePresenter<LibraryFeedContract.View>(), LibraryFeedContract.Presenter {

    private var loadingJob: Job? = null

    override fun detachView() {
        loadingJob?.cancel()
        loadingJob = null
        super.detachView()
    }

    override fun load(libraryId: String, isUpdate: Boolean) {
        loadingJob?.cancel()
        view?.showLoading()
        loadingJob =
            viewModelScope.launch {
                try {
                    // Channel categories are pre-cached before the content is shown, so a failure
                    // in preCache also ends in showError.
                    libraryFeedRepository.load(libraryId, true).also {
                        channelsRepository.preCache(it.rows.filterIsInstance<ChannelsRow>().flatMap { it.items }.map { it.category })
                    }.also { ensureActive() }.also {
                        view?.showContent(it)
                    }
                } catch (e: Exception) {
                    // Cancellation is rethrown so it ends the coroutine instead of being reported
                    // as a load error.
                    if (e is CancellationException) {
                        throw e
                    }
                    view?.showError()
                    Timber.w(e, "Unable to load library feed, libraryId = $libraryId")
                }
            }
    }
}
