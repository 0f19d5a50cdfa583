/*
 * Pairs a config parser with a crash logger, both exposed as properties.
 */
package ru.rustore.sdk.pay.internal

internal class ConfigLoader(val configDeserializer: ConfigParser2, val logger: CrashLogger)
