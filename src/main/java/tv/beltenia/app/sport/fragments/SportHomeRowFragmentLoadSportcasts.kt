/*
 * Fetches the next page of sportcasts for a home row and updates the fragment's paging state. The
 * offset decides whether the page replaces or extends the list, and the next-page flag controls
 * the endless loader.
 */
package tv.beltenia.app.sport.fragments

import timber.log.Timber
import tv.beltenia.app.sport.models.SportcastsParams

internal suspend fun SportHomeRowFragment.loadSportcasts(params: SportcastsParams) {
    try {
        // 25 sportcasts per page
        val sportcastsResponse = sportcastsRepository.api
            .sportcasts(25, params.event, sportcastsOffset, params.filters)
        // Offset 0 means a fresh load, so the new page replaces the list. Later pages are
        // appended, and duplicate ids are dropped with the first copy kept.
        val items = when (sportcastsOffset) {
            0 -> sportcastsResponse.items
            else -> (sportcasts.orEmpty() + sportcastsResponse.items).distinctBy { it.id }
        }
        sportcasts = items
        // The offset advances by the count received, not by 25; for example, offset 25 plus 10
        // items gives 35.
        sportcastsOffset += sportcastsResponse.items.size
        // An empty page stops paging even if the server reports more.
        hasNextSportcastsPage = sportcastsResponse.hasNext && sportcastsResponse.items.isNotEmpty()

        _binding?.run {
            renderBroadcasts(items)
            if (hasNextSportcastsPage)
                sportcastsEndlessLoader.isEnabled = true
        }
    } catch (e: Exception) {
        Timber.w(e, "Unable to load sportcasts, rowId = ${row.id}")
    } finally {
        // This runs on both success and failure, so the refresh spinner always stops.
        _binding?.swipeRefreshLayout?.isRefreshing = false
    }
}
