package ru.welsavia.channelone.tv1player.p2p.teleport

import com.dorsaren.sdk.model.stat.DownloadStatSegment
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.welsavia.channelone.tv1player.p2p.PeerToPeerEventsListener
import ru.welsavia.channelone.tv1player.p2p.SegmentStat

class TeleportEventsImplTest {

    @Test
    fun segmentStatWithoutResultReachesTheListenerAsTheEmptyStat() {
        val loaded = mutableListOf<SegmentStat>()
        val listener = object : PeerToPeerEventsListener by PeerToPeerEventsListener.Empty {
            override fun onSegmentLoaded(stat: SegmentStat) {
                loaded += stat
            }
        }

        TeleportEventsImpl(listener).onSegmentLoaded(DownloadStatSegment(1L, null, null, null))

        assertEquals(listOf(SegmentStat.createEmptySegmentState()), loaded)
    }
}
