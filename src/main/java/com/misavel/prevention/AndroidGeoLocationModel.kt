/*
 * Holds one location snapshot as a kotlinx-serializable value: coordinates, precision, GPRS, GPS
 * and Wi-Fi states, and SIM roaming.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any subset of values can be encoded or decoded, and the serial
 * name below identifies this type in encoded output.
 */
@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.AndroidGeoLocationMobileLocationModel")
data class AndroidGeoLocationModel(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val precision: Float? = null,
    val gprsEnabled: Boolean? = null,
    val gpsEnabled: Boolean? = null,
    val wifiEnabled: Boolean? = null,
    val isSimInRoaming: Boolean? = null,
) {
    /**
     * Prints the same longer name used as the serial name, not the Kotlin class name.
     */
    override fun toString(): String =
        "AndroidGeoLocationMobileLocationModel(latitude=$latitude, longitude=$longitude, precision=$precision" +
            ", gprsEnabled=$gprsEnabled, gpsEnabled=$gpsEnabled, wifiEnabled=$wifiEnabled, isSimInRoaming=$isSimInRoaming)"
}
