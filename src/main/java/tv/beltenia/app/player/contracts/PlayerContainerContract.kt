/*
 * Declares what a player container expects from its player fragment, details fragment and overlay
 * view. A player fragment must report its bounds and its maximized and menu state. The fullscreen
 * and picture-in-picture members have defaults, so fragments without that support need not
 * implement them.
 */
package tv.beltenia.app.player.contracts

import android.graphics.Rect

interface PlayerContainerContract {
    interface PlayerFragment {
        fun getPlayerRect(): Rect

        fun minimize()

        fun isMaximized(): Boolean

        fun closeMenu()

        fun isMenuOpened(): Boolean

        fun disallowBackgroundPlayback()

        fun isFullscreen() = false

        fun prepareForPictureInPicture() {}

        fun setPictureInPicturePlaybackStateListener(listener: (Boolean) -> Unit) {
        }

        /**
         * The default null means the fragment reports no playback state.
         */
        fun isPictureInPicturePlaybackActive(): Boolean? = null

        fun togglePictureInPicturePlayback(): Boolean = false

        fun onPictureInPictureEnterFailed() {}
    }

    interface DetailsFragment {
        fun onNetworkStateChanged(connected: Boolean)

        fun onAuthStateChanged()
    }

    interface OverlayView {
        fun onAuthStateChanged()

        fun onNetworkStateChanged(connected: Boolean)
    }
}
