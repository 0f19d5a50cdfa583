/*
 * Turns live, DVR and VOD balancer data into ordered queues of playable sources.
 * createStreamUrlsQueue picks a source order by geo and expands it into SourceInfo entries. The
 * constructor runs updateWith, so all three queues are set before any read, and each later call
 * rebuilds them together.
 */
package ru.welsavia.channelone.tv1player.player

import java.util.LinkedList

import ru.welsavia.channelone.tv1player.api.model.SrcOrder
import ru.welsavia.channelone.tv1player.player.model.BalancerData
import ru.welsavia.channelone.tv1player.player.model.LiveStreamInfo
import ru.welsavia.channelone.tv1player.player.model.SourceInfo
import ru.welsavia.channelone.tv1player.player.model.VideoType
import ru.welsavia.channelone.tv1player.util.Loggi

class LiveStreamInfoResolver(
    val liveStreamInfo: LiveStreamInfo,
    val srcOrder: SrcOrder,
    val initialBitrate: Int = Int.MAX_VALUE
) {

	lateinit var mappedStreamInfo: MappedStreamInfo
	lateinit var dvrMappedStreamInfo: MappedStreamInfo
	lateinit var vodMappedStreamInfo: MappedStreamInfo

	init {
		updateWith(liveStreamInfo)
	}

    /**
     * Null data yields an empty queue rather than a failure.
     */
    fun createStreamUrlsQueue(data: BalancerData?): LinkedList<SourceInfo> {
        if (data == null) {
            return LinkedList()
        }
        // The first geo rule whose geo list contains the balancer geo wins; if none matches,
        // mainSrcOrder is used.
        val set = srcOrder.geoSrcOrders.firstOrNull {
            it.geo.contains(data.geo)
        }

        val srcOrders = set?.srcOrder ?: srcOrder.mainSrcOrder
        // Sources follow the order's type sequence and skip blank URLs; for example, [HLS, MPD]
        // puts every HLS URL before any MPD one.
        val notFilteredSourceInfoList = srcOrders.flatMap {
            when (it) {
                VideoType.MPDP -> data.liveMpdpStreamPlaylist.filter { s -> s.url.isNotEmpty() }
                    .map { s ->
	                    SourceInfo(VideoType.MPDP, s, data.dashTimeStampDeltaMs, data.timeZoneMs, initialBitrate, data.p2pMode)
                    }

                VideoType.MPD -> data.liveMpdStreamPlaylist.filter { s -> s.url.isNotEmpty() }
                    .map { s ->
	                    SourceInfo(VideoType.MPD, s, data.dashTimeStampDeltaMs, data.timeZoneMs, initialBitrate, data.p2pMode)
                    }

                // HLS takes the HLS timestamp delta, while both DASH types take the DASH delta.
                VideoType.HLS -> data.liveHlsStreamPlaylist.filter { s -> s.url.isNotEmpty() }
                    .map { s ->
	                    SourceInfo(VideoType.HLS, s, data.hlsTimeStampDeltaMs, data.timeZoneMs, initialBitrate, data.p2pMode)
                    }

                else -> {
                    // Other types are logged and contribute nothing.
                    Loggi.d("Unsupported video type $it")
                    emptyList()
                }
            }
        }
        return LinkedList(notFilteredSourceInfoList)
    }

	fun updateWith(newLiveStreamInfo: LiveStreamInfo) {
		// Null parts of the update fall back to the values passed to the constructor, not to the
		// previous update.
		val newData = LiveStreamInfo(
			newLiveStreamInfo.live ?: liveStreamInfo.live,
			newLiveStreamInfo.dvr ?: liveStreamInfo.dvr,
			newLiveStreamInfo.vod ?: liveStreamInfo.vod,
		)
		// Each call replaces all three queues, discarding their current contents.
		mappedStreamInfo = MappedStreamInfo(createStreamUrlsQueue(newData.live))
		dvrMappedStreamInfo = MappedStreamInfo(createStreamUrlsQueue(newData.dvr))
		vodMappedStreamInfo = MappedStreamInfo(createStreamUrlsQueue(newData.vod))
	}

	data class MappedStreamInfo(
		val urlsQueue: LinkedList<SourceInfo>
	)
}
