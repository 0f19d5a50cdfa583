package tv.beltenia.app.radio.player

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.AudioPlaybackConfiguration
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresApi

/**
 * Watches the device's audio playbacks while the radio plays and calls onOtherAudioPlaying when a
 * media playback that is not the radio's own starts. The radio's own tracks are the ones active
 * when onOwnAudioTrackChanged was last called.
 */
@RequiresApi(Build.VERSION_CODES.O)
class BackgroundAudioPlaybackMonitor(
    context: Context,
    private val onOtherAudioPlaying: () -> Unit,
) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val handler = Handler(Looper.getMainLooper())
    private var ownPlaybacks: Set<AudioPlaybackConfiguration> = emptySet()
    private var started = false

    /**
     * True while the radio itself is playing; other audio is only checked then.
     */
    var playbackActive = false

    private val playbackCallback = object : AudioManager.AudioPlaybackCallback() {
        override fun onPlaybackConfigChanged(configs: MutableList<AudioPlaybackConfiguration>) {
            checkPlayback(configs)
        }
    }

    fun start() {
        if (started) return
        started = true
        audioManager.registerAudioPlaybackCallback(playbackCallback, handler)
    }

    fun stop() {
        if (!started) return
        started = false
        audioManager.unregisterAudioPlaybackCallback(playbackCallback)
        ownPlaybacks = emptySet()
    }

    fun onOwnAudioTrackChanged() {
        ownPlaybacks = audioManager.activePlaybackConfigurations.toSet()
    }

    fun checkPlayback() {
        checkPlayback(audioManager.activePlaybackConfigurations)
    }

    private fun checkPlayback(configs: List<AudioPlaybackConfiguration>) {
        if (!started || !playbackActive) return
        val otherMediaPlaying = configs.any { config ->
            config !in ownPlaybacks && config.audioAttributes.usage == AudioAttributes.USAGE_MEDIA
        }
        if (otherMediaPlaying) {
            onOtherAudioPlaying()
        }
    }
}
