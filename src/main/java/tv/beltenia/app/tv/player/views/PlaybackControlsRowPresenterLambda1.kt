/*
 * Adapts the presenter's key listener to (KeyEvent) -> Boolean, passing it the stored view and the
 * event's key code.
 */
package tv.beltenia.app.tv.player.views

import android.view.KeyEvent
import android.view.View

internal class PlaybackControlsRowPresenterLambda1(
    val presenter: PlaybackControlsRowPresenter,
    val view: View,
) : (KeyEvent) -> Boolean {

    override operator fun invoke(event: KeyEvent): Boolean {
        return presenter.onKeyListener.onKey(view, event.keyCode, event)
    }
}
