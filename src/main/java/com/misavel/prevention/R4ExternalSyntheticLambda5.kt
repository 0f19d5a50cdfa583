/*
 * Builds a new DbQueryRunner on each call, over the Database held by the container's lazy, which
 * is created on first access.
 */
package com.misavel.prevention

class R4ExternalSyntheticLambda5(
    @JvmField val `f$1`: ServiceContainer,
    @JvmField val `f$0`: AppContextHolder
) : () -> Any? {
    override fun invoke(): Any? {
        val database = `f$1`.databaseLazy.value as Database
        return DbQueryRunner(database)
    }
}
