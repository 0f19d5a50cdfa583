/*
 * Pushes a TvPlayer's playback state to its BasePlayerFragment callback: current, buffered and
 * realtime positions, then supported actions.
 */
package tv.beltenia.app.tv.player

import tv.beltenia.app.tv.player.fragments.BasePlayerFragment

class TvPlayerPositionReporter(
    private val player: TvPlayer
) : () -> Unit {

    override fun invoke() {
        val exoPlayer = player.player
        val callback: BasePlayerFragment = player.callback

        // Positions are skipped while there is no player, but supported actions are always sent.
        if (exoPlayer != null) {
            callback.onPositionChanged(
                exoPlayer.getCurrentPosition(),
                exoPlayer.getBufferedPosition(),
                player.realtimePosition
            )
        }

        callback.onSupportedActionsChanged(player.supportedActions)
    }
}
