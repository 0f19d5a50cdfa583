package tv.beltenia.app.player.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import tv.beltenia.app.databinding.ViewPlaybackActionsBinding

/**
 * Holds the player's playback actions: a primary button with its progress and a secondary button.
 */
class PlaybackActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val binding = ViewPlaybackActionsBinding.inflate(LayoutInflater.from(context), this, true)
}
