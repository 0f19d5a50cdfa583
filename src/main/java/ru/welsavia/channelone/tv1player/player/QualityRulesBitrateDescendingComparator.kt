/*
 * Comparator that reverses the natural bitrate order of video variants.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.entities.VideoProperties

// Orders video properties by bitrate, highest first.
internal class QualityRulesBitrateDescendingComparator : Comparator<VideoProperties> {

    override fun compare(first: VideoProperties, second: VideoProperties): Int {
        // Swapping the arguments reverses the order: with bitrates 3000 and 1500 the result is
        // negative, so 3000 sorts first.
        return second.bitrate.compareTo(first.bitrate)
    }
}
