package ru.welsavia.channelone.tv1player.di.module

import kotlin.reflect.KClass
import okhttp3.OkHttpClient

/**
 * One OkHttpClient shared by the player's own requests.
 */
class DiHttpModuleImpl : DiModule {

    lateinit var modules: List<DiModule>

    private val okHttpClient by lazy { OkHttpClient() }

    override val providers = mutableMapOf<KClass<*>, () -> Any>().apply {
        put(OkHttpClient::class) { okHttpClient }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getProvider(clazz: KClass<T>): () -> T =
        providers[clazz] as? () -> T ?: throw IllegalArgumentException("No provider for ${clazz.simpleName}")
}
