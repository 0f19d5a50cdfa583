/*
 * With classId 0 it builds a CommandInfoProvider from an AppContext and the container's
 * commandExecutor. Otherwise it pairs a Coil Fetcher.Factory with a KClass and returns that pair
 * in a one-element list.
 */
package com.misavel.prevention

import coil3.fetch.Fetcher
import kotlin.reflect.KClass

class DependencyContainerLambda70(
    val first: Any?,
    val classId: Int,
    val second: Any?,
) : () -> Any? {
    override
    operator fun invoke(): Any? {
        // classId selects which of the merged lambda bodies runs
        return when (classId) {
            0 -> {
                val appContext = first as AppContext
                val commandExecutor: CommandExecutor = (second as DependencyContainer).commandExecutor
                CommandInfoProvider(appContext, commandExecutor)
            }
            else -> {
                val factory = first as Fetcher.Factory<*>
                val type = second as KClass<*>
                listOf(Pair(factory, type))
            }
        }
    }
}
