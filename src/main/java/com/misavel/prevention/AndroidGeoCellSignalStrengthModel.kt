/*
 * Holds one cell's signal-strength readings as a serializable record. Every reading is nullable
 * and defaults to null, so unreported values can be left out when building it.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.AndroidGeoCellSignalStrengthModel")
internal data class AndroidGeoCellSignalStrengthModel(
    val asuLevel: Int? = null,
    val cqi: Int? = null,
    val rssi: Int? = null,
    val rsrp: Int? = null,
    val rsrq: Int? = null,
    val rssnr: Int? = null,
    val dbm: Int? = null,
    val level: Int? = null,
    val timingAdvance: Int? = null
)
