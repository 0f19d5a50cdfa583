/*
 * Builds the app-level dependency graph from five modules and serves each AppComponent property by
 * asking one module for a provider and invoking it. Every property is lazy, so a provider runs
 * only on first access and its result is reused afterwards; Kotlin's default lazy mode
 * synchronizes that first access across threads. The init block hands each module the full module
 * list before any property can be read.
 */
package ru.welsavia.channelone.tv1player.di.component

import android.content.Context
import ru.welsavia.channelone.tv1player.di.module.AppModuleImpl
import ru.welsavia.channelone.tv1player.di.module.DbModuleImpl
import ru.welsavia.channelone.tv1player.di.module.DiHttpModuleImpl
import ru.welsavia.channelone.tv1player.di.module.DiModule
import ru.welsavia.channelone.tv1player.di.module.RepositoryModuleImpl
import ru.welsavia.channelone.tv1player.di.module.UseCasesModuleImpl
import ru.welsavia.channelone.tv1player.frequency.UserFrequencyManagerFactory
import ru.welsavia.channelone.tv1player.internetrestriction.WhiteListChecker
import ru.welsavia.channelone.tv1player.p2p.checker.FeatureCheckerManager
import ru.welsavia.channelone.tv1player.tracker.StatisticTrackerManager
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.util.ConfigParser
import ru.welsavia.channelone.tv1player.util.PreferencesHelper

class ValvoroDIAppComponent : AppComponent {

    /**
     * Each module type appears once here; every lookup below takes the first instance of its type,
     * and first() throws NoSuchElementException if that type is removed from this list.
     */
    val modules: List<DiModule> = listOf(
        AppModuleImpl(),
        DiHttpModuleImpl(),
        RepositoryModuleImpl(),
        UseCasesModuleImpl(),
        DbModuleImpl()
    )

    override val context: Context by lazy {
        // A provider returning another type throws ClassCastException on first access.
        modules.filterIsInstance<AppModuleImpl>().first().getProvider(Context::class).invoke()
    }

    override val configParser: ConfigParser by lazy {
        modules.filterIsInstance<AppModuleImpl>().first().getProvider(ConfigParser::class).invoke()
    }

    /**
     * Bindings are split between AppModuleImpl and UseCasesModuleImpl, so moving a binding to
     * another module means changing the filterIsInstance type in the matching property.
     */
    override val apiMustacheResolver: ApiMustacheResolver by lazy {
        modules.filterIsInstance<UseCasesModuleImpl>().first().getProvider(ApiMustacheResolver::class).invoke()
    }

    override val preferencesHelper: PreferencesHelper by lazy {
        modules.filterIsInstance<UseCasesModuleImpl>().first().getProvider(PreferencesHelper::class).invoke()
    }

    override val statisticTrackerManager: StatisticTrackerManager by lazy {
        modules.filterIsInstance<AppModuleImpl>().first().getProvider(StatisticTrackerManager::class).invoke()
    }

    override val featureCheckerManager: FeatureCheckerManager by lazy {
        modules.filterIsInstance<AppModuleImpl>().first().getProvider(FeatureCheckerManager::class).invoke()
    }

    override val userFrequencyManagerFactory: UserFrequencyManagerFactory by lazy {
        modules.filterIsInstance<UseCasesModuleImpl>().first().getProvider(UserFrequencyManagerFactory::class).invoke()
    }
    override val whiteListChecker: WhiteListChecker by lazy {
        modules.filterIsInstance<UseCasesModuleImpl>().first().getProvider(WhiteListChecker::class).invoke()
    }

    /**
     * Runs after the modules list and the lazy delegates exist but before any property can be
     * read, so each module has the list before any of its providers is invoked.
     */
    init {
        modules.filterIsInstance<AppModuleImpl>().first().modules = modules
        modules.filterIsInstance<DiHttpModuleImpl>().first().modules = modules
        modules.filterIsInstance<RepositoryModuleImpl>().first().modules = modules
        modules.filterIsInstance<UseCasesModuleImpl>().first().modules = modules
        modules.filterIsInstance<DbModuleImpl>().first().modules = modules
    }

}
