package tv.beltenia.app.dvr.contracts

import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.dvr.models.DvrCategory

interface DvrFeedContract {

    interface View : MvpView {
        fun showLoading()

        fun showContent(data: List<DvrCategory>)

        /**
         * Shows the one-time explanation of the recordings section.
         */
        fun showDescription()

        fun showError()
    }

    interface Repo {
        suspend fun load(isRefresh: Boolean): List<DvrCategory>
    }
}
