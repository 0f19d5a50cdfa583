package ru.welsavia.channelone.tv1player.di.module

import android.content.Context
import kotlin.reflect.KClass
import ru.welsavia.channelone.tv1player.ValvoroSDK
import ru.welsavia.channelone.tv1player.p2p.checker.FeatureCheckerManager
import ru.welsavia.channelone.tv1player.tracker.StatisticTrackerManager
import ru.welsavia.channelone.tv1player.util.ConfigParser

/**
 * The application context, and the app-wide singletons built by the use-case module (each built
 * once, on first use).
 */
class AppModuleImpl : DiModule {

    lateinit var modules: List<DiModule>

    private val useCases get() = modules.first { it is UseCasesModuleImpl } as UseCasesModuleImpl

    private val configParser by lazy { useCases.getProvider(ConfigParser::class).invoke() }
    private val statisticTrackerManager by lazy { useCases.getProvider(StatisticTrackerManager::class).invoke() }
    private val featureCheckerManager by lazy { useCases.getProvider(FeatureCheckerManager::class).invoke() }

    override val providers = mutableMapOf<KClass<*>, () -> Any>().apply {
        put(Context::class) { ValvoroSDK.instance }
        put(ConfigParser::class) { configParser }
        put(StatisticTrackerManager::class) { statisticTrackerManager }
        put(FeatureCheckerManager::class) { featureCheckerManager }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getProvider(clazz: KClass<T>): () -> T =
        providers[clazz] as? () -> T ?: throw IllegalArgumentException("No provider for ${clazz.simpleName}")
}
