/*
 * Builds a new DbRecordStore on each call over the Database from the container's lazy, the same
 * instance every reader of databaseLazy gets.
 */
package com.misavel.prevention

class R4ExternalSyntheticLambda53(
    @JvmField val `f$1`: ServiceContainer,
    @JvmField val `f$0`: AppContextHolder
) : () -> Any? {
    override fun invoke(): Any? {
        val database = `f$1`.databaseLazy.value as Database
        return DbRecordStore(database)
    }
}
