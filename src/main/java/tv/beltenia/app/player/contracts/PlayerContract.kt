/*
 * Defines the base player presenter and view. The channel, broadcast and serial views extend this
 * view, and the highlights and trailers presenters reuse this presenter unchanged.
 */
package tv.beltenia.app.player.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.models.Media

interface PlayerContract {
    interface Presenter: MvpPresenter<View> {
        fun loadStream(content: Content)
    }

    interface View: MvpView {
        /**
         * Defaults to true, and a view can override it to decline player callbacks.
         */
        fun canHandlePlayerCallback() = true

        fun setMedia(media: Media)
        fun setSubtitle(subtitle: String?)

        fun showContent(show: Boolean)
        fun showLoading()
        fun showError()
        fun showNotFoundError()
        fun showNotPurchasedError()
        fun showPermissionDeniedError()
        fun showRestrictedAccessError()
    }
}
