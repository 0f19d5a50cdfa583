/*
 * Models the server-delivered configuration as one immutable kotlinx-serializable value that also
 * acts as a TrustedConfigSnapshot. When decoding, properties without @SerialName are matched under
 * their own name, so renaming one changes the key read from the payload. Annotated properties are
 * matched only under the annotated key. That key is often a "…Disabled", platform-prefixed or
 * "2"-suffixed name feeding an "…Enabled" property through InvertBooleanSerializer. Properties
 * marked override are what the snapshot interface exposes. Several ios-prefixed properties and
 * getInstalledApplicationApiEnabled carry no override, so they are decoded but reachable only
 * through this class's type. As a data class, instances compare field by field and can be varied
 * with copy.
 */
package com.misavel.prevention

import kotlin.time.Duration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * External configuration as delivered by the server.
 *
 * Every value is optional: keys missing from the payload are decoded as `null`.
 * Several flags travel under a different key than the property name (see [SerialName]),
 * and the flag, duration and count values are decoded with the project's own serializers.
 */
@Serializable
internal data class ExternalConfig(
    @SerialName("mobileUuid") override val secureDeviceTagUrl: String? = null,
    override val pingUrl: String? = null,
    override val statisticsUrl: String? = null,
    override val configUpdateUrl: String? = null,
    override val clientId: String? = null,
    @Serializable(with = DurationAsLongSerializer::class) override val configUpdateInterval: Duration? = null,
    @SerialName("execSessionTimeout") @Serializable(with = DurationAsLongSerializer::class) override val execSessionIdRefreshInterval: Duration? = null,
    @Serializable(with = DurationAsLongSerializer::class) override val logFileKeepInterval: Duration? = null,
    @SerialName("keepLogsInFile") @Serializable(with = BooleanFromStringSerializer::class) override val keepLogsInFileEnabled: Boolean? = null,
    @SerialName("writeLogsToFile") @Serializable(with = BooleanFromStringSerializer::class) override val writeLogsToFileEnabled: Boolean? = null,
    @SerialName("configEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val configEventEnabled: Boolean? = null,
    @SerialName("logDataEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val logDataEventEnabled: Boolean? = null,
    override val logDataMinLevel: Int? = null,
    @Serializable(with = DurationAsLongSerializer::class) override val logDataSendInterval: Duration? = null,
    override val logDataTagFilters: String? = null,
    @SerialName("applicationInfoEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val applicationInfoEventEnabled: Boolean? = null,
    @SerialName("sessionIdEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val sessionIdEventEnabled: Boolean? = null,
    @SerialName("uiNavigationEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val uiNavigationEventEnabled: Boolean? = null,
    @SerialName("userLoginEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val userLoginEventEnabled: Boolean? = null,
    @SerialName("userLogoutEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val userLogoutEventEnabled: Boolean? = null,
    @SerialName("vpnEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val vpnEventEnabled: Boolean? = null,
    @SerialName("androidScreenshotEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val screenshotEventEnabled: Boolean? = null,
    @SerialName("iosScreenshotEventDisabled") @Serializable(with = InvertBooleanSerializer::class) val iosScreenshotEventEnabled: Boolean? = null,
    @SerialName("androidGeoLocationEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val geoLocationEventEnabled: Boolean? = null,
    @SerialName("iosGeoLocationEventDisabled") @Serializable(with = InvertBooleanSerializer::class) val iosGeoLocationEventEnabled: Boolean? = null,
    @SerialName("androidApplicationSignatureEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val applicationSignatureEventEnabled: Boolean? = null,
    @SerialName("iosApplicationSignatureEventDisabled") @Serializable(with = InvertBooleanSerializer::class) val iosApplicationSignatureEventEnabled: Boolean? = null,
    @SerialName("callsDetectionEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val callInfoEventEnabled: Boolean? = null,
    @SerialName("iosCallInfoEventDisabled") @Serializable(with = InvertBooleanSerializer::class) val iosCallInfoEventEnabled: Boolean? = null,
    @Serializable(with = IntFromStringSerializer::class) override val callActiveStateCheckCount: Int? = null,
    @Serializable(with = IntFromStringSerializer::class) val iosCallActiveStateCheckCount: Int? = null,
    @Serializable(with = DurationAsLongSerializer::class) override val callActiveStateCheckInterval: Duration? = null,
    @Serializable(with = DurationAsLongSerializer::class) val iosCallActiveStateCheckInterval: Duration? = null,
    @SerialName("androidStatisticsSendingAttemptsPeriod") @Serializable(with = DurationAsLongSerializer::class) override val statisticsSendingAttemptsPeriod: Duration? = null,
    @Serializable(with = DurationAsLongSerializer::class) val iosStatisticsSendingAttemptsPeriod: Duration? = null,
    @SerialName("androidStatisticsStoragePeriod") @Serializable(with = DurationAsLongSerializer::class) override val statisticsStoragePeriod: Duration? = null,
    @Serializable(with = DurationAsLongSerializer::class) val iosStatisticsStoragePeriod: Duration? = null,
    @Serializable(with = BooleanFromStringSerializer::class) override val sendMetricsEnabled: Boolean? = null,
    @Serializable(with = DurationAsLongSerializer::class) override val kavSdkScanInterval: Duration? = null,
    @Serializable(with = DurationAsLongSerializer::class) override val kavSdkBasesUpdateInterval: Duration? = null,
    @Serializable(with = DurationAsLongSerializer::class) override val netstatInfoTimeInterval: Duration? = null,
    @Serializable(with = DurationAsLongSerializer::class) override val screenShareCheckInterval: Duration? = null,
    @SerialName("androidWebViewEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val androidWebViewEventEnabled: Boolean? = null,
    @SerialName("androidDeviceEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val androidDeviceEventEnabled: Boolean? = null,
    @SerialName("androidSettingsEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val androidSettingsEventEnabled: Boolean? = null,
    @SerialName("androidPropertiesEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val androidPropertiesEventEnabled: Boolean? = null,
    @SerialName("processListEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val processListEventEnabled: Boolean? = null,
    @SerialName("imsiForDeviceEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val imsiForDeviceEventEnabled: Boolean? = null,
    @SerialName("deviceRootDetectionEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val deviceRootDetectionEventEnabled: Boolean? = null,
    @SerialName("passiveBiometricsEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val passiveBiometricsEventEnabled: Boolean? = null,
    @SerialName("callsPhonenumberSendDisabled") @Serializable(with = InvertBooleanSerializer::class) override val callsPhoneNumberSendEnabled: Boolean? = null,
    @SerialName("installedApplicationListEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val installedApplicationListEventEnabled: Boolean? = null,
    @SerialName("installedApplicationHashesEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val installedApplicationHashesEventEnabled: Boolean? = null,
    @SerialName("installedApplicationAllEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val installedApplicationAllEventEnabled: Boolean? = null,
    @SerialName("screenShareEventDisabled2") @Serializable(with = InvertBooleanSerializer::class) override val screenShareEventEnabled: Boolean? = null,
    @SerialName("connectionsEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val connectionsEventEnabled: Boolean? = null,
    @Serializable(with = IntFromStringSerializer::class) override val sensorRate: Int? = null,
    @Serializable(with = BooleanFromStringSerializer::class) override val kavSdkEnabled: Boolean? = null,
    @Serializable(with = BooleanFromStringSerializer::class) override val kavSdkRegardRiskwareAsMalware: Boolean? = null,
    @Serializable(with = BooleanFromStringSerializer::class) override val whoCallsSdkEnabled: Boolean? = null,
    @SerialName("whoCallsEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val whoCallsEventEnabled: Boolean? = null,
    @SerialName("whoCallsPhonenumberSendDisabled") @Serializable(with = InvertBooleanSerializer::class) override val whoCallsPhoneNumberSendEnabled: Boolean? = null,
    @Serializable(with = IntFromStringSerializer::class) override val installedApplicationListScanPartSize: Int? = null,
    @Serializable(with = IntFromStringSerializer::class) override val installedApplicationHashesScanPartSize: Int? = null,
    @Serializable(with = DurationAsLongSerializer::class) override val installedApplicationHashesScanRefreshInterval: Duration? = null,
    @Serializable(with = IntFromStringSerializer::class) override val installedApplicationAllScanPartSize: Int? = null,
    @Serializable(with = DurationAsLongSerializer::class) override val installedApplicationAllScanRefreshInterval: Duration? = null,
    @SerialName("installedApplicationListRegex") override val installedApplicationListScanRegex: String? = null,
    @SerialName("installedApplicationListRegexBase64") override val installedApplicationListScanRegexBase64: String? = null,
    @SerialName("androidRatKeyEventDisabled2") @Serializable(with = InvertBooleanSerializer::class) override val androidRatKeyEventEnabled: Boolean? = null,
    @SerialName("androidRatKeyDetectInterval2") @Serializable(with = DurationAsLongSerializer::class) override val androidRatKeyDetectInterval: Duration? = null,
    @SerialName("androidRatMotionEventDisabled2") @Serializable(with = InvertBooleanSerializer::class) override val androidRatMotionEventEnabled: Boolean? = null,
    @SerialName("androidRatMotionDetectInterval2") @Serializable(with = DurationAsLongSerializer::class) override val androidRatMotionDetectInterval: Duration? = null,
    @SerialName("voipEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val voipEventEnabled: Boolean? = null,
    @Serializable(with = IntFromStringSerializer::class) override val voipScanRate: Int? = null,
    @Serializable(with = DurationAsLongSerializer::class) override val voipScanInterval: Duration? = null,
    @Serializable(with = IntFromStringSerializer::class) override val passiveBiometricsMotionEventPartSize: Int? = null,
    @Serializable(with = DurationAsLongSerializer::class) override val passiveBiometricsMotionEventSleepInterval: Duration? = null,
    @SerialName("passiveBiometricsMotionEventInterval") @Serializable(with = DurationAsLongSerializer::class) override val passiveBiometricsMotionEventTouchInterval: Duration? = null,
    @Serializable(with = DurationAsLongSerializer::class) override val passiveBiometricsMotionEventTailInterval: Duration? = null,
    override val passiveBiometricsMotionEventRegex: String? = null,
    @SerialName("getInstalledApplicationApiDisabled") @Serializable(with = InvertBooleanSerializer::class) val getInstalledApplicationApiEnabled: Boolean? = null,
    @SerialName("avScanResultEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val avScanResultEventEnabled: Boolean? = null,
    @Serializable(with = IntFromStringSerializer::class) override val maxNumberOfSimilarEventsInStorage: Int? = null,
    @SerialName("touchIdChangedEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val iosTouchIdChangedEventEnabled: Boolean? = null,
    @SerialName("deviceJailbreakEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val iosDeviceJailbreakEventEnabled: Boolean? = null,
    @SerialName("iosFingerprintEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val iosFingerprintEventEnabled: Boolean? = null,
    @SerialName("screenRecordingEventDisabled") @Serializable(with = InvertBooleanSerializer::class) override val iosScreenRecordingEventEnabled: Boolean? = null,
    @SerialName("screenRecordingEventRetryInterval") @Serializable(with = DurationAsLongSerializer::class) override val iosScreenRecordingEventRetryInterval: Duration? = null,
    @SerialName("screenRecordingEventRetryAttempts") @Serializable(with = IntFromStringSerializer::class) override val iosScreenRecordingEventRetryAttempts: Int? = null
) : TrustedConfigSnapshot {
    // Lets callers obtain a fallback instance as ExternalConfig.createDefault() without spelling
    // out any of the constructor's many parameters. Because every parameter has a null default,
    // the factory needs no arguments. Adding a new property with a default keeps it compiling
    // unchanged. A new parameter without a default would break this call and would also make that
    // key mandatory in every decoded payload.
    companion object {
        /** Creates a configuration in which every value is unset. */
        fun createDefault(): ExternalConfig {
            // Each call builds a fresh instance, yet any two results are equal under data-class
            // equality because every property is null in both. Decoding an empty JSON object
            // yields an equal instance too, since every parameter is optional and missing keys
            // take their defaults. For example, createDefault().pingUrl and
            // createDefault().sensorRate are both null. So a consumer reading through
            // TrustedConfigSnapshot sees no value set, and whatever it does for null decides the
            // behaviour.
            return ExternalConfig()
        }
    }
}
