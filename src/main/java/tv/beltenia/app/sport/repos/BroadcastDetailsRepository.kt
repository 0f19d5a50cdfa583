/*
 * Returns broadcast details from a small cache with a per-user purchase flag laid over them.
 * getBroadcastDetails reuses or fetches the base details, then withPurchaseStatus looks up the
 * flag under a "broadcastId:token" key, so different tokens never share an answer. A flag recorded
 * through markPurchased outranks the backend's answer. With a blank token, details come back
 * without the overlay.
 */
package tv.beltenia.app.sport.repos

import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.cache.LRUCache
import tv.beltenia.app.sport.models.BroadcastDetails

class BroadcastDetailsRepository(
    private val api: ApiContract, private val authManager: AuthManagerContract
) {

    /**
     * Base details are keyed by broadcast id only, so every token shares them.
     */
    private val cache = LRUCache<String, BroadcastDetails>(10)
    /**
     * Holds backend purchase answers, and forceRefresh clears only that one key.
     */
    private val purchaseStatusCache = LRUCache<String, Boolean>(30)
    /**
     * Filled only by markPurchased and never cleared on refresh, so a local purchase outlasts a
     * backend answer that has not caught up.
     */
    private val confirmedPurchaseStatusCache = LRUCache<String, Boolean>(30)

    suspend fun getBroadcastDetails(
        broadcastId: String, forceRefresh: Boolean
    ): BroadcastDetails {
        if (forceRefresh) {
            cache.remove(broadcastId)
        }

        if (!cache.containsKey(broadcastId)) {
            val response = api.broadcastDetails(broadcastId)
            cache.put(broadcastId, response)
        }

        // The entry is present because the block above inserts it when it is missing.
        val baseDetails = cache.get(broadcastId)!!
        return withPurchaseStatus(baseDetails, broadcastId, forceRefresh)
    }

    suspend fun markPurchased(broadcastId: String) {
        val token = authManager.getToken(true)
        if (token.isBlank()) return
        // Uses the same key format as withPurchaseStatus, so its lookups find these entries.
        val cacheKey = "$broadcastId:$token"
        confirmedPurchaseStatusCache.put(cacheKey, true)
        purchaseStatusCache.put(cacheKey, true)
    }

    private suspend fun withPurchaseStatus(
        details: BroadcastDetails,
        broadcastId: String,
        forceRefresh: Boolean
    ): BroadcastDetails {
        val token = authManager.getToken(true)
        if (token.isBlank()) return details

        val cacheKey = "$broadcastId:$token"
        if (confirmedPurchaseStatusCache.get(cacheKey) == true) {
            return details.copy(isPurchased = true)
        }

        if (forceRefresh) {
            purchaseStatusCache.remove(cacheKey)
        }

        if (!purchaseStatusCache.containsKey(cacheKey)) {
            val isPurchased = runCatching {
                api.broadcastStatus(broadcastId, token).isPurchased == true
            }.getOrElse {
                // This non-local return hands back the details unchanged and caches nothing, so
                // the next call retries.
                return details
            }

            purchaseStatusCache.put(cacheKey, isPurchased)
        }

        val backendPurchase = purchaseStatusCache.get(cacheKey)

        return when {
            backendPurchase == null -> details
            backendPurchase -> details.copy(isPurchased = true)
            // A backend false only fills a missing flag: null becomes false, while an existing
            // true or false is kept.
            details.isPurchased == null -> details.copy(isPurchased = false)
            else -> details
        }
    }

}
