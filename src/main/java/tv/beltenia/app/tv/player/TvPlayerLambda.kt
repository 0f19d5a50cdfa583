/*
 * A Function0 that dispatches on the class id set by its constructor. For a TvPlayer, it reports
 * the position, buffered position and wall-clock position, plus the action mask, to the fragment
 * callback. For an OnboardingFragment, it returns the grey dot drawable.
 */
package tv.beltenia.app.tv.player

import tv.beltenia.app.R
import tv.beltenia.app.main.fragments.OnboardingFragment

class TvPlayerLambda : Function0<Any?> {
    private val classId: Int
    private val target: Any?

    constructor(player: TvPlayer) : super() {
        this.classId = 0
        this.target = player
    }

    constructor(fragment: OnboardingFragment) : super() {
        this.classId = 1
        this.target = fragment
    }

    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                val player: TvPlayer = this.target as TvPlayer
                val exoPlayer = player.player
                if (exoPlayer != null) {
                    player.callback.onPositionChanged(
                        exoPlayer.currentPosition,
                        exoPlayer.bufferedPosition,
                        player.realtimePosition
                    )
                }
                // The action mask is sent even when no ExoPlayer exists.
                player.callback.onSupportedActionsChanged(player.supportedActions)
                return Unit
            }
            else ->
                return (this.target as OnboardingFragment).context?.getDrawable(R.drawable.dot_grey)
        }
    }
}
