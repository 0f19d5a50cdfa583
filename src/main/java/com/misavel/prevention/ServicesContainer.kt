/*
 * Holds the services, config manager and result handler in one object; the constructor is
 * internal, so only code in the same module can build it.
 */
package com.misavel.prevention

import com.misavel.prevention.mobile_kit.KfpService
import com.misavel.prevention.mobile_kit.KfpWhoCallsService

class ServicesContainer internal constructor(
    val kfpService: KfpService,
    val kfpWhoCallsService: KfpWhoCallsService,
    val configManager: ConfigManager,
    val resultHandler: ResultHandler,
    memoryLogger: MemoryLogger,
    kfpMetrics: CallTimers
) {
}
