package ru.valvoro.ctc_android_adsdk.yandex

import android.net.Uri

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

import com.yandex.mobile.ads.instream.player.ad.InstreamAdPlayerListener
import com.yandex.mobile.ads.instream.player.ad.error.InstreamAdPlayerError
import com.yandex.mobile.ads.video.playback.model.VideoAd

/**
 * Plays one Yandex video ad with its own ExoPlayer, shown in the shared PlayerView while it plays,
 * and reports its progress to the instream listener.
 */
class SampleVideoAdPlayer(
    private val videoAd: VideoAd,
    private val playerView: PlayerView
) : Player.Listener {

    val adPlayer: ExoPlayer = ExoPlayer.Builder(playerView.context).build()

    private var listener: InstreamAdPlayerListener? = null
    private var isPrepared = false
    private var isStarted = false

    init {
        adPlayer.addListener(this)
    }

    fun setListener(listener: InstreamAdPlayerListener?) {
        this.listener = listener
    }

    fun prepareAd() {
        adPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(videoAd.mediaFile.url)))
        adPlayer.prepare()
    }

    fun playAd() {
        playerView.player = adPlayer
        adPlayer.playWhenReady = true
    }

    fun pauseAd() {
        adPlayer.playWhenReady = false
        listener?.onAdPaused(videoAd)
    }

    fun resumeAd() {
        adPlayer.playWhenReady = true
        listener?.onAdResumed(videoAd)
    }

    fun stopAd() {
        adPlayer.stop()
        if (playerView.player === adPlayer) playerView.player = null
        listener?.onAdStopped(videoAd)
    }

    fun release() {
        if (playerView.player === adPlayer) playerView.player = null
        adPlayer.removeListener(this)
        adPlayer.release()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> if (!isPrepared) {
                isPrepared = true
                listener?.onAdPrepared(videoAd)
            }
            Player.STATE_ENDED -> {
                if (playerView.player === adPlayer) playerView.player = null
                listener?.onAdCompleted(videoAd)
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying && !isStarted) {
            isStarted = true
            listener?.onAdStarted(videoAd)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        listener?.onError(videoAd, InstreamAdPlayerError(InstreamAdPlayerError.Reason.UNKNOWN, error))
    }
}
