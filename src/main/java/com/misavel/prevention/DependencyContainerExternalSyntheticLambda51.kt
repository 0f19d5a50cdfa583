/*
 * Builds a FileLogger from the container's log file name, clock and config manager plus the
 * captured level and context.
 */
package com.misavel.prevention

class DependencyContainerExternalSyntheticLambda51(val field: DependencyContainer, val field2: LogLevel2, val field3: AppContext) : () -> Any? {
    override fun invoke(): Any = FileLogger(field.logFileName, field2, field3, field.currentTime, field.configManager)
}
