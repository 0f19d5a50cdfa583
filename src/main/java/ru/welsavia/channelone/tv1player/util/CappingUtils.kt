/*
 * Runs the forced-capping config fetch on the IO dispatcher and exposes its failures as observable
 * state. CappingUtilsFetchForceCappingClosure2 performs the request and writes each error into
 * _state, which callers watch through the read-only state flow; a successful fetch leaves the
 * previous value in place.
 */
package ru.welsavia.channelone.tv1player.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import ru.welsavia.channelone.tv1player.api.entries.ForceCappingResult

object CappingUtils {

    /**
     * Internal so the fetch closure in this package can write it; it stays null until the first
     * failure.
     */
    internal val _state = MutableStateFlow<CappingState?>(null)
    val state: StateFlow<CappingState?> = _state.asStateFlow()

    /**
     * Fetches the forced-capping config on the IO dispatcher; null on any failure, with the cause
     * left in state.
     */
    suspend fun fetchForceCapping(url: String): ForceCappingResult.Config? =
        withContext(Dispatchers.IO) { CappingUtilsFetchForceCappingClosure2(url).invoke(this) }

    sealed interface CappingState {
        data class ParseResponseError(val url: String, val ex: Exception) : CappingState
        data class RequestHttpErrorCode(val code: Int, val url: String, val ex: Exception) :
            CappingState
    }

}
