package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.entities.VideoProperties

internal class BitrateDescendingComparator : Comparator<VideoProperties> {
    override fun compare(o: VideoProperties, o1: VideoProperties): Int {
        // Arguments are swapped so higher bitrates sort first, e.g. 3000 before 800.
        return compareValues(o1.bitrate, o.bitrate)
    }
}
