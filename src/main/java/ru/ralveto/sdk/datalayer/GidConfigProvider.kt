/*
 * Resolves the SDK config, using debugConfig when it is non-null and otherwise injecting GidConfig
 * from the service locator; configSafe wraps the same lookup for callers that can do without a
 * config.
 */
package ru.ralveto.sdk.datalayer

import ru.ralveto.sdk.GidServiceLocator
import ru.ralveto.sdk.log.GidLogger
import ru.ralveto.sdk.objects.GidConfig

internal object GidConfigProvider {

    private var debugConfig: GidConfig? = null

    private fun getInitConfig(): GidConfig {
        return GidServiceLocator.inject(GidConfig::class.java)
    }

    val configSafe: GidConfig?
        get() = try {
            debugConfig ?: getInitConfig()
        } catch (exception: Exception) {
            GidLogger.e("Config is not initialized yet", exception)
            null
        }

    fun getConfig(): GidConfig {
        return debugConfig ?: getInitConfig()
    }
}
