/*
 * Models one iOS device fingerprint event for kotlinx.serialization as a subtype of BaseEvent2.
 * Only structVersion, eventDateTime and environmentData have no default, so decoding input that
 * lacks any of these three keys fails. Every other field defaults to null, so payloads that omit
 * them still decode. Nested groups such as permissions, battery, simCards and sysctlbyname are
 * their own serializable types.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In polymorphic serialization the type is identified by the name "IOSFingerprintEvent", not its
 * class name. Several properties also carry their own wire names, such as
 * "devicePreferedLanguages" and "wiFiBSSID". Renaming a Kotlin property keeps the wire format, but
 * editing one of these names changes it.
 */
@Serializable
@SerialName("IOSFingerprintEvent")
data class IosFingerprintEventModel(
    val structVersion: Int,
    val eventDateTime: String,
    val serverEventDateTime: String? = null,
    val permissions: Permissions? = null,
    val environmentData: EnvironmentData,
    val screenSettings: ScreenSettings? = null,
    val deviceMultitaskingSupported: Boolean? = null,
    val deviceName: String? = null,
    val deviceSystemName: String? = null,
    val deviceSystemVersion: String? = null,
    val deviceModel: String? = null,
    val deviceLocalizedModel: String? = null,
    val deviceIdentifierForVendor: String? = null,
    val bundleUrl: String? = null,
    val bundleIdentifier: String? = null,
    val deviceCurrentLocale: String? = null,
    val deviceSystemLocale: String? = null,
    @SerialName("devicePreferedLanguages")
    val devicePreferredLanguages: List<String>? = null,
    @SerialName("iOSVersion")
    val iosVersion: String? = null,
    val processName: String? = null,
    val hostName: String? = null,
    val processorsCount: Int? = null,
    val activeProcessorsCount: Int? = null,
    val amountOfPhysicalMemory: Long? = null,
    val lowPowerModeEnabled: Boolean? = null,
    @SerialName("wiFiSSID")
    val wifiSsid: String? = null,
    @SerialName("wiFiBSSID")
    val wifiBssid: String? = null,
    val ipAddress: String? = null,
    val macAddress: String? = null,
    val ipAddress3: Int? = null,
    val macAddress3: Int? = null,
    val currentTimestampInLocaleFormat: String? = null,
    val currentTimestampIsoFormat: String? = null,
    val currentTimestampUnixTimestamp: String? = null,
    val ipv6: String? = null,
    val carrierName: String? = null,
    val carrierIsoCountryCode: String? = null,
    val carrierMobileCountryCode: String? = null,
    val carrierMobileNetworkCode: String? = null,
    @SerialName("carrierAllowsVOIP")
    val carrierAllowsVoip: Boolean? = null,
    val filesystemProperties: FilesystemProperties? = null,
    val fontsInfo: FontsInfo? = null,
    val battery: Battery? = null,
    val sysctlbyname: SysCtlByNameModel? = null,
    val simCards: List<SimCard>? = null,
    val deviceNameXor: String? = null,
    val hostNameHash: String? = null,
    val ipAddressHash: String? = null,
    val macAddressHash: String? = null,
    @SerialName("wiFiBSSIDHash")
    val wifiBssidHash: String? = null,
    val iosAppOnMac: Boolean? = null,
    val macCatalystApp: Boolean? = null,
): BaseEvent2() {
    // An explicit, empty companion lets code declare extension functions on
    // IosFingerprintEventModel.Companion. The serialization plugin also adds serializer() to it.
    companion object
}
