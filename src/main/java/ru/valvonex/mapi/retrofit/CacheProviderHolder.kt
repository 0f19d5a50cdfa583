package ru.valvonex.mapi.retrofit

import ru.valvonex.storage.CacheManager
import ru.valvonex.tools.cache.ICacheManager

/**
 * Where the request interceptor gets the cache manager from (for ETags); the kit's CacheManager
 * unless the host sets another provider before the first request.
 */
object CacheProviderHolder {

    fun interface CacheManagerProvider {
        fun provide(): ICacheManager?
    }

    @JvmStatic
    var provider: CacheManagerProvider = CacheManagerProvider { CacheManager.getInstance() }
}
