/*
 * Closed set of states; a when over them covers every case without an else branch.
 */
package ru.welsavia.channelone.tv1player.ui

import ru.welsavia.channelone.tv1player.api.entries.RemoteConfig

sealed interface ViewModelState {
    object Loading : ViewModelState
    /**
     * The only state that carries data, the loaded remote config.
     */
    data class Ready(@JvmField val data: RemoteConfig) : ViewModelState
    object BufferingTimeout : ViewModelState
    object BufferingResume : ViewModelState
}
