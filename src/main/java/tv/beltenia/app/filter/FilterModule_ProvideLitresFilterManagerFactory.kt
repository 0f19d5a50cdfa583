/*
 * Dagger factory whose get builds a fresh FilterManager from gsonProvider's Gson on every call,
 * typed as Any.
 */
package tv.beltenia.app.filter

import com.google.gson.Gson

import dagger.internal.Factory
import dagger.internal.Provider

import tv.beltenia.app.serials.FilterManager

class FilterModule_ProvideLitresFilterManagerFactory(
    private val module: FilterModule,
    private val gsonProvider: Provider<Gson>
) : Factory<Any> {
    override fun get() = module.run { FilterManager(gsonProvider.get()) }
}
