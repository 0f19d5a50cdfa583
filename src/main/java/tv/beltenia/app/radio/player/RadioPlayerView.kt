/*
 * Mini player view bound to an injected AudioPlayer: its buttons forward taps to the player, and
 * as a player callback it mirrors metadata and playback state into the layout. Callback
 * registration follows window attachment. Attaching registers the view and replays the current
 * metadata and state, and detaching unregisters it. Injection runs in init, so audioPlayer is set
 * before any listener or callback can use it.
 */
package tv.beltenia.app.radio.player

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.view.isVisible

import coil3.asImage
import coil3.load
import coil3.request.crossfade

import javax.inject.Inject

import tv.beltenia.app.App
import tv.beltenia.app.analytics.YandexMetrica
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.getSelectableItemBackgroundDrawable
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.databinding.ViewRadioMiniPlayerBinding

class RadioPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), AudioPlayer.Callback {
    private val binding: ViewRadioMiniPlayerBinding = ViewRadioMiniPlayerBinding.inflate(
        LayoutInflater.from(context), this
    )

    @Inject
    lateinit var audioPlayer: AudioPlayer

    init {
        // Must come before anything reads audioPlayer, because reading a lateinit property before
        // injection throws.
        App.component.inject(this)

        setBackgroundColor(getColorCompat(R.color.card))
        foreground = context.getSelectableItemBackgroundDrawable()
        binding.closeImageView.setOnClickListener {
            // Close passes pauseOnly = false to stop, while the play/pause button uses pause()
            // instead.
            audioPlayer.stop(pauseOnly = false)
        }
        binding.previousImageView.setOnClickListener {
            audioPlayer.skipToPrevious(YandexMetrica.RadioPlaybackSource.PLAYER)
        }
        binding.playPauseImageView.setOnClickListener {
            // Only STATE_PLAYING counts as playing. Paused, buffering or a null state all lead to
            // a resume that requests audio focus.
            if (audioPlayer.playbackState?.state == PlaybackStateCompat.STATE_PLAYING) {
                audioPlayer.pause()
            } else {
                audioPlayer.resumeInternal(YandexMetrica.RadioPlaybackSource.PLAYER, requestAudioFocus = true)
            }
        }
        binding.nextImageView.setOnClickListener {
            audioPlayer.skipToNext(YandexMetrica.RadioPlaybackSource.PLAYER)
        }
    }

    private fun setIsPlaying(isPlaying: Boolean) {
        binding.playPauseImageView.setImageResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
        binding.playPauseImageView.contentDescription = context
            .getString(if (isPlaying) R.string.playback_notification_action_pause else R.string.playback_notification_action_play)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // In the layout editor, no callbacks are registered or replayed.
        if (isInEditMode) return

        audioPlayer.addCallback(this)
        // The current values are replayed so the view is filled at once rather than waiting for
        // the next change.
        onMetadataChanged(audioPlayer.metadata)
        onPlaybackStateChanged(audioPlayer.playbackState)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregistering on detach stops the player from keeping a reference to a view that is off
        // screen.
        audioPlayer.removeCallback(this)
    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        // Null metadata leaves the previous logo and texts in place.
        metadata?.let {
            val thumb: String? = metadata.getString(MediaMetadataCompat.METADATA_KEY_ART_URI)
            with(binding) {
                logoImageView.load(thumb) {
                    crossfade(false)
                    // The current logo serves as the placeholder and crossfade is off, so the old
                    // image stays until the new one replaces it without a fade.
                    placeholder(logoImageView.drawable?.asImage())
                }

                // A blank or missing title falls back to the album name.
                titleTextView.text = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
                    ?.takeIf { it.isNotBlank() } ?: metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)
                subtitleTextView.showIfTextNotNullOrEmpty(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))

                // Previous and next are hidden while a book is playing. This is checked only when
                // metadata changes, using playingData at that moment.
                val isBook = audioPlayer.playingData is AudioPlayer.PlayingData.Book
                previousImageView.isVisible = isBook.not()
                nextImageView.isVisible = isBook.not()
            }
        }
    }

    override fun onPlaybackStateChanged(playbackState: PlaybackStateCompat?) {
        playbackState?.let {
            // Buffering is ignored, so the icon keeps its last state rather than switching to play
            // while the stream loads.
            if (it.state != PlaybackStateCompat.STATE_BUFFERING) {
                setIsPlaying(it.state == PlaybackStateCompat.STATE_PLAYING)
            }
        }
    }

    override fun onForbiddenListener() {

    }

    override fun onStopPlayback() {

    }
}
