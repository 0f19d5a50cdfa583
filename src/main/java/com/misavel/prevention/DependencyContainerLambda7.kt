/*
 * Builds a new DatabaseStorage around the container's LocalDatabase each time it is invoked.
 */
package com.misavel.prevention

class DependencyContainerLambda7(
    val container: DependencyContainer,
    val appContext: AppContext,
) : () -> Any? {
    override
    operator fun invoke(): Any? {
        val database: LocalDatabase = container.database
        return DatabaseStorage(database)
    }
}
