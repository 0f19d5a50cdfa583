/*
 * Keeps ValvoroPlayer in step with the third-party player's callbacks. When a player instance
 * arrives, it is stored and a fresh audio focus controller is built whose callbacks update
 * playWhenReady, the player and the state listener together. Playback is then left paused unless
 * playWhenReady holds and focus is granted, and the media controller and cast button are wired up.
 * Play clicks repeat the playWhenReady and focus check, while pause clicks and errors only report
 * state. Each callback that does work first checks isReleased.
 */
package tv.beltenia.app.player

import android.app.AlertDialog
import android.media.AudioManager
import ru.welsavia.channelone.tv1player.cast.ChromeCastDeviceViewModel
import ru.welsavia.channelone.tv1player.cast.ChromeCastIsAvailableListener
import ru.welsavia.channelone.tv1player.dialog.SelectCafDeviceDialogBuilder
import ru.welsavia.channelone.tv1player.dialog.SelectCafDeviceItemClickListener
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerListener
import ru.welsavia.channelone.tv1player.player.ValvoroTvPlayerApi
import ru.welsavia.channelone.tv1player.player.model.OrbitInfo
import ru.welsavia.channelone.tv1player.ui.VideoPlayer
import timber.log.Timber
import tv.beltenia.app.base.extensions.setVisible

class ValvoroPlayerValvoroPlayerListenerClosure(private val player: ValvoroPlayer) : ValvoroTVPlayerListener {
    override fun onInitValvoroTVPlayer(valvoroPlayer: ValvoroTvPlayerApi?) {
        val playerFragment = player.playerFragment
        // A player delivered after release is paused and never stored.
        if (player.isReleased) {
            valvoroPlayer?.pause()
            return
        }

        // Drops focus held by the previous controller before it is replaced below.
        player.audioFocusController?.abandonFocus()
        player.valvoroPlayer = valvoroPlayer
        player.onPictureInPictureParamsChanged.invoke()

        // With no player, the focus controller is discarded and the media controller and cast
        // button are left untouched.
        if (valvoroPlayer == null) {
            player.audioFocusController = null
            player.playbackStateListener?.invoke(false)
            return
        }

        // Force pause clears playWhenReady, so a later onPlayClick pauses instead of playing;
        // resume sets it again.
        player.audioFocusController = AudioFocusController(
            context = playerFragment.requireContext(),
            streamType = AudioManager.STREAM_MUSIC,
            onSystemPause = ValvoroPlayerLambda3(player),
            onSystemResume = {
                player.playWhenReady = true
                player.valvoroPlayer?.resume()
                player.playbackStateListener?.invoke(player.isPlaying)
            },
            onSystemForcePause = {
                player.playWhenReady = false
                player.valvoroPlayer?.pause()
                player.playbackStateListener?.invoke(false)
            }
        )

        // Если стоит playWhenReady, потрогаем фокус
        if (player.playWhenReady && player.audioFocusController?.requestFocus(force = false) == true) {
            // всё ок
        } else {
            // Оставим плеер в состоянии без play
            player.playWhenReady = false
            // Reached when playWhenReady was false, in which case focus is never requested, or
            // when focus was refused.
            player.playbackStateListener?.invoke(false)
            player.valvoroPlayer?.pause()
        }

        player.mediaControllerView?.setPlayer(valvoroPlayer)
        playerFragment.chromeCastIsAvailableListener = object : ChromeCastIsAvailableListener {
            override fun onChromeCastIsAvailableListener(isAvailable: Boolean) {
                player.mediaRouteButton?.setVisible(isAvailable)
            }
        }
        // Clicking lists the cast service's current devices by name; with no service or no
        // context, the click does nothing.
        player.mediaRouteButton?.setOnClickListener {
            // Диалог выбора Chromecast-устройства
            val fragment = player.playerFragment
            val chromeCastService = fragment.chromeCastService ?: return@setOnClickListener
            val list = ArrayList<ChromeCastDeviceViewModel>()
            for (cast in chromeCastService.getDevices()) {
                list.add(ChromeCastDeviceViewModel(cast.name, cast.title, cast.address))
            }
            val context = fragment.context ?: return@setOnClickListener
            val builder = SelectCafDeviceDialogBuilder(context)
            builder.list = list
            // Streams to the chosen device, found again by its address.
            builder.onItemSelect = { device ->
                chromeCastService.getDevices().firstOrNull { it.address == device.address }
                    ?.let { cast -> chromeCastService.startStream(cast, {}, {}) }
            }
            // Dialog items are device names in list order; the item listener receives the builder.
            val dialogBuilder = AlertDialog.Builder(builder.context)
            dialogBuilder.setItems(
                builder.list.map { it.name }.toTypedArray(),
                SelectCafDeviceItemClickListener(builder)
            ).setCancelable(true)
            val dialog = dialogBuilder.create()
            fragment.showDialogSafely(dialog)
        }
    }

    override fun onPlayClick() {
        if (player.isReleased) {
            return
        }

        // Пытаемся стартовать, только если получим фокус
        val canPlay = player.playWhenReady && (
            player.audioFocusController?.requestFocus(false) != false
            )

        // A missing focus controller makes requestFocus yield null, which counts as allowed:
        // playWhenReady true with no controller gives canPlay true.
        if (canPlay) {
            player.playWhenReady = true
        } else {
            // play не ожидался или фокус не дали — оставим паузу
            player.playWhenReady = false
            player.valvoroPlayer?.pause()
        }
        player.playbackStateListener?.invoke(player.isPlaying)
    }

    override fun onPauseClick() {
        if (player.isReleased) {
            return
        }
        // Pause only reports state; playWhenReady is left as it was.
        player.playbackStateListener?.invoke(player.isPlaying)
    }

    override fun onErrorValvoroTVPlayer(msg: String?, code: VideoPlayer.ErrorCode?) {
        if (player.isReleased) return
        Timber.w("Valvoro player error: code=$code, msg=$msg")
        // PiP params are refreshed after an error, as they are after a new player arrives.
        player.onPictureInPictureParamsChanged.invoke()
    }

    override fun onAdvertValvoroTVPlayer(ad: Boolean) {
    }

    override fun onOrbitChanged(orbitInfo: OrbitInfo) {
    }
}
