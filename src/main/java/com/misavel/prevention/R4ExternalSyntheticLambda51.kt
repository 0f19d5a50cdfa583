/*
 * Assembles a FileLogger from the container's log file name, time provider and config manager,
 * plus the captured LogLevel2 and AppContextHolder.
 */
package com.misavel.prevention

class R4ExternalSyntheticLambda51(
    @JvmField val `f$0`: ServiceContainer,
    @JvmField val `f$1`: LogLevel2,
    @JvmField val `f$2`: AppContextHolder
) : () -> Any? {
    override fun invoke(): Any? {
        // Container values are read when the object is invoked, not when it is created.
        val container = `f$0`
        val fileName = container.logFileName
        val currentTime = container.currentTimeProvider()
        val configManager = container.configManager()
        return FileLogger(fileName, `f$1`, `f$2`, currentTime, configManager)
    }
}
