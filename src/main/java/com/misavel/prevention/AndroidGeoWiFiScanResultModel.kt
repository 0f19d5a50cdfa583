package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * GeoWiFi scan result data class is a minimal set of Android ScanResult fields for GeoWiFi use
 */
@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.AndroidGeoWiFiScanResultModel")
internal data class AndroidGeoWiFiScanResultModel(
    val bssid: String? = null,
    val ssid: String? = null,
    val capabilities: String? = null,
    val frequency: Int? = null,
    val level: Int? = null,
    val timestamp: Long? = null,
    val operatorFriendlyName: String? = null,
    val centerFreq0: Int? = null,
    val centerFreq1: Int? = null,
    val channelWidth: Int? = null,
    val venueName: String? = null,
)
