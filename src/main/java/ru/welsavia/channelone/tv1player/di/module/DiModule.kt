package ru.welsavia.channelone.tv1player.di.module

import kotlin.reflect.KClass

/**
 * A set of providers keyed by the class they build.
 */
interface DiModule {
    val providers: Map<KClass<*>, () -> Any>
}
