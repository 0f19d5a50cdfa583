/*
 * Runnable whose classId picks its action: 0 moves an EditText cursor to the end of its text, and
 * any other value reloads a player fragment's content.
 */
package tv.beltenia.app.base.extensions

import android.widget.EditText
import androidx.media3.common.Player
import tv.beltenia.app.tv.player.fragments.BasePlayerFragment

class ViewExtLambda0(
    private val classId: Int,
    private val target: Any
) : Runnable {

    override fun run() {
        when (classId) {
            0 -> {
                val text = (target as? EditText)?.text
                (target as EditText).setSelection(text?.length ?: 0)
            }
            else -> {
                val instance = (target as BasePlayerFragment)
                // The reload happens only when the player is idle and content is non-null.
                if (instance.player?.player?.playbackState == Player.STATE_IDLE) {
                    instance.content?.let { instance.loadStream(it) }
                }
            }
        }
    }
}
