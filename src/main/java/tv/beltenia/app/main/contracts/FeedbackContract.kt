package tv.beltenia.app.main.contracts

import tv.beltenia.app.base.mvp.MvpView

interface FeedbackContract {

    interface View : MvpView {
        fun showContent()
    }
}
