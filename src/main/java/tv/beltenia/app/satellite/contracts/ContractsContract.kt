package tv.beltenia.app.satellite.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.satellite.models.Contract

interface ContractsContract {
    interface View : MvpView {
        fun showLoading()
        fun showContent(response: Contract.Response)
        fun showError()
    }

    interface Presenter : MvpPresenter<View> {
        fun load(refresh: Boolean)
    }

    interface Repo {
        /** The last loaded response, or null before the first successful load. */
        val cache: Contract.Response?

        suspend fun load(): Contract.Response
    }
}
