/*
 * Ties a broadcast's notification control to its presenter, which loads or toggles its state by
 * broadcast id.
 */
package tv.beltenia.app.sport.contracts

import android.content.Context
import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView

interface BroadcastNotificationContract {
    interface View : MvpView {
        fun showLoading()
        /**
         * iconRes is nullable, so content can be shown without an icon.
         */
        fun showContent(iconRes: Int?, enabled: Boolean)
        fun hide()
    }

    interface Presenter : MvpPresenter<View> {
        fun load(broadcastId: String)
        fun toggle(context: Context, broadcastId: String, startDate: String)
    }
}
