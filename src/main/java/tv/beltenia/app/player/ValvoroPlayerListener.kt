/*
 * Reacts to the embedded TV player's lifecycle and control callbacks on behalf of a ValvoroPlayer.
 * When the underlying player becomes ready, it replaces the audio focus controller, applies the
 * playWhenReady decision, and wires the controller view, the quality controls and the cast button.
 * Later play, pause and error callbacks only refresh state. Every callback that has a body first
 * returns early if the wrapper is released.
 */
package tv.beltenia.app.player

import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerListener
import ru.welsavia.channelone.tv1player.player.ValvoroTvPlayerApi
import ru.welsavia.channelone.tv1player.player.model.OrbitInfo
import ru.welsavia.channelone.tv1player.ui.VideoPlayer
import timber.log.Timber

class ValvoroPlayerListener(private val player: ValvoroPlayer) : ValvoroTVPlayerListener {
    override fun onInitValvoroTVPlayer(valvoroPlayer: ValvoroTvPlayerApi?) {
        val playerFragment = player.playerFragment

        // A player that arrives after release is paused and never attached to the wrapper.
        if (player.isReleased) {
            valvoroPlayer?.pause()
            return
        }

        // The previous controller gives up focus before it is replaced or cleared. This happens
        // both when the new player is null and when it is not.
        player.audioFocusController?.abandonFocus()
        player.valvoroPlayer = valvoroPlayer

        player.onPictureInPictureParamsChanged.invoke()

        if (valvoroPlayer == null) {
            player.audioFocusController = null
            player.playbackStateListener?.invoke(false)

            return
        }

        val context = playerFragment.requireContext()

        val audioFocusController = AudioFocusController(
                context,
                3,
                ValvoroPlayerLambda4(0, player),
                ValvoroPlayerLambda5(0, player),
                ValvoroPlayerLambda6(0, player)
        )
        player.audioFocusController = audioFocusController

        // Playback stays requested only if it already was and focus is granted. Because of &&
        // short-circuiting, focus is not requested at all when playWhenReady is false.
        if (!(player.playWhenReady && audioFocusController.requestFocus(false))) {
            player.playWhenReady = false

            player.playbackStateListener?.invoke(false)

            player.valvoroPlayer?.pause()
        }

        player.mediaControllerView?.setPlayer(valvoroPlayer)
        player.updateQualityControls()

        playerFragment.chromeCastIsAvailableListener = ValvoroPlayerChromeCastListener(player)

        player.mediaRouteButton?.setOnClickListener(ValvoroPlayerLambda7(player))
    }

    override fun onPlayClick() {
        if (player.isReleased) {
            return
        }

        // A play click keeps playWhenReady true only if it was already true and focus is not
        // refused. A missing controller counts as granted, because null != false is true.
        player.playWhenReady = player.playWhenReady && player.audioFocusController?.requestFocus(
            false
        ) != false

        if (!player.playWhenReady) {
            player.valvoroPlayer?.pause()
        }

        player.playbackStateListener?.invoke(player.isPlaying)
    }

    override fun onPauseClick() {
        if (player.isReleased) return

        player.playbackStateListener?.invoke(player.isPlaying)
    }

    override fun onErrorValvoroTVPlayer(msg: String?, code: VideoPlayer.ErrorCode?) {
        if (player.isReleased) return

        Timber.w("Valvoro player error: code=$code, msg=$msg")

        // After logging, an error refreshes the picture-in-picture params but leaves playWhenReady
        // and the playback listener untouched.
        player.onPictureInPictureParamsChanged.invoke()
    }

    override fun onAdvertValvoroTVPlayer(isPlaying: Boolean) {
    }

    override fun onOrbitChanged(orbitInfo: OrbitInfo) {
    }
}
