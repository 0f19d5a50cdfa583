/*
 * Bundles one snapshot of device location state: an optional position fix, Wi-Fi scan and cell
 * lists, network, roaming and GPS flags, and the current SSID.
 */
package com.misavel.prevention

import android.location.Location

/**
 * Only the Wi-Fi and GPS flags are non-null; every other field may be null.
 */
internal data class LocationInfo(
    val location: Location?,
    val wifiScanResults: List<Any?>?,
    val cellsInfo: List<Any?>?,
    val isMobileNetworkEnabled: Boolean?,
    val isInRoaming: Boolean?,
    val isWifiNetworkEnabled: Boolean,
    val isGpsEnabled: Boolean,
    val currentWifiSsid: String?
)
