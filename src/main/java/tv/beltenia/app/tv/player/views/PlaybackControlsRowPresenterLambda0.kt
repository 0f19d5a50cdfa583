/*
 * A function object that forwards each clicked Action to the presenter's action click listener.
 */
package tv.beltenia.app.tv.player.views

import androidx.leanback.widget.Action

internal class PlaybackControlsRowPresenterLambda0(
    val presenter: PlaybackControlsRowPresenter
) : (Action) -> Unit {

    override operator fun invoke(action: Action) {
        presenter.onActionClickListener.onActionClicked(action)
    }
}
