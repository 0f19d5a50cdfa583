package tv.beltenia.app.player

import android.content.Context
import android.media.AudioManager
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat

/**
 * Takes and gives up audio focus for one player and tells it when the system takes focus away or
 * gives it back. [contentType] is an AudioAttributes content type (music, movie, ...).
 *
 * A permanent loss of focus is not undone by [requestFocus] with force == false: only an explicit
 * request (the user pressing play) takes focus back then.
 */
class AudioFocusController(
    context: Context,
    private val contentType: Int,
    private val onPause: () -> Unit,
    private val onResume: (startPlayback: Boolean) -> Unit,
    private val onVolume: (percent: Float) -> Unit,
    private val onForcePause: () -> Unit = onPause,
) {

    /**
     * The form the video players use: pause on a transient loss, pause on a permanent loss, resume
     * when focus comes back after a transient loss. Volume ducking is left to the system.
     */
    constructor(
        context: Context,
        streamType: Int,
        onSystemPause: () -> Any?,
        onSystemForcePause: () -> Any?,
        onSystemResume: () -> Any?,
    ) : this(
        context,
        streamType,
        { onSystemPause() },
        { _ -> onSystemResume() },
        { },
        { onSystemForcePause() },
    )

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private var hasFocus = false

    private var isLostPermanently = false

    private var isPausedByTransientLoss = false

    private var isDucked = false

    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                hasFocus = true
                if (isDucked) {
                    isDucked = false
                    onVolume(1f)
                }
                if (isPausedByTransientLoss) {
                    isPausedByTransientLoss = false
                    onResume(false)
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                isDucked = true
                onVolume(DUCK_VOLUME)
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                hasFocus = false
                isPausedByTransientLoss = true
                onPause()
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                hasFocus = false
                isLostPermanently = true
                isPausedByTransientLoss = false
                onForcePause()
            }
        }
    }

    private val focusRequest: AudioFocusRequestCompat =
        AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
            .setAudioAttributes(
                AudioAttributesCompat.Builder()
                    .setUsage(AudioAttributesCompat.USAGE_MEDIA)
                    .setContentType(contentType)
                    .build()
            )
            .setOnAudioFocusChangeListener(focusChangeListener)
            .build()

    /**
     * True when this player holds focus afterwards. Without [force], focus lost for good is not
     * requested again.
     */
    fun requestFocus(force: Boolean): Boolean {
        if (hasFocus) return true
        if (isLostPermanently && !force) return false
        val result = AudioManagerCompat.requestAudioFocus(audioManager, focusRequest)
        hasFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        if (hasFocus) {
            isLostPermanently = false
            isPausedByTransientLoss = false
        }
        return hasFocus
    }

    fun abandonFocus() {
        if (!hasFocus && !isPausedByTransientLoss) return
        isPausedByTransientLoss = false
        hasFocus = false
        AudioManagerCompat.abandonAudioFocusRequest(audioManager, focusRequest)
    }

    companion object {
        private const val DUCK_VOLUME = 0.2f
    }
}
