/*
 * Handles each live stream result for the shared view model. On success it picks geo info for the
 * current content mode, creates or refreshes the stream info resolver, and then starts the player.
 * Errors are reported and passed to the model's error handling, and secondary API failures go to a
 * separate listener. Loading results are ignored.
 */
package ru.welsavia.channelone.tv1player.ui

import kotlinx.coroutines.flow.FlowCollector

import ru.welsavia.channelone.tv1player.api.model.LiveStreamResult
import ru.welsavia.channelone.tv1player.exceptions.StreamException
import ru.welsavia.channelone.tv1player.player.LiveStreamInfoResolver
import ru.welsavia.channelone.tv1player.player.model.mapper.GeoInfoMapper
import ru.welsavia.channelone.tv1player.util.IdHelper

class ValvoroTVPlayerViewModelRequestLiveStreamInfoClosure2(
    private val model: ValvoroTVPlayerViewModel,
    private val shouldTrackContentStartOnStart: Boolean
) : FlowCollector<LiveStreamResult> {
    override suspend fun emit(liveStreamResult: LiveStreamResult) {
        when (liveStreamResult) {
            is LiveStreamResult.Loading -> {
            }
            is LiveStreamResult.Success -> {
                // Geo info follows the active mode, and Idle uses the live section just as Live
                // does. In Dvr or Vod mode, a missing section sets geoInfo to null and clears any
                // earlier value.
                when (model.contentModeManager.currentMode) {
                    is ContentMode.Idle, is ContentMode.Live -> {
                        model.geoInfo = GeoInfoMapper.mapToGeoInfo(liveStreamResult.data.live)
                    }
                    is ContentMode.Dvr -> {
                        model.geoInfo = liveStreamResult.data.dvr?.let { GeoInfoMapper.mapToGeoInfo(it) }
                    }
                    is ContentMode.Vod -> {
                        model.geoInfo = liveStreamResult.data.vod?.let { GeoInfoMapper.mapToGeoInfo(it) }
                    }
                }

                // The resolver is built once, using the source order and initial bitrate from the
                // config. Later results only update it, so those config values take effect only
                // when it is created.
                model.liveStreamInfoResolver.let { resolver ->
                    if (resolver == null) {
                        model.liveStreamInfoResolver =
                            LiveStreamInfoResolver(
                                liveStreamInfo = liveStreamResult.data,
                                srcOrder = model.playerConfiguration.srcOrder,
                                initialBitrate = model.playerConfiguration.initialBitrate
                            )
                    } else {
                        resolver.updateWith(liveStreamResult.data)
                    }
                }

                // Autoplay happens only when the model is not restoring and play-after-init is
                // set. For example, restoring with isPlayAfterInit true gives isAutoPlay false.
                model.startPlayer(
                    isAutoPlay = model.isRestoring.not() && model.isPlayAfterInit,
                    needStartTrigger = shouldTrackContentStartOnStart
                )
            }
            is LiveStreamResult.Error -> {
                // The current stream info provider is dropped only in Live mode, and other modes
                // keep theirs.
                if (model.contentModeManager.currentMode is ContentMode.Live) {
                    model.currentStreamInfoProvider = null
                }

                // One generated code is passed to both the tracker report and processError, so
                // both refer to the same failure.
                val errorCode = IdHelper.generateErrorCode()
                val liveStreamResponseError = liveStreamResult.error
                val message =
                    "Не удалось воспроизвести видео прямого вещания ${liveStreamResponseError.errorId}"
                val throwable = StreamException("Stream balancer config fetch error")
                // The failure is reported to tracking before the model processes the error.
                model.trackerManager.mainContentError(message, throwable, errorCode, liveStreamResponseError)
                model.processError(liveStreamResponseError, errorCode)
            }
            is LiveStreamResult.SecondaryApiParseResponseError -> {
                model.secondaryApiErrorListener.onParseResponseError(liveStreamResult.apiUrl, liveStreamResult.e)
            }
            is LiveStreamResult.SecondaryApiRequestHttpError -> {
                model.secondaryApiErrorListener.onRequestHttpErrorCode(
                    liveStreamResult.httpErrorCode,
                    liveStreamResult.apiUrl,
                    liveStreamResult.e
                )
            }
        }
    }
}
