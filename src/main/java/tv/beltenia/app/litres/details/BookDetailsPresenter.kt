/*
 * Drives the book details screen by loading a book's details from the repository, showing them,
 * and mirroring the download progress of its sample and full copy onto the view. After each
 * successful load, or after falling back to a downloaded copy's metadata, the current progress of
 * both copies is pushed once. A listener is then registered with the download manager for later
 * changes and removed in onCleared. Button handlers act only once details are stored.
 */
package tv.beltenia.app.litres.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.litres.api.BookDetails
import tv.beltenia.app.radio.player.AudioPlayer
import tv.beltenia.app.settings.downloads.BooksDownloadManager
import tv.beltenia.app.settings.downloads.DownloadBookMeta
import tv.beltenia.app.settings.downloads.DownloadProgress

class BookDetailsPresenter @AssistedInject constructor(
    @Assisted private val bookId: String,
    private val bookDetailsRepository: BookDetailsRepo,
    private val booksDownloadManager: BooksDownloadManager,
    private val audioPlayer: AudioPlayer,
) : BasePresenter<BookDetailsContract.View>(), BookDetailsContract.Presenter {
    private var bookDetails: BookDetails? = null

    /**
     * Reacts only to events for this presenter's bookId, and isSample picks which of the two
     * status views gets updated.
     */
    private val downloadListener: (DownloadBookMeta, DownloadProgress) -> Unit = { meta, progress ->
        if (meta.bookDetails.id == this.bookId) {
            onDownloadStatusChanged(meta.isSample, progress)
        }
    }

    override fun invalidateBookCache() {
        bookDetailsRepository.invalidate(bookId)
    }

    override fun load(bookId: String, refresh: Boolean) {
        view?.showLoading(true)
        viewModelScope.launch {
            try {
                // collectLatest stores and shows each emission, and any exception from the flow
                // ends collection and moves to the fallback below.
                bookDetailsRepository.load(refresh, bookId).collectLatest { bookDetails ->
                    this@BookDetailsPresenter.bookDetails = bookDetails
                    view?.showContent(bookDetails)
                    // This runs on every emission, and the contains check in observeDownloadState
                    // keeps the listener registered only once.
                    observeDownloadState()
                }
            } catch (e: Exception) {
                // Fall back to the metadata of a downloaded copy of the book, if any
                val meta = booksDownloadManager.bookMetasStateFlow.asStateFlow().value
                    .firstOrNull { it.bookDetails.id == bookId }
                if (meta != null) {
                    // The details are stored before observeDownloadState so that the full-copy
                    // status, which needs them, can be shown.
                    this@BookDetailsPresenter.bookDetails = meta.bookDetails
                    view?.showContent(meta.bookDetails)
                    observeDownloadState()
                } else {
                    view?.showError()
                }
                Timber.w(e, "Unable to load book details")
            }
        }
    }

    private fun observeDownloadState() {
        // Sample progress is kept under a separate key, so id 42 reads the flow named 42_sample.
        // Only the current value is read here, and later changes come through the listener.
        onDownloadStatusChanged(
            true,
            booksDownloadManager.getOrCreateProgressFlow("${bookId}_sample").value
        )
        onDownloadStatusChanged(
            false,
            booksDownloadManager.getOrCreateProgressFlow(bookId).value
        )
        if (!booksDownloadManager.listeners.contains(downloadListener)) {
            booksDownloadManager.listeners.add(downloadListener)
        }
    }

    override fun onCleared() {
        booksDownloadManager.listeners.remove(downloadListener)
    }

    /**
     * Does nothing until details are loaded or recovered from the download metadata.
     */
    override fun onDownloadClicked(sample: Boolean) {
        bookDetails?.let {
            booksDownloadManager.download(it, sample)
        }
    }

    override fun onPauseDownloadClicked(sample: Boolean) {
        bookDetails?.let {
            // Pauses by the id held in the details, and skips when that id is null.
            it.id?.let { bookId ->
                booksDownloadManager.pause(bookId, sample)
            }
        }

    }

    override fun onPlayClicked(sample: Boolean) {
        this.bookId?.let {
            audioPlayer.playBook(it, sample)
        }
    }

    private fun onDownloadStatusChanged(sample: Boolean, progress: DownloadProgress) {
        if (sample) {
            view?.showFragmentDownloadingStatus(progress)
        } else {
            // Without loaded details the full-copy status is not shown, while the sample status
            // needs only the progress.
            bookDetails?.let {
                view?.showPurchaseOrDownloadingStatus(it, progress)
            }
        }
    }

    companion object {
        /**
         * Builds the presenter through the assisted factory with the given bookId, whatever
         * modelClass is asked for, and the cast is unchecked.
         */
        fun provideFactory(
            assistedFactory: BookDetailsContract.PresenterFactory,
            bookId: String,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(bookId) as T
            }
        }
    }
}
