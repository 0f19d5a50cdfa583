/*
 * Serves broadcast details by id from an LRUCache created with size 10, calling the API only on a
 * cache miss.
 */
package tv.beltenia.app.broadcasts.repos

import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.base.cache.LRUCache
import tv.beltenia.app.broadcasts.contracts.BroadcastDetailsContract
import tv.beltenia.app.broadcasts.models.BroadcastDetails

class BroadcastDetailsRepo(private val api: ApiContract) : BroadcastDetailsContract.Repo {

    private val cache = LRUCache<String, BroadcastDetails>(10)

    override suspend fun getBroadcastDetails(broadcastId: String, isRefresh: Boolean): BroadcastDetails {
        // A refresh drops the cached entry first, so the check below misses and fresh details are
        // fetched.
        if (isRefresh) cache.remove(broadcastId)
        if (!cache.containsKey(broadcastId)) {
            cache.put(broadcastId, api.broadcastDetails(broadcastId))
        }
        return cache.get(broadcastId)!!
    }
}
