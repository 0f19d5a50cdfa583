/*
 * Sorts video variants by bitrate, highest first, because the arguments to compareValues are
 * swapped.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.entities.VideoProperties

internal class BitrateDescendingComparator : Comparator<VideoProperties> {
    override fun compare(first: VideoProperties, second: VideoProperties): Int {
        return compareValues(second.bitrate, first.bitrate)
    }
}
