/*
 * Keeps a State of download metas plus a progress value per key, and pushes every change of it to
 * the attached view through renderState. The state is rebuilt from scratch whenever the manager's
 * meta flow emits, and patched in between by a listener that the manager calls on progress
 * updates. The listener is registered in init and removed in onCleared. Pause and resume are
 * delegated to the manager. Removal updates the local state and then edits the manager's shared
 * job map, meta flow, progress flow and files.
 */
package tv.beltenia.app.settings.downloads

import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import tv.beltenia.app.base.mvp.BasePresenter

class MyDownloadsPresenter (
    private val booksDownloadManager: BooksDownloadManager
) : BasePresenter<MyDownloadsContract.View>(), MyDownloadsContract.Presenter {

    data class State(
        val metas: List<DownloadBookMeta>,
        val progresses: Map<String, DownloadProgress>
    )

    private var state = State(emptyList(), emptyMap())

    /**
     * Both branches end with meta.key mapped to the new progress; the first keeps the map's
     * existing key order.
     */
    private val downloadListener: (DownloadBookMeta, DownloadProgress) -> Unit = { meta, downloadProgress ->
        if (state.progresses.containsKey(meta.key)) {
            val newProgressesState = state.progresses.mapValues {
                if (it.key == meta.key) {
                    downloadProgress
                } else it.value
            }
            state = state.copy(progresses = newProgressesState)
            view?.renderState(state)
        } else {
            state = state.copy(progresses = state.progresses + (meta.key to downloadProgress))
            view?.renderState(state)
        }
    }

    init {
        viewModelScope.launch {
            // Each emitted list replaces the whole progress map, seeded from each key's current
            // progress flow value, so progress entries for metas no longer listed are dropped.
            booksDownloadManager.bookMetasStateFlow.asStateFlow().collectLatest { metas ->
                val updateProgresses = metas.associate {
                    it.key to booksDownloadManager.getOrCreateProgressFlow(it.key).value
                }
                state = State(metas = metas, progresses = updateProgresses)
                view?.renderState(state)
            }
        }

        // The lambda is held in a field so that the same instance is checked, added here and
        // removed in onCleared, which prevents duplicate registration.
        if (!booksDownloadManager.listeners.contains(downloadListener)) {
            booksDownloadManager.listeners.add(downloadListener)
        }
    }

    override fun attachView(view: MyDownloadsContract.View) {
        super.attachView(view)

        // Replays the current state so a newly attached view does not wait for the next emission.
        view.renderState(state)
    }

    override fun onBookClicked(meta: DownloadBookMeta) {
        view?.goToBookDetails(meta.bookDetails.id)
    }

    override fun onCleared() {
        booksDownloadManager.listeners.remove(downloadListener)
    }

    override fun onPauseDownloadClicked(meta: DownloadBookMeta) {
        booksDownloadManager.pause(meta.bookDetails.id, meta.isSample)
    }

    override fun onRemoveDownloadClicked(meta: DownloadBookMeta) {
        // Hides the row at once; the flow update below then triggers a full rebuild anyway.
        state = state.copy(metas = state.metas.filterNot { it == meta })
        view?.renderState(state)

        booksDownloadManager.run {
            downloadsDirectory.let { downloadsDirectory ->
                val bookMetasState = bookMetasStateFlow

                // Cancel job
                runningDownloads.remove(meta.key)?.cancel()

                // Remove meta
                val bookMetaFromListForDeletion = bookMetasState.value.find { bookMeta ->
                    bookMeta.key == meta.key
                }

                bookMetasState.value = bookMetasState.value.filterNot { bookMeta -> bookMeta.key == meta.key }

                // Resetting the progress and deleting files happen only if the manager still
                // listed this key, so a second removal of the same meta only runs the cancel and
                // the filter.
                if (bookMetaFromListForDeletion != null) {
                    // Set idle state
                    booksDownloadManager.getOrCreateProgressFlow(bookMetaFromListForDeletion.key).value =
                        DownloadProgress.IDLE
                    // Remove files
                    File(downloadsDirectory, "${bookMetaFromListForDeletion.key}_meta.json").delete()
                    File(downloadsDirectory, bookMetaFromListForDeletion.fileName).delete()
                }


            }
        }
    }

    override fun onResumeDownloadClicked(meta: DownloadBookMeta) {
        booksDownloadManager.run {
            val currentJob = runningDownloads[meta.key]
            // An active job for this key means the download is already running; a finished or
            // cancelled job falls through and starts a new one.
            if (currentJob != null && currentJob.isActive) return

            download(meta)
        }
    }
}
