package ru.welsavia.channelone.tv1player.di.module

import android.content.Context
import kotlin.reflect.KClass
import ru.welsavia.channelone.tv1player.db.FrequencyDbHelper

class DbModuleImpl : DiModule {

    lateinit var modules: List<DiModule>

    @JvmField
    var cached_ru_welsavia_channelone_tv1player_db_FrequencyDbHelper: FrequencyDbHelper? = null

    /**
     * The helper is built once from the app module's context and cached on the module.
     */
    override val providers = mutableMapOf<KClass<*>, () -> Any>().apply {
        put(FrequencyDbHelper::class) {
            cached_ru_welsavia_channelone_tv1player_db_FrequencyDbHelper ?: run {
                val module = modules.first { it is AppModuleImpl } as AppModuleImpl
                FrequencyDbHelper(module.getProvider(Context::class).invoke())
                    .also { cached_ru_welsavia_channelone_tv1player_db_FrequencyDbHelper = it }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getProvider(clazz: KClass<T>): () -> T =
        providers[clazz] as? () -> T ?: throw IllegalArgumentException("No provider for ${clazz.simpleName}")
}
