package ru.valvoro.ctc_android_adsdk.yandex

import androidx.media3.ui.PlayerView

import com.yandex.mobile.ads.instream.player.ad.InstreamAdPlayer
import com.yandex.mobile.ads.instream.player.ad.InstreamAdPlayerListener
import com.yandex.mobile.ads.video.playback.model.VideoAd

/**
 * The ad player handed to the in-roll: one [SampleVideoAdPlayer] for each prepared video ad, all
 * rendering into the same PlayerView.
 */
class SampleInstreamAdPlayer(private val playerView: PlayerView) : InstreamAdPlayer {

    val adPlayers = HashMap<VideoAd, SampleVideoAdPlayer>()

    var currentVideoAd: VideoAd? = null

    private var listener: InstreamAdPlayerListener? = null

    override fun setInstreamAdPlayerListener(listener: InstreamAdPlayerListener?) {
        this.listener = listener
        adPlayers.values.forEach { it.setListener(listener) }
    }

    override fun prepareAd(videoAd: VideoAd) {
        val player = SampleVideoAdPlayer(videoAd, playerView)
        player.setListener(listener)
        adPlayers[videoAd] = player
        player.prepareAd()
    }

    override fun playAd(videoAd: VideoAd) {
        currentVideoAd = videoAd
        adPlayers[videoAd]?.playAd()
    }

    override fun pauseAd(videoAd: VideoAd) {
        adPlayers[videoAd]?.pauseAd()
    }

    override fun resumeAd(videoAd: VideoAd) {
        adPlayers[videoAd]?.resumeAd()
    }

    override fun stopAd(videoAd: VideoAd) {
        adPlayers[videoAd]?.stopAd()
    }

    override fun skipAd(videoAd: VideoAd) {
        adPlayers[videoAd]?.stopAd()
    }

    override fun releaseAd(videoAd: VideoAd) {
        adPlayers.remove(videoAd)?.release()
        if (currentVideoAd == videoAd) currentVideoAd = null
    }

    override fun setVolume(videoAd: VideoAd, volume: Float) {
        adPlayers[videoAd]?.adPlayer?.volume = volume
    }

    override fun getVolume(videoAd: VideoAd): Float = adPlayers[videoAd]?.adPlayer?.volume ?: 0f

    override fun getAdDuration(videoAd: VideoAd): Long = adPlayers[videoAd]?.adPlayer?.duration ?: 0L

    override fun getAdPosition(videoAd: VideoAd): Long = adPlayers[videoAd]?.adPlayer?.currentPosition ?: 0L

    override fun isPlayingAd(videoAd: VideoAd): Boolean = adPlayers[videoAd]?.adPlayer?.isPlaying ?: false
}
