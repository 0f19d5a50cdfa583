package tv.beltenia.app.channels.fragments

import ru.welsavia.channelone.tv1player.player.ModernValvoroTVPlayer
import ru.welsavia.channelone.tv1player.ui.VideoPlayer
import ru.valvoro.tvis.TvisSDK

class ChannelsFragmentLambda18(
    private val classId: Int,
    private val target: Any,
) : () -> Any {
    /**
     * Id 0 turns channel dragging back on and yields Unit; any other id expects a
     * ModernValvoroTVPlayer and yields a Boolean.
     */
    override fun invoke(): Any {
        return when (classId) {
            0 -> {
                val fragment = this.target as ChannelsFragment
                fragment.setDraggingEnabled(true)
                Unit
            }

            else -> {
                val player = target as ModernValvoroTVPlayer
                // True unless linear ads are allowed right now and no ad is already playing
                var adsForbidden = true
                // Every condition must hold for ads to be allowed: EPG permits them, not in
                // picture-in-picture, content is neither restriction nor geo-blocked, the player
                // is visible, and linear ads are enabled.
                if (player.isAdsAllowedFromEpg() &&
                    !player.isInPictureInPicture &&
                    player.videoPlayer.contentType !is VideoPlayer.ContentType.RESTRICTION &&
                    player.videoPlayer.contentType !is VideoPlayer.ContentType.GEO_BLOCKED &&
                    !player.isPlayerHidden &&
                    player.isLinearAdvertisementAllowed
                ) {
                    val tvisSDK: TvisSDK? = player.tvisSDK
                    // A missing SDK counts as no ad playing, so ads stay allowed when the other
                    // checks pass.
                    if (tvisSDK == null || !tvisSDK.isAdPlaying) {
                        adsForbidden = false
                    }
                }
                adsForbidden
            }
        }
    }
}
