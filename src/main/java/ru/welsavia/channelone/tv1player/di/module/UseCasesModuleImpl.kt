/*
 * Acts as a dependency container for shared helpers, mapping each requested type's class to a
 * function that builds an instance on demand. Callers get a builder through getProvider and invoke
 * it; most entries construct a new object on every call. Some entries pull dependencies from
 * sibling modules in the modules list, which must be assigned before those entries are invoked.
 * The frequency-manager factory is built once and reused through a private cached field.
 */
package ru.welsavia.channelone.tv1player.di.module

import okhttp3.OkHttpClient
import kotlin.reflect.KClass

import ru.welsavia.channelone.tv1player.App
import ru.welsavia.channelone.tv1player.db.FrequencyDbHelper
import ru.welsavia.channelone.tv1player.frequency.UserFrequencyManagerFactory
import ru.welsavia.channelone.tv1player.frequency.UserFrequencyManagerFactoryImpl
import ru.welsavia.channelone.tv1player.internetrestriction.WhiteListChecker
import ru.welsavia.channelone.tv1player.internetrestriction.WhiteListCheckerImpl
import ru.welsavia.channelone.tv1player.p2p.checker.FeatureCheckerManager
import ru.welsavia.channelone.tv1player.p2p.checker.FeatureCheckerManagerImpl
import ru.welsavia.channelone.tv1player.tracker.StatisticTrackerManager
import ru.welsavia.channelone.tv1player.tracker.StatisticTrackerManagerImpl
import ru.welsavia.channelone.tv1player.tracker.internal.TimeCountsResolver
import ru.welsavia.channelone.tv1player.tracker.internal.TimeCountsResolverImpl
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolverImpl
import ru.welsavia.channelone.tv1player.util.ConfigParser
import ru.welsavia.channelone.tv1player.util.ConfigParserImpl
import ru.welsavia.channelone.tv1player.util.PreferencesHelper
import ru.welsavia.channelone.tv1player.util.PreferencesHelperImpl

class UseCasesModuleImpl : DiModule {
    /**
     * Read only when the ConfigParser or UserFrequencyManagerFactory builders run; if unassigned
     * at that point, access throws, and if no module of the needed type is present, first() throws
     * NoSuchElementException.
     */
    lateinit var modules: List<DiModule>

    override val providers = mutableMapOf<KClass<*>, () -> Any>().apply {
        // Returns ApiMustacheResolverImpl itself rather than constructing anything, so every call
        // yields the same value.
        put(ApiMustacheResolver::class) { ApiMustacheResolverImpl }
        put(ConfigParser::class) {
            ConfigParserImpl((modules.first { it is DiHttpModuleImpl } as DiHttpModuleImpl).getProvider(OkHttpClient::class).invoke())
        }
        put(PreferencesHelper::class) { PreferencesHelperImpl(App.context) }
        put(TimeCountsResolver::class) { TimeCountsResolverImpl() }
        put(StatisticTrackerManager::class) {
            StatisticTrackerManagerImpl(
                timeCountsResolver = getProvider(TimeCountsResolver::class).invoke()
            )
        }
        put(FeatureCheckerManager::class) { FeatureCheckerManagerImpl() }
        put(WhiteListChecker::class) {
            WhiteListCheckerImpl(
                getProvider(FeatureCheckerManager::class).invoke(),
                App.context
            )
        }
        put(UserFrequencyManagerFactory::class) {
            getCachedUserFrequencyManagerFactory()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getProvider(clazz: KClass<T>): () -> T {
        // Because of type erasure the cast cannot check T, so a wrong pairing in the map would
        // fail only where the result is used; a missing key gives null and throws here.
        return providers[clazz] as? () -> T
            ?: throw IllegalArgumentException("No provider for ${clazz.simpleName}")
    }

    private var cachedUserFrequencyManagerFactory: UserFrequencyManagerFactoryImpl? = null
    /**
     * Builds the factory on first use from the database module's helper, then returns that same
     * instance on later calls.
     */
    private fun getCachedUserFrequencyManagerFactory(): UserFrequencyManagerFactory =
        cachedUserFrequencyManagerFactory ?: run {
            UserFrequencyManagerFactoryImpl(
                (modules.first { it is DbModuleImpl } as DbModuleImpl).getProvider(
                    FrequencyDbHelper::class
                ).invoke()
            ).also {
                cachedUserFrequencyManagerFactory = it
            }
        }
}
