/*
 * Loads highlight details through a cache keyed by highlight id, then overlays a broadcast
 * purchase flag looked up with the user's token and cached separately per broadcast and token. A
 * forced load drops both cached entries before refetching.
 */
package tv.beltenia.app.sport.repos

import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.cache.LRUCache
import tv.beltenia.app.sport.models.HighlightBroadcastDetails
import tv.beltenia.app.sport.models.HighlightDetails

class HighlightDetailsRepository(
    private val api: ApiContract,
    private val authManager: AuthManagerContract,
) {

    private val cache = LRUCache<String, HighlightDetails>(10)
    private val purchaseStatusCache = LRUCache<String, Boolean>(30)

    suspend fun loadHighlightDetails(highlightId: String, force: Boolean): HighlightDetails {
        if (force) cache.remove(highlightId)
        if (!cache.containsKey(highlightId)) cache.put(highlightId, api.highlightDetails(highlightId))
        val details = cache[highlightId]!!
        return withBroadcastPurchaseStatus(details, force = force)
    }

    private suspend fun withBroadcastPurchaseStatus(details: HighlightDetails, force: Boolean): HighlightDetails {
        // Without a non-blank token, details come back with no status lookup.
        val token = authManager.getToken(false)?.takeIf { it.isNotBlank() } ?: return details
        val broadcastId = details.broadcast.id
        // Purchase status is cached per broadcast and per user token
        val key = "$broadcastId:$token"
        if (force) purchaseStatusCache.remove(key)

        val purchased = if (purchaseStatusCache.containsKey(key)) {
            purchaseStatusCache.get(key)
        } else {
            val status = runCatching { api.broadcastStatus(broadcastId, token).isPurchased == true }
                .getOrNull() ?: return details
            purchaseStatusCache.put(key, status)
            purchaseStatusCache.get(key)
        } ?: return details

        // Only a true status, or a missing flag, overrides: details already marked true stay true
        // even if the status says false, while a null flag with status false becomes false.
        if (purchased || details.broadcast.isPurchased == null) {
            return details.copy(broadcast = details.broadcast.copy(isPurchased = purchased))
        }
        return details
    }
}
