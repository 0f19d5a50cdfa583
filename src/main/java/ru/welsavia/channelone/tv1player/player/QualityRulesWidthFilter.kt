package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.entities.VideoProperties

// Keeps only variants no wider than the auto-capping maximum resolution.
internal class QualityRulesWidthFilter(
    private val rules: QualityRules,
) : (VideoProperties) -> Boolean {

    override fun invoke(properties: VideoProperties): Boolean {
        // A variant exactly as wide as the cap passes; the default Int.MAX_VALUE width admits
        // every variant.
        return properties.width <= rules.autoCappingMaxResolution.width
    }

}
