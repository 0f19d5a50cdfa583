package tv.beltenia.app.sport.repos

import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.models.SportcastsParams

/**
 * Pages of sport broadcasts (sportcasts) of an event and filter set.
 */
class SportcastsRepository(
    val api: ApiContract,
) {
    /**
     * The page that starts at [offset]; an empty page means there is nothing more.
     */
    suspend fun getSportcasts(params: SportcastsParams, offset: Int): List<Broadcast> {
        return api.sportcasts(PAGE_SIZE, params.event, offset, params.filters).items
    }

    companion object {
        private const val PAGE_SIZE = 25
    }
}
