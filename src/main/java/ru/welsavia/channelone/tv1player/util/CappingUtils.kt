package ru.welsavia.channelone.tv1player.util

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object CappingUtils {

    /**
     * Writable only inside this module; callers outside it observe errors through the read-only
     * state.
     */
    internal val _state = MutableStateFlow<CappingState?>(null)
    val state: StateFlow<CappingState?> = _state.asStateFlow()

    /**
     * Each failed fetch is reported as one of these cases. A later failure replaces the earlier
     * value.
     */
    sealed interface CappingState {
        data class ParseResponseError(val url: String, val ex: Exception) : CappingState
        data class RequestHttpErrorCode(val code: Int, val url: String, val ex: Exception) :
            CappingState
    }

}
