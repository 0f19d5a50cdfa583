/*
 * MVP contract for the notifications screen: the presenter loads, pages, marks items read, runs
 * actions and deletes, while the view shows loading, content, an opened action and errors.
 */
package tv.beltenia.app.notifications.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.notifications.models.NotificationItem

interface NotificationsContract {
    interface View : MvpView {
        fun showLoading(show: Boolean, isRefresh: Boolean)
        /**
         * hasNext tells the view whether loadNext can fetch another page.
         */
        fun showContent(items: ArrayList<NotificationItem>, hasNext: Boolean)
        fun openAction(item: NotificationItem)
        fun showActionError()
        /**
         * isRefresh matches load's flag, so a refresh error can be shown apart from a first-load
         * error.
         */
        fun showError(isRefresh: Boolean)
    }

    interface Presenter : MvpPresenter<View> {
        fun load(isRefresh: Boolean)
        fun loadNext()
        fun markRead(item: NotificationItem)
        fun handleAction(item: NotificationItem)
        fun delete(item: NotificationItem)
    }
}
