/*
 * Dagger factory whose get creates a new FilterManager with the Gson from gsonProvider each call,
 * returned as Any.
 */
package tv.beltenia.app.filter

import com.google.gson.Gson

import dagger.internal.Factory
import dagger.internal.Provider

import tv.beltenia.app.serials.FilterManager

class FilterModule_ProvideSerialsFilterManagerFactory(
    private val module: FilterModule,
    private val gsonProvider: Provider<Gson>
) : Factory<Any> {
    override fun get(): Any = module.run { FilterManager(gsonProvider.get()) }
}
