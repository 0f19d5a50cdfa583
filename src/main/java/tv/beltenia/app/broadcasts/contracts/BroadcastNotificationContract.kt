package tv.beltenia.app.broadcasts.contracts

import android.content.Context
import tv.beltenia.app.base.mvp.MvpPresenter

interface BroadcastNotificationContract {

    interface Presenter : MvpPresenter<View> {
        /**
         * startTime is passed as an Int, so callers must keep to the same time unit as toggle.
         */
        fun load(id: String, startTime: Int)
        fun toggle(context: Context, id: String, name: String, startTime: Int)
    }

}
