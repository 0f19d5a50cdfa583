/*
 * Filter that accepts a video variant only when its bitrate is no greater than the force-capping
 * bitrate in the rules.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.entities.VideoProperties

internal class ForceCappingBitrateFilter(
    private val rules: QualityRules
) : (VideoProperties) -> Boolean {

    override fun invoke(videoProperties: VideoProperties): Boolean {
        // If no force-capping bitrate is set, every variant passes.
        return rules.forceCappingBitrate?.let { forceCappingBitrate ->
            videoProperties.bitrate <= forceCappingBitrate
        } ?: true
    }
}
