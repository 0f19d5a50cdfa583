/*
 * Filter that accepts a video variant only when its width is no greater than the width of the
 * auto-capping maximum resolution.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.entities.VideoProperties

internal class AutoCappingWidthFilter(
    private val rules: QualityRules
) : (VideoProperties) -> Boolean {

    override fun invoke(videoProperties: VideoProperties): Boolean {
        return videoProperties.width <= rules.autoCappingMaxResolution.width
    }
}
