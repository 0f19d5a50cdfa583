/*
 * Groups the shared services. Five dependencies arrive as Lazy, so their values are obtained only
 * when read. memoryLogger and kfpMetrics are plain parameters and are not kept as properties.
 */
package com.misavel.prevention

import com.misavel.prevention.mobile_kit.KfpService
import com.misavel.prevention.mobile_kit.KfpWhoCallsService

internal class ServiceContainer(
    val kfpService: KfpService,
    val kfpWhoCallsService: KfpWhoCallsService,
    val configManager: ConfigManager,
    val resultHandler: ResultHandler,
    memoryLogger: MemoryLogger,
    kfpMetrics: ConfigStore,
    val logLevelHolder: Lazy<Logger2>,
    val logFileManager: Lazy<Logger2>,
    val eventBuffer: Lazy<Logger2>,
    val keyStore: Lazy<Logger2>,
    val fileUtils: Lazy<Logger2>,
)
