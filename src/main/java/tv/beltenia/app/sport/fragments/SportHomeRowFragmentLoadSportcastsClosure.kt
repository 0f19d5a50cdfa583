/*
 * Fetches one page of up to 25 sportcasts for the fragment's row and stores the result on the
 * fragment. A zero offset replaces the list and any other offset appends to it, then the offset
 * and next-page flag advance for the next call.
 */
package tv.beltenia.app.sport.fragments

import kotlinx.coroutines.CoroutineScope

import timber.log.Timber

import tv.beltenia.app.sport.models.SportcastsParams

class SportHomeRowFragmentLoadSportcastsClosure(
    private val fragment: SportHomeRowFragment,
    private val params: SportcastsParams
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val sportcastsResponse = fragment.sportcastsRepository.api.sportcasts(
                25, params.event, fragment.sportcastsOffset, params.filters
            )
            val items = if (fragment.sportcastsOffset == 0) {
                sportcastsResponse.items
            } else {
                // Append the next page, skipping broadcasts that are already loaded
                (fragment.sportcasts.orEmpty() + sportcastsResponse.items).distinctBy { it.id }
            }
            fragment.sportcasts = items
            // Advances by the raw page size, not the merged count: offset 25 plus a 25-item page
            // with 3 duplicates gives 50.
            fragment.sportcastsOffset += sportcastsResponse.items.size
            // An empty page ends paging even when the server reports more.
            fragment.hasNextSportcastsPage = sportcastsResponse.hasNext && sportcastsResponse.items.isNotEmpty()

            // The state above is kept either way, but views are updated only while the binding
            // exists.
            if (fragment._binding != null) {
                fragment.renderBroadcasts(items)
                if (fragment.hasNextSportcastsPage) {
                    fragment.sportcastsEndlessLoader.isEnabled = true
                }
            }
        } catch (e: Exception) {
            Timber.w(e, "Unable to load sportcasts, rowId = ${fragment.row.id}")
        } finally {
            fragment._binding?.swipeRefreshLayout?.isRefreshing = false
        }
    }
}
