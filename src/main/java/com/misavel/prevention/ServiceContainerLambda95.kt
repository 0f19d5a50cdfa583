/*
 * Deferred factory keyed by i: 0 builds an OutboxHandler from six ServiceContainer managers, and
 * any other value treats the context as a player and reports whether linear ads are blocked right
 * now.
 */
package com.misavel.prevention

import ru.welsavia.channelone.tv1player.player.ModernValvoroTVPlayer
import ru.welsavia.channelone.tv1player.ui.VideoPlayer

class ServiceContainerLambda95(private val i: Int, private val initialContext: Any) : () -> Any? {
    override fun invoke(): Any? {
        when (i) {
            0 -> {
                val scope = initialContext as ServiceContainer
                return OutboxHandler(scope.getEventsCounterManager(), scope.getEventsManager(), scope.getConfigManager(), scope.getResultHandler(), scope.getEventCommonParametersManager(), scope.getPreferencesManager())
            }
        }
        val player = initialContext as ModernValvoroTVPlayer
        // true unless linear ads may be shown now and no ad is already playing
        var outlinerFactory: Boolean
        // Every condition must hold before an ad could start; for example, a player in
        // picture-in-picture goes straight to the else branch and the result is true.
        if (player.isAdsAllowedFromEpg() && !player.isInPictureInPicture
            && player.videoPlayer.contentType !is VideoPlayer.ContentType.RESTRICTION
            && player.videoPlayer.contentType !is VideoPlayer.ContentType.GEO_BLOCKED
            && !player.isPlayerHidden && player.isLinearAdvertisementAllowed
        ) {
            val tvisSDK = player.tvisSDK
            outlinerFactory = false
            // A null tvisSDK counts as no ad playing, so the result stays false only when ads are
            // allowed and none is running.
            if (tvisSDK?.isAdPlaying ?: false) {
                outlinerFactory = true
            }
        } else {
            outlinerFactory = true
        }
        return outlinerFactory
    }
}
