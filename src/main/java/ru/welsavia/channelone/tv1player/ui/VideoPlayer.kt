package ru.welsavia.channelone.tv1player.ui

import androidx.media3.ui.PlayerView
import ru.welsavia.channelone.tv1player.entities.VideoProperties

/**
 * The media3 player the live-player kit drives: what it plays (content type with its state), where
 * it stands, and the quality and P2P settings it applies.
 */
interface VideoPlayer {

    val contentType: ContentType

    val currentState: State

    /** Position in the current item, ms. */
    val currentPosition: Long

    /** Length of the seekable live window, ms; 0 or less when unknown. */
    val liveWindowDuration: Long

    /** Media buffered ahead of the position, ms. */
    val totalBufferedDuration: Long

    val availableVideoProperties: List<VideoProperties>

    /** Wall-clock time (ms) of the frame being shown, from the stream's program date-time. */
    fun getCurrentTimestamp(): Long

    /** Distance of the position behind the live edge, ms. */
    fun getLiveOffset(): Long

    fun setState(contentType: ContentType)

    fun isBufferingActive(): Boolean

    fun seekTo(position: Long)

    fun selectNextSubtitle()

    fun enableP2p()

    fun disableP2p()

    fun setMaxResolution(height: Int, width: Int)

    fun setAutoCappingIsEnabled(isEnabled: Boolean)

    fun setForceCappingBitrate(maxBitrateBps: Int?)

    fun setAestheteCappingBitrate(maxBitrateBps: Int?)

    fun setDisplay(playerView: PlayerView?)

    sealed class State {
        object NULL : State()
        object PREPARING : State()
        object PREPARED : State()
        object STARTED : State()
        object PAUSED : State()
        object STOPPED : State()
        object ENDED : State()
        class ERROR(val exception: Exception) : State()
    }

    /**
     * What is playing, with the state it is in; copyWithState gives the same kind in another state.
     */
    sealed class ContentType(open val state: State) {
        abstract fun copyWithState(state: State): ContentType

        data class NULL(override val state: State = State.NULL) : ContentType(state) {
            override fun copyWithState(state: State) = copy(state = state)
        }

        data class ADVERT(override val state: State) : ContentType(state) {
            override fun copyWithState(state: State) = copy(state = state)
        }

        data class MAIN(override val state: State) : ContentType(state) {
            override fun copyWithState(state: State) = copy(state = state)
        }

        data class VOD(override val state: State) : ContentType(state) {
            override fun copyWithState(state: State) = copy(state = state)
        }

        data class DVR(override val state: State) : ContentType(state) {
            override fun copyWithState(state: State) = copy(state = state)
        }

        data class GEO_BLOCKED(override val state: State) : ContentType(state) {
            override fun copyWithState(state: State) = copy(state = state)
        }

        data class RESTRICTION(override val state: State) : ContentType(state) {
            override fun copyWithState(state: State) = copy(state = state)
        }
    }

    enum class ErrorCode {
        REMOTE_CONFIG,
        NETWORK,
        LIVE_STREAM,
        ADVERT,
    }
}
