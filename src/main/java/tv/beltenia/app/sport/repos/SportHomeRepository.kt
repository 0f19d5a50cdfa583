package tv.beltenia.app.sport.repos

import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.sport.models.SportHomeFeed

/**
 * The sport home feed of the signed-in user (or of a guest); kept until a refresh asks for it again.
 */
class SportHomeRepository(
    private val api: ApiContract,
    private val authManager: AuthManagerContract,
) {
    private var feed: SportHomeFeed? = null

    suspend fun load(refresh: Boolean): SportHomeFeed {
        val cached = feed
        if (!refresh && cached != null) return cached
        val token = authManager.getToken(true).orNullIfEmpty()
        return api.sportHome(token).feed.also { feed = it }
    }
}
