package tv.beltenia.app.litres.details

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.litres.api.BookDetails
import tv.beltenia.app.settings.downloads.DownloadProgress

interface BookDetailsContract {

    interface View : MvpView {

        fun showLoading(isLoading: Boolean)

        fun showError()

        fun showContent(details: BookDetails)

        /**
         * Takes both the details and the download progress so the purchase and download state are
         * drawn together.
         */
        fun showPurchaseOrDownloadingStatus(details: BookDetails, progress: DownloadProgress)

        fun showFragmentDownloadingStatus(progress: DownloadProgress)

    }

    interface Presenter : MvpPresenter<View> {

        /**
         * With invalidate set to true, the load is asked to bypass cached details, as the retry
         * action does.
         */
        fun load(id: String, invalidate: Boolean = false)

        /**
         * Called before leaving for purchase so the next load fetches fresh details.
         */
        fun invalidateBookCache()

        /**
         * The sample flag (the book's free fragment rather than the whole book) is passed through
         * from the view, which captured it when binding.
         */
        fun onPlayClicked(isSample: Boolean)

        fun onPauseDownloadClicked(isSample: Boolean)

        fun onDownloadClicked(isSample: Boolean)
    }

    interface PresenterFactory {

        fun create(id: String): BookDetailsPresenter
    }
}
