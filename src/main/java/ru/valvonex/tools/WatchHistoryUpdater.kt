package ru.valvonex.tools

/**
 * Receives per-item changes to viewing progress.
 */
interface WatchHistoryUpdater {
    fun updateWatchHistory(changedData: ChangedData)

    // @brief data for watch history item
    data class ChangedData(val contentId: Int, val watchTime: Int)
}
