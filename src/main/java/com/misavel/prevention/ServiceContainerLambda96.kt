/*
 * Deferred factory keyed by i: 0 forces the who-calls event manager Lazy and returns a new
 * CallerIdEngine, 1 returns a channel tabs fragment's view model factory, and any other value
 * builds an EndlessDataLoader for a sport row fragment.
 */
package com.misavel.prevention

import tv.beltenia.app.base.utils.EndlessDataLoader
import tv.beltenia.app.channels.fragments.ChannelTabsFragment
import tv.beltenia.app.sport.fragments.SportHomeRowFragment
import tv.beltenia.app.tv.search.SearchFragmentLambda8

class ServiceContainerLambda96(private val i: Int, private val initialContext: Any) : () -> Any? {
    override fun invoke(): Any? {
        when (i) {
            0 -> {
                // Reading value forces the Lazy's initialisation, although the manager is not
                // handed to the engine.
                val whoCallsEventManager = ((initialContext as ServiceContainer).whoCallsEventManagerLazy as Lazy<*>).value as WhoCallsEventManager
                return CallerIdEngine()
            }
            1 -> return (initialContext as ChannelTabsFragment).viewModelFactory
        }
        val targetFragment = initialContext as SportHomeRowFragment
        val companion = SportHomeRowFragment.Companion
        val lambda = SearchFragmentLambda8(3, targetFragment)
        val lambda1 = ServiceContainerLambda88(2, targetFragment)
        return EndlessDataLoader(lambda, lambda1, 8)
    }
}
