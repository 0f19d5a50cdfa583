/*
 * Mutable quality-capping settings that filters such as QualityRulesWidthFilter hold by reference
 * and read on each call.
 */
package ru.welsavia.channelone.tv1player.player

internal class QualityRules {
    var aestheteCappingBitrate: Int? = null

    var isAutoCappingEnabled: Boolean = true
    var forceCappingBitrate: Int? = null
    /**
     * With the Int.MAX_VALUE default, every width passes the width filter.
     */
    var autoCappingMaxResolution: Resolution = Resolution(Int.MAX_VALUE, Int.MAX_VALUE)
    var maxBitrateForAutoQuality: Int = Int.MAX_VALUE

    data class Resolution(val height: Int, val width: Int)
}
