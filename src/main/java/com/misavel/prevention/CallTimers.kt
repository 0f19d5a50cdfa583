/*
 * Holds four timestamp properties, each backed by its own TimestampDelegate, together with the
 * protection config it was built with.
 */
package com.misavel.prevention

internal class CallTimers(val config: ProtectionConfig) {
    private val activateStartDelegate = TimestampDelegate()
    private val activateEndDelegate = TimestampDelegate()
    private val analyzeStartDelegate = TimestampDelegate()
    private val analyzeCallDelegate = TimestampDelegate()

    /**
     * Every read and write of these properties goes through the matching delegate's getValue and
     * setValue.
     */
    var activateStartTime: Long by activateStartDelegate
    var activateEndTime: Long by activateEndDelegate
    var analyzeStartTime: Long by analyzeStartDelegate
    var analyzeCallTime: Long by analyzeCallDelegate
}
