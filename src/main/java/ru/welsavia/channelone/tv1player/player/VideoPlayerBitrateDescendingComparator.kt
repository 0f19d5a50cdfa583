/*
 * Orders VideoProperties by bitrate from highest to lowest by swapping the arguments to
 * compareValues.
 */
package ru.welsavia.channelone.tv1player.player

import kotlin.comparisons.compareValues
import ru.welsavia.channelone.tv1player.entities.VideoProperties

class VideoPlayerBitrateDescendingComparator : Comparator<VideoProperties> {

    //сортировка по убыванию битрейта
    override fun compare(a: VideoProperties, b: VideoProperties) = compareValues(b.bitrate, a.bitrate)
}
