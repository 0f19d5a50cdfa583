/*
 * Holds a snapshot of Android global device settings, each as a string except the airplane-mode
 * radios, which form a string array, in a shape kotlinx.serialization can encode and decode.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name identifies this type when it is serialized polymorphically. Three
 * properties are written under other keys (dataRoamingStr, useMassStorageEnabled,
 * wifiSleepPolicyStr), so renaming those properties leaves the format unchanged. No property has a
 * default, so decoding fails if any key is missing.
 */
@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.AndroidPropertiesGlobalModel")
data class AndroidPropertiesGlobalModel(
    val adbEnabled: String,
    val airplaneModeOn: String,
    val airplaneModeRadios: Array<String>,
    val alwaysFinishActivities: String,
    val animatorDurationScale: String,
    val autoTime: String,
    val autoTimeZone: String,
    val bluetoothOn: String,
    @SerialName("dataRoamingStr")
    val dataRoaming: String,
    val debugApp: String,
    val developmentSettingsEnabled: String,
    val deviceProvisioned: String,
    val httpProxy: String,
    val installNonMarketApps: String,
    val modeRinger: String,
    val networkPreference: String,
    val radioBluetooth: String,
    val radioCell: String,
    val radioNfc: String,
    val radioWifi: String,
    val showProcesses: String,
    val stayOnWhilePluggedIn: String,
    val transitionAnimationScale: String,
    val useGoogleMail: String,
    @SerialName("useMassStorageEnabled")
    val usbMassStorageEnabled: String,
    val waitForDebugger: String,
    val wifiOn: String,
    val wifiMaxDhcpRetryCount: String,
    val wifiMobileDataTransitionWakelockTimeoutMs: String,
    val wifiNetworksAvailableNotificationOn: String,
    val wifiNetworksAvailableRepeatDelay: String,
    val wifiNumOpenNetworksKept: String,
    @SerialName("wifiSleepPolicyStr")
    val wifiSleepPolicy: String,
    val wifiWatchdogOn: String,
    val windowAnimationScale: String

) {
    /**
     * The serialization plugin attaches serializer() to this companion, so the serializer is
     * reachable as AndroidPropertiesGlobalModel.serializer().
     */
    companion object
}
