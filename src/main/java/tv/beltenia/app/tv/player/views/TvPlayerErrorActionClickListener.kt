/*
 * Click listener that runs the error action's callback and does nothing when the action is null.
 */
package tv.beltenia.app.tv.player.views

import android.view.View

class TvPlayerErrorActionClickListener(
    private val action: TvPlayerErrorView.Action?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        action?.onClick?.invoke()
    }
}
