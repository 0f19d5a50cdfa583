/*
 * Holds the Android client's runtime settings as one immutable, serializable object that exposes
 * them through ConfigSource. An instance comes either from decoding stored or received data with
 * kotlinx.serialization, or from a ProtectionConfig through the public constructor. That
 * constructor turns each "enabled" flag into the matching "disabled" property by negation, so true
 * in ProtectionConfig becomes false here. For example, androidWebViewEventEnabled = true yields
 * androidWebViewEventDisabled = false. Nothing is changed after construction, so the object can be
 * handed to readers without copying.
 */
package com.misavel.prevention

import kotlin.time.Duration
import kotlinx.serialization.Serializable

/**
 * The primary constructor is private, so outside code can build an instance only through the
 * ProtectionConfig constructor, while the generated serializer still uses the primary one when
 * decoding. When decoding, every parameter without a default must be present or decoding throws;
 * the nullable parameters with null defaults may be absent. Durations and most booleans go through
 * the custom config serializers, and the unannotated fields use the library's standard encoding
 * for their type. The secondary constructor passes its arguments by position, so their order must
 * match this parameter list exactly, because swapping two Booleans or two Durations still
 * compiles. Several inputs are renamed on the way in, such as secureDeviceTagUrl to mobileUuid and
 * execSessionIdRefreshInterval to execSessionTimeout.
 */
