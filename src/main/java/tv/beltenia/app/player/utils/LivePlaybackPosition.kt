package tv.beltenia.app.player.utils

import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.hls.HlsManifest

  /**
   * Checks if the player is playing a dynamic window and the current media item is positioned at or
   * near the window's live edge.
   *
   * Returns `null` if the current timeline is empty or if the media item at the current position is
   * not dynamic.
   */
  fun Player.isAtLivePosition(window: Timeline.Window):Boolean? {
      return this.currentTimeline.takeIf { !it.isEmpty }?.let { timeline ->
          timeline.getWindow(currentMediaItemIndex, window)
          if (!window.isDynamic) {
              return null
          }
          val positionMs = currentPosition
          val windowDurationMs = window.durationMs
          // A non-positive duration or a position outside the window gives no usable live edge, so
          // the result is unknown.
          if (windowDurationMs <= 0L || positionMs < 0 || positionMs > windowDurationMs) {
              return null
          }
          // Tolerance is one HLS target duration plus one second, e.g. 6_000_000 us becomes 6000 +
          // 1000 = 7000 ms; without a positive target duration it is 5000 ms.
          val toleranceMs =
              (window.manifest as? HlsManifest)
                  ?.mediaPlaylist
                  ?.targetDurationUs
                  ?.takeIf { it > 0 }
                  ?.div(1000L)
                  ?.plus(1_000L)
                  ?: 5_000L
          val currentLiveOffset = currentLiveOffset
          val targetLiveOffset = window.liveConfiguration?.targetOffsetMs ?: C.TIME_UNSET
          if (currentLiveOffset != C.TIME_UNSET && targetLiveOffset != C.TIME_UNSET) {
              // Preferred check when both offsets are known: live if the current offset exceeds
              // the target by no more than the tolerance.
              currentLiveOffset <= targetLiveOffset + toleranceMs
          } else {
              val liveEdgePositionMs =
                  window.defaultPositionMs.takeIf { it > 0 } ?: windowDurationMs
              positionMs >= liveEdgePositionMs - toleranceMs
          }
      }
  }
