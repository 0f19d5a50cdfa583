/*
 * Builds a serializable geolocation event from a LocationInfo snapshot, all at construction time.
 * The init block gathers timestamps and check results from helper calls and copies the location
 * and network flags into a model. It then converts the first registered cell's GSM, WCDMA or LTE
 * identity and signal into models, reading each field only on API levels that provide it. It also
 * matches the current Wi-Fi SSID against the scan results. Everything ends up in source, while
 * snapshot and status just hand back constructor arguments.
 */
package com.misavel.prevention

import android.os.Build
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma

/**
 * locationInfo is read only inside init, so later changes to it don't affect source.
 */
internal class GeoLocationEvent(
    private val locationInfo: LocationInfo,
    private val eventType: Int,
    private val commonParameters: CommonParameters
) : RecordFormatter() {
    /**
     * Fixed identifier, the same for every instance.
     */
    override val reason = "AndroidGeoLocationEvent"
    /**
     * Always true for this event type.
     */
    override val isActive = true
    /**
     * A val with no initializer, so init must assign it exactly once before construction ends;
     * that happens in the last step of init.
     */
    override val source: SerializableEvent

    init {
        val cellsInfo = locationInfo.cellsInfo
        val androidLocation = locationInfo.location
        // These four values are evaluated once, here, during construction; reading source later
        // does not refresh them.
        val eventDateTime = getEventDateTime()
        val serverEventDateTime = getServerEventDateTime()
        val appChecks = getAppChecks()
        val envChecks = getEnvChecks()
        // If location is null, latitude, longitude and accuracy become null while the four network
        // flags are still filled in.
        val eventDataModel = AndroidGeoLocationModel(
            latitude = androidLocation?.latitude,
            longitude = androidLocation?.longitude,
            accuracy = androidLocation?.accuracy,
            isMobileNetworkEnabled = locationInfo.isMobileNetworkEnabled,
            isGpsEnabled = locationInfo.isGpsEnabled,
            isWifiNetworkEnabled = locationInfo.isWifiNetworkEnabled,
            isInRoaming = locationInfo.isInRoaming
        )
        // A null or empty list, or a list with no registered cell, leaves activeCell null. If
        // several cells are registered, only the first in list order is used.
        val activeCell = cellsInfo?.takeIf { it.isNotEmpty() }?.firstOrNull {
            it.isRegistered
        }?.let { cellInfo ->
            val identify = when (cellInfo) {
                is CellInfoGsm -> {
                    // Before API 28 (P), mcc and mnc come from the Int getters turned into text
                    // (e.g. 310 becomes "310") and operator is null. bsic fills pciOrPsc, arfcn
                    // fills uarfcn and lac fills tac; GSM has no bandwidth.
                    cellInfo.cellIdentity?.let { cellIdentityGsm ->
                        CellIdentityInfo(
                            bandwidth = null,
                            pciOrPsc = cellIdentityGsm.bsic,
                            mcc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) cellIdentityGsm.mccString
                            else cellIdentityGsm.mcc.toString(),
                            mnc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) cellIdentityGsm.mncString
                            else cellIdentityGsm.mnc.toString(),
                            operator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                cellIdentityGsm.mobileNetworkOperator
                            } else null,
                            uarfcn = cellIdentityGsm.arfcn,
                            tac = cellIdentityGsm.lac,
                            cid = cellIdentityGsm.cid
                        )
                    }
                }

                is CellInfoWcdma -> {
                    // Same API 28 split for mcc, mnc and operator as GSM. psc fills pciOrPsc,
                    // uarfcn maps directly and lac fills tac.
                    cellInfo.cellIdentity?.let { cellIdentityWcdma ->
                        CellIdentityInfo(
                            bandwidth = null,
                            pciOrPsc = cellIdentityWcdma.psc,
                            mcc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) cellIdentityWcdma.mccString
                            else cellIdentityWcdma.mcc.toString(),
                            mnc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) cellIdentityWcdma.mncString
                            else cellIdentityWcdma.mnc.toString(),
                            operator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                cellIdentityWcdma.mobileNetworkOperator
                            } else null,
                            uarfcn = cellIdentityWcdma.uarfcn,
                            tac = cellIdentityWcdma.lac,
                            cid = cellIdentityWcdma.cid
                        )
                    }
                }

                is CellInfoLte -> {
                    // bandwidth is read only on API 28+. pci fills pciOrPsc, earfcn fills uarfcn,
                    // and ci fills cid.
                    cellInfo.cellIdentity?.let { cellIdentityLte ->
                        CellIdentityInfo(
                            bandwidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                                cellIdentityLte.bandwidth else null,
                            pciOrPsc = cellIdentityLte.pci,
                            mcc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) cellIdentityLte.mccString
                            else cellIdentityLte.mcc.toString(),
                            mnc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) cellIdentityLte.mncString
                            else cellIdentityLte.mnc.toString(),
                            operator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                cellIdentityLte.mobileNetworkOperator
                            } else null,
                            uarfcn = cellIdentityLte.earfcn,
                            tac = cellIdentityLte.tac,
                            cid = cellIdentityLte.ci
                        )
                    }
                }

                else -> null
            }
            // Uses the same type dispatch as identity. A cell of any other CellInfo subclass gets
            // null for both identity and signal, yet still produces a CellData.
            val signal = when (cellInfo) {
                is CellInfoGsm -> {
                    // dbm is stored as strength. rssi needs API 30 (R) and timingAdvance needs API
                    // 26 (O); below those they are null.
                    cellInfo.cellSignalStrength?.let { cellSignalStrengthGsm ->
                        AndroidGeoCellSignalStrengthModel(
                            asu = cellSignalStrengthGsm.asuLevel,
                            cqi = null,
                            rssi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) cellSignalStrengthGsm.rssi else null,
                            rsrp = null,
                            rsrq = null,
                            snr = null,
                            strength = cellSignalStrengthGsm.dbm,
                            level = cellSignalStrengthGsm.level,
                            timingAdvance = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                cellSignalStrengthGsm.timingAdvance else null
                        )
                    }
                }

                is CellInfoWcdma -> {
                    // WCDMA supplies only asu, dbm and level; all other fields stay null.
                    cellInfo.cellSignalStrength?.let { cellSignalStrengthWcdma ->
                        AndroidGeoCellSignalStrengthModel(
                            asu = cellSignalStrengthWcdma.asuLevel,
                            cqi = null,
                            rssi = null,
                            rsrp = null,
                            rsrq = null,
                            snr = null,
                            strength = cellSignalStrengthWcdma.dbm,
                            level = cellSignalStrengthWcdma.level,
                            timingAdvance = null
                        )
                    }
                }

                is CellInfoLte -> {
                    // cqi, rsrp, rsrq and rssnr (stored as snr) need API 26; rssi needs API 29
                    // (Q). timingAdvance is read on every API level.
                    cellInfo.cellSignalStrength?.let { cellSignalStrengthLte ->
                        AndroidGeoCellSignalStrengthModel(
                            asu = cellSignalStrengthLte.asuLevel,
                            cqi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                cellSignalStrengthLte.cqi else null,
                            rssi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                                cellSignalStrengthLte.rssi else null,
                            rsrp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                cellSignalStrengthLte.rsrp else null,
                            rsrq = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                cellSignalStrengthLte.rsrq else null,
                            snr = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                cellSignalStrengthLte.rssnr else null,
                            strength = cellSignalStrengthLte.dbm,
                            level = cellSignalStrengthLte.level,
                            timingAdvance = cellSignalStrengthLte.timingAdvance
                        )
                    }
                }

                else -> null
            }
            // Created whenever a registered cell was found, even if both parts are null.
            CellData(
                cellIdentity = identify,
                cellSignalStrength = signal
            )
        }
        // Holds activeCell as is, so it is null exactly when no registered cell was found.
        val cellSettingsParameters = if (activeCell != null) {
            activeCell
        } else {
            null
        }
        // Read once so the null check and the matching below use the same value.
        val ssid = locationInfo.currentWifiSsid
        // Null scan results, an empty list or a null SSID give a null wiFiScanInfo. Otherwise the
        // first result whose SSID equals ssid exactly (case-sensitive) is used; e.g. with two
        // "Home" entries, the earlier one wins. CharSequence fields become Strings, and null stays
        // null.
        val wiFiScanInfo = locationInfo.wifiScanResults?.takeIf {
            it.isNotEmpty() && ssid != null
        }?.find {
            ssid == it.SSID
        }?.let { wifiScanResult ->
            AndroidGeoWiFiScanResultModel(
                bssid = wifiScanResult.BSSID,
                ssid = wifiScanResult.SSID,
                capabilities = wifiScanResult.capabilities,
                frequency = wifiScanResult.frequency,
                level = wifiScanResult.level,
                timestamp = wifiScanResult.timestamp,
                operatorFriendlyName = wifiScanResult.operatorFriendlyName?.toString(),
                centerFreq0 = wifiScanResult.centerFreq0,
                centerFreq1 = wifiScanResult.centerFreq1,
                channelWidth = wifiScanResult.channelWidth,
                venueName = wifiScanResult.venueName?.toString()
            )
        }
        // Assembled last, from the values computed above. An exception thrown by any earlier step
        // aborts the constructor, so no half-built event exists.
        source = AndroidGeoLocationEvent(
            eventDateTime = eventDateTime,
            serverEventDateTime = serverEventDateTime,
            checkResults = appChecks,
            environmentChecks = envChecks,
            eventData = eventDataModel,
            cellSettingsParameters = cellSettingsParameters,
            wiFiScanInfo = wiFiScanInfo
        )
    }

    /**
     * Returns the constructor's commonParameters on each access, without computing anything.
     */
    override val snapshot: CommonParameters
        get() = commonParameters
    /**
     * Returns eventType as given to the constructor.
     */
    override val status: Int
        get() = eventType

}
