/*
 * Holds shared initialization state: a coroutine scope on the default dispatcher, a mutex, the
 * active services bundle and a readiness flag that starts false. configureLogger reads the
 * container's lazily held loggers and installs one into LoggerHolder.
 */
package com.misavel.prevention

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex

object AntiFraudInit {
    lateinit var kfpResultManager: ResultForwarder
    val logLevel: LogLevel2 = LogLevel2.VERBOSE

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings or the scope.
     */
    val initScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val initMutex = Mutex()

    var activeServiceBundle: ServicesContainer? = null

    val isReady: MutableStateFlow<Boolean> = MutableStateFlow(false)

    internal fun configureLogger(container: ServiceContainer) {
        val loggers = arrayListOf<Logger2>()
        val shouldIncludeDebugLoggers = DebugFlags.isInternalIdEnabled ||
            "acme".startsWith("demobank")

        if (shouldIncludeDebugLoggers) {
            loggers.add(container.logLevelHolder.value)
        }
        if (DebugFlags.isInternalIdEnabled) loggers.add(container.logFileManager.value)
        loggers.add(container.eventBuffer.value)
        if (shouldIncludeDebugLoggers) {
            loggers.add(container.keyStore.value)
        }

        // One logger is installed as is, and two or more are wrapped together; with
        // isInternalIdEnabled true, all four collected loggers become one CompositeLogger.
        LoggerHolder.logger = when (loggers.size) {
            0 -> container.fileUtils.value
            1 -> loggers.first()
            else -> CompositeLogger(loggers)
        }
    }
}
