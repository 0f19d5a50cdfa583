package ru.welsavia.channelone.tv1player.di.module

import kotlin.reflect.KClass

/**
 * Holds no providers yet; it is wired like the other modules.
 */
class RepositoryModuleImpl : DiModule {

    lateinit var modules: List<DiModule>

    override val providers: Map<KClass<*>, () -> Any> = emptyMap()
}