@Serializable
public class AndroidConfig private constructor(
    public override val mobileUuid: String,
    override val pingUrl: String,
    override val statisticsUrl: String,
    override val configUpdateUrl: String,
    override val clientId: String,
    @Serializable(with = ConfigDurationSerializer::class)
    override val configUpdateInterval: Duration,
    @Serializable(with = ConfigDurationSerializer::class)
    override val logFileKeepInterval: Duration,
    @Serializable(with = ConfigDurationSerializer::class)
    override val kavSdkScanInterval: Duration,
    @Serializable(with = ConfigDurationSerializer::class)
    override val kavSdkBasesUpdateInterval: Duration,
    @Serializable(with = ConfigDurationSerializer::class)
    override val netstatInfoTimeInterval: Duration,
    @Serializable(with = ConfigDurationSerializer::class)
    override val screenShareCheckInterval: Duration,
    @Serializable(with = ConfigDurationSerializer::class)
    override val execSessionTimeout: Duration,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val androidWebViewEventDisabled: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val androidDeviceEventDisabled: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val androidSettingsEventDisabled: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val androidPropertiesEventDisabled: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val processListEventDisabled: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val applicationInfoEventDisabled: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val androidGeoLocationEventDisabled: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val imsiForDeviceEventDisabled: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val deviceRootDetectionEventDisabled: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val passiveBiometricsEventDisabled: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val callsDetectionEventDisabled: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val callsPhonenumberSendDisabled: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val androidApplicationSignatureEventDisabled: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val installedApplicationListEventDisabled: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val installedApplicationHashesEventDisabled: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val installedApplicationAllEventDisabled: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val configEventDisabled: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val logDataEventDisabled: Boolean,
    override val logDataMinLevel: Int,
    @Serializable(with = ConfigDurationSerializer::class)
    override val logDataSendInterval: Duration,
    override val logDataTagFilters: String,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val screenShareEventDisabled2: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val androidScreenshotEventDisabled: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val connectionsEventDisabled: Boolean,
    override val sensorRate: Int,
    override val keepLogsInFile: Boolean,
    override val writeLogsToFile: Boolean,
    override val kavSdkEnabled: Boolean,
    override val kavSdkRegardRiskwareAsMalware: Boolean,
    override val whoCallsSdkEnabled: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val whoCallsEventDisabled: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val whoCallsPhonenumberSendDisabled: Boolean,
    override val installedApplicationListScanPartSize: Int,
    override val installedApplicationHashesScanPartSize: Int,
    @Serializable(with = ConfigDurationSerializer::class)
    override val installedApplicationHashesScanRefreshInterval: Duration,
    override val installedApplicationAllScanPartSize: Int,
    @Serializable(with = ConfigDurationSerializer::class)
    override val installedApplicationAllScanRefreshInterval: Duration,
    override val installedApplicationListRegex: String,
    override val installedApplicationListRegexBase64: String,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val androidRatKeyEventDisabled2: Boolean,
    @Serializable(with = ConfigDurationSerializer::class)
    override val androidRatKeyDetectInterval2: Duration,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val androidRatMotionEventDisabled2: Boolean,
    @Serializable(with = ConfigDurationSerializer::class)
    override val androidRatMotionDetectInterval2: Duration,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val vpnEventDisabled: Boolean,
    override val callActiveStateCheckCount: Int,
    @Serializable(with = ConfigDurationSerializer::class)
    override val callActiveStateCheckInterval: Duration,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val voipEventDisabled: Boolean,
    override val voipScanRate: Int,
    @Serializable(with = ConfigDurationSerializer::class)
    override val voipScanInterval: Duration,
    override val passiveBiometricsMotionEventPartSize: Int,
    @Serializable(with = ConfigDurationSerializer::class)
    override val passiveBiometricsMotionEventSleepInterval: Duration,
    @Serializable(with = ConfigDurationSerializer::class)
    override val passiveBiometricsMotionEventInterval: Duration,
    @Serializable(with = ConfigDurationSerializer::class)
    override val passiveBiometricsMotionEventTailInterval: Duration,
    override val passiveBiometricsMotionEventRegex: String,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val sessionIdEventDisabled: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val uiNavigationEventDisabled: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val userLoginEventDisabled: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val userLogoutEventDisabled: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val getInstalledApplicationApiDisabled: Boolean,
    @Serializable(with = ConfigBooleanSerializer::class)
    override val avScanResultEventDisabled: Boolean,
    override val maxNumberOfSimilarEventsInStorage: Int,
    @Serializable(with = ConfigDurationSerializer::class)
    override val androidStatisticsSendingAttemptsPeriod: Duration,
    @Serializable(with = ConfigDurationSerializer::class)
    override val androidStatisticsStoragePeriod: Duration,
    override val sendMetricsEnabled: Boolean? = null,
    override val iosTouchIdChangedEventEnabled: Boolean? = null,
    override val iosDeviceJailbreakEventEnabled: Boolean? = null,
    override val iosFingerprintEventEnabled: Boolean? = null,
    override val iosScreenRecordingEventEnabled: Boolean? = null,
    override val iosScreenRecordingEventRetryInterval: Duration? = null,
    override val iosScreenRecordingEventRetryAttempts: Int? = null,
) : ConfigSource {

    // The installed application API is never disabled when built from a protection config;
    // the iOS-only values keep their null defaults.
    public constructor(config: ProtectionConfig) : this(
        config.secureDeviceTagUrl,
        config.pingUrl,
        config.statisticsUrl,
        config.configUpdateUrl,
        config.clientId,
        config.configUpdateInterval,
        config.logFileKeepInterval,
        config.kavSdkScanInterval,
        config.kavSdkBasesUpdateInterval,
        config.netstatInfoTimeInterval,
        config.screenShareCheckInterval,
        config.execSessionIdRefreshInterval,
        !config.androidWebViewEventEnabled,
        !config.androidDeviceEventEnabled,
        !config.androidSettingsEventEnabled,
        !config.androidPropertiesEventEnabled,
        !config.processListEventEnabled,
        !config.applicationInfoEventEnabled,
        !config.geoLocationEventEnabled,
        !config.imsiForDeviceEventEnabled,
        !config.deviceRootDetectionEventEnabled,
        !config.passiveBiometricsEventEnabled,
        !config.callInfoEventEnabled,
        !config.callsPhoneNumberSendEnabled,
        !config.applicationSignatureEventEnabled,
        !config.installedApplicationListEventEnabled,
        !config.installedApplicationHashesEventEnabled,
        !config.installedApplicationAllEventEnabled,
        !config.configEventEnabled,
        !config.logDataEventEnabled,
        config.logDataMinLevel,
        config.logDataSendInterval,
        config.logDataTagFilters,
        !config.screenShareEventEnabled,
        !config.screenshotEventEnabled,
        !config.connectionsEventEnabled,
        config.sensorRate,
        config.keepLogsInFileEnabled,
        config.writeLogsToFileEnabled,
        config.kavSdkEnabled,
        config.kavSdkRegardRiskwareAsMalware,
        config.whoCallsSdkEnabled,
        !config.whoCallsEventEnabled,
        !config.whoCallsPhonenumberSendEnabled,
        config.installedApplicationListScanPartSize,
        config.installedApplicationHashesScanPartSize,
        config.installedApplicationHashesScanRefreshInterval,
        config.installedApplicationAllScanPartSize,
        config.installedApplicationAllScanRefreshInterval,
        config.installedApplicationListScanRegex,
        config.installedApplicationListScanRegexBase64,
        !config.androidRatKeyEventEnabled,
        config.androidRatKeyDetectInterval,
        !config.androidRatMotionEventEnabled,
        config.androidRatMotionDetectInterval,
        !config.vpnEventEnabled,
        config.callActiveStateCheckCount,
        config.callActiveStateCheckInterval,
        !config.voipEventEnabled,
        config.voipScanRate,
        config.voipScanInterval,
        config.passiveBiometricsMotionEventPartSize,
        config.passiveBiometricsMotionEventSleepInterval,
        config.passiveBiometricsMotionEventTouchInterval,
        config.passiveBiometricsMotionEventTailInterval,
        config.passiveBiometricsMotionEventRegex,
        !config.sessionIdEventEnabled,
        !config.uiNavigationEventEnabled,
        !config.userLoginEventEnabled,
        !config.userLogoutEventEnabled,
        false,
        !config.avScanResultEventEnabled,
        config.maxNumberOfSimilarEventsInStorage,
        config.statisticsSendingAttemptsPeriod,
        config.statisticsStoragePeriod,
    )
}
