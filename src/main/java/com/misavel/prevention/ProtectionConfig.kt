/*
 * Holds one immutable set of protection settings: endpoint URLs, a client id, on/off switches for
 * each event kind, scan, refresh and send intervals as kotlin.time.Duration, batch sizes, counts
 * and pattern strings. Each value comes in through the constructor and is kept in a private val,
 * and the object is read only through the ConfigSource getters. Those getters return the stored
 * value with no computation. The hand-written equals, hashCode and toString give the class value
 * semantics, so two instances built from the same values compare equal and print the same.
 */
package com.misavel.prevention

import kotlin.time.Duration

/**
 * This is a plain class, not a data class, so adding or removing a constructor value means editing
 * equals, the hashCode list and the toString template by hand. A value missed in equals would make
 * differing configs compare equal. The constructor has no defaults, so every value must be passed.
 * Long runs of neighbouring Booleans and Durations mean a positional mix-up still compiles, so
 * named arguments are the only guard against swapping two flags.
 */
class ProtectionConfig(
    private val secureDeviceTagUrl: String,
    private val pingUrl: String,
    private val statisticsUrl: String,
    private val configUpdateUrl: String,
    private val clientId: String,
    private val configUpdateInterval: Duration,
    private val logFileKeepInterval: Duration,
    private val kavSdkScanInterval: Duration,
    private val kavSdkBasesUpdateInterval: Duration,
    private val netstatInfoTimeInterval: Duration,
    private val screenShareCheckInterval: Duration,
    private val execSessionIdRefreshInterval: Duration,
    private val androidWebViewEventEnabled: Boolean,
    private val androidDeviceEventEnabled: Boolean,
    private val androidSettingsEventEnabled: Boolean,
    private val androidPropertiesEventEnabled: Boolean,
    private val processListEventEnabled: Boolean,
    private val applicationInfoEventEnabled: Boolean,
    private val geoLocationEventEnabled: Boolean,
    private val imsiForDeviceEventEnabled: Boolean,
    private val deviceRootDetectionEventEnabled: Boolean,
    private val passiveBiometricsEventEnabled: Boolean,
    private val callInfoEventEnabled: Boolean,
    private val callsPhoneNumberSendEnabled: Boolean,
    private val applicationSignatureEventEnabled: Boolean,
    private val installedApplicationListEventEnabled: Boolean,
    private val installedApplicationHashesEventEnabled: Boolean,
    private val installedApplicationAllEventEnabled: Boolean,
    private val configEventEnabled: Boolean,
    private val logDataEventEnabled: Boolean,
    private val logDataMinLevel : Int,
    private val logDataSendInterval: Duration,
    private val logDataTagFilters: String,
    private val screenShareEventEnabled: Boolean,
    private val screenshotEventEnabled: Boolean,
    private val connectionsEventEnabled: Boolean,
    private val sensorRate: Int,
    private val keepLogsInFileEnabled: Boolean,
    private val writeLogsToFileEnabled: Boolean,
    private val kavSdkEnabled: Boolean,
    private val kavSdkRegardRiskwareAsMalware: Boolean,
    private val whoCallsSdkEnabled: Boolean,
    private val whoCallsEventEnabled: Boolean,
    private val whoCallsPhoneNumberSendEnabled: Boolean,
    private val installedApplicationListScanPartSize: Int,
    private val installedApplicationHashesScanPartSize: Int,
    private val installedApplicationHashesScanRefreshInterval: Duration,
    private val installedApplicationAllScanPartSize: Int,
    private val installedApplicationAllScanRefreshInterval: Duration,
    private val installedApplicationListScanRegex: String,
    private val installedApplicationListScanRegexBase64: String,
    private val androidRatKeyEventEnabled: Boolean,
    private val androidRatKeyDetectInterval: Duration,
    private val androidRatMotionEventEnabled: Boolean,
    private val androidRatMotionDetectInterval: Duration,
    private val vpnEventEnabled: Boolean,
    private val callActiveStateCheckCount: Int,
    private val callActiveStateCheckInterval: Duration,
    private val voipEventEnabled: Boolean,
    private val voipScanRate: Int,
    private val voipScanInterval: Duration,
    private val passiveBiometricsMotionEventPartSize: Int,
    private val passiveBiometricsMotionEventSleepInterval: Duration,
    private val passiveBiometricsMotionEventTouchInterval: Duration,
    private val passiveBiometricsMotionEventTailInterval: Duration,
    private val passiveBiometricsMotionEventRegex: String,
    private val sessionIdEventEnabled: Boolean,
    private val uiNavigationEventEnabled: Boolean,
    private val userLoginEventEnabled: Boolean,
    private val userLogoutEventEnabled: Boolean,
    private val avScanResultEventEnabled: Boolean,
    private val maxNumberOfSimilarEventsInStorage: Int,
    private val statisticsSendingAttemptsPeriod: Duration,
    private val statisticsStoragePeriod: Duration,
    private val sendMetricsEnabled: Boolean,
    private val iosTouchIdChangedEventEnabled: Boolean,
    private val iosDeviceJailbreakEventEnabled: Boolean,
    private val iosFingerprintEventEnabled: Boolean,
    private val iosScreenRecordingEventEnabled: Boolean,
    private val iosScreenRecordingEventRetryInterval: Duration,
    private val iosScreenRecordingEventRetryAttempts: Int
) : ConfigSource {
    // Like every getter in this class, this one reads the private val directly and returns the
    // same value on every call, because nothing is recomputed or cached.
    override fun getConfigEventEnabled(): Boolean = configEventEnabled

    // The Duration is handed back unchanged, so the caller picks the unit, for example
    // inWholeMilliseconds. The class checks nothing, so a zero or negative period reaches the
    // caller as given.
    override fun getStatisticsSendingAttemptsPeriod(): Duration = statisticsSendingAttemptsPeriod

    override fun getAndroidPropertiesEventEnabled(): Boolean = androidPropertiesEventEnabled

    override fun getAndroidRatKeyEventEnabled(): Boolean = androidRatKeyEventEnabled

    override fun getUiNavigationEventEnabled(): Boolean = uiNavigationEventEnabled

    // The three interval getters here return constructor values untouched. None is clamped, so
    // zero, negative or Duration.INFINITE values reach the scheduler as supplied.
    override fun getKavSdkBasesUpdateInterval(): Duration = kavSdkBasesUpdateInterval
    override fun getConfigUpdateInterval(): Duration = configUpdateInterval
    override fun getKavSdkScanInterval(): Duration = kavSdkScanInterval

    // The pattern is returned as a raw String and is never compiled or checked in this class. A
    // malformed pattern therefore fails only where a caller turns it into a Regex.
    override fun getPassiveBiometricsMotionEventRegex(): String = passiveBiometricsMotionEventRegex

    // The client id is returned exactly as passed in. It also takes part in equals and hashCode
    // and is printed in full by toString.
    override fun getClientId(): String = clientId
    // This interval pairs with getIosScreenRecordingEventRetryAttempts. The two are stored and
    // compared as separate values, and nothing here ties one to the other.
    override fun getIosScreenRecordingEventRetryInterval(): Duration = iosScreenRecordingEventRetryInterval
    // This refresh interval pairs with getInstalledApplicationHashesScanPartSize. Both are
    // independent constructor values with no consistency check between them.
    override fun getInstalledApplicationHashesScanRefreshInterval(): Duration = installedApplicationHashesScanRefreshInterval

    // The block body behaves the same as the expression-bodied getters; both forms simply return
    // the field.
    override fun getKeepLogsInFileEnabled(): Boolean {
        return keepLogsInFileEnabled
    }

    override fun getCallsPhoneNumberSendEnabled(): Boolean = callsPhoneNumberSendEnabled

    override fun getIosTouchIdChangedEventEnabled(): Boolean = iosTouchIdChangedEventEnabled

    // The filter string is returned unparsed. Its format is whatever the reading code expects, and
    // an empty string passes through like any other.
    override fun getLogDataTagFilters(): String = logDataTagFilters
    override fun getAvScanResultEventEnabled(): Boolean = avScanResultEventEnabled
    // The part size is an Int with no range check, so zero or a negative number is returned as
    // stored and any guarding falls to the caller.
    override fun getInstalledApplicationHashesScanPartSize(): Int = installedApplicationHashesScanPartSize

    override fun getAndroidRatMotionEventEnabled(): Boolean = androidRatMotionEventEnabled

    override fun getInstalledApplicationHashesEventEnabled(): Boolean = installedApplicationHashesEventEnabled

    // The limit is a bare Int. This class does not enforce a minimum, so zero or negative values
    // pass straight through.
    override fun getMaxNumberOfSimilarEventsInStorage(): Int = maxNumberOfSimilarEventsInStorage

    override fun getLogDataEventEnabled(): Boolean {
        return logDataEventEnabled
    }

    override fun getPassiveBiometricsEventEnabled(): Boolean = passiveBiometricsEventEnabled

    override fun getIosDeviceJailbreakEventEnabled(): Boolean = iosDeviceJailbreakEventEnabled

    override fun getStatisticsStoragePeriod(): Duration = statisticsStoragePeriod

    override fun getUserLogoutEventEnabled(): Boolean = userLogoutEventEnabled

    // The URL is returned as the raw constructor String. No parsing or scheme check happens here,
    // so a malformed value surfaces only where a request is built from it.
    override fun getSecureDeviceTagUrl(): String {
        return secureDeviceTagUrl
    }

    override fun getUserLoginEventEnabled(): Boolean = userLoginEventEnabled

    // The send interval is returned unchanged. It is independent of getLogDataEventEnabled, so a
    // caller can read an interval even while that flag is false.
    override fun getLogDataSendInterval(): Duration = logDataSendInterval

    override fun getLogFileKeepInterval(): Duration = logFileKeepInterval

    override fun getWriteLogsToFileEnabled(): Boolean {
        return writeLogsToFileEnabled
    }

    override fun getDeviceRootDetectionEventEnabled(): Boolean {
        return deviceRootDetectionEventEnabled
    }

    // Like the other URL getters, this returns the stored String with no validation.
    override fun getPingUrl(): String {
        return pingUrl
    }

    override fun getAndroidWebViewEventEnabled(): Boolean {
        return androidWebViewEventEnabled
    }

    override fun getCallInfoEventEnabled(): Boolean = callInfoEventEnabled

    override fun getIosFingerprintEventEnabled(): Boolean = iosFingerprintEventEnabled

    // The tail interval is one of several passive-biometrics motion values that are stored and
    // returned independently. The others are the part size, the sleep and touch intervals and the
    // pattern.
    override fun getPassiveBiometricsMotionEventTailInterval(): Duration {
        return passiveBiometricsMotionEventTailInterval
    }

    override fun getInstalledApplicationListEventEnabled(): Boolean = installedApplicationListEventEnabled

    override fun getKavSdkEnabled(): Boolean {
        return kavSdkEnabled
    }

    // The count pairs with getCallActiveStateCheckInterval. Both are returned as stored, and a
    // count of zero or less is not rejected here.
    override fun getCallActiveStateCheckCount(): Int = callActiveStateCheckCount
    override fun getAndroidDeviceEventEnabled(): Boolean {
        return androidDeviceEventEnabled
    }

    // Compares every constructor value in declaration order and returns false at the first
    // mismatch. The result is true only when all of them match.
    override fun equals(other: Any?): Boolean {
        // The identity shortcut skips all the field comparisons when an instance is compared with
        // itself.
        if (this === other) return true
        // The !is check also rejects null. Because the class is final by Kotlin default, only
        // ProtectionConfig instances get past this line.
        if (other !is ProtectionConfig) return false
        // String values compare by content with !=, not by reference, so two separately built but
        // identical URLs count as equal.
        if (secureDeviceTagUrl != other.secureDeviceTagUrl) return false
        if (pingUrl != other.pingUrl) return false
        if (statisticsUrl != other.statisticsUrl) return false
        if (configUpdateUrl != other.configUpdateUrl) return false
        if (clientId != other.clientId) return false
        // Duration compares by its value, not by how it was written. For example, 60.seconds and
        // 1.minutes hold the same amount and compare equal.
        if (configUpdateInterval != other.configUpdateInterval) return false
        if (logFileKeepInterval != other.logFileKeepInterval) return false
        if (kavSdkScanInterval != other.kavSdkScanInterval) return false
        if (kavSdkBasesUpdateInterval != other.kavSdkBasesUpdateInterval) return false
        if (netstatInfoTimeInterval != other.netstatInfoTimeInterval) return false
        if (screenShareCheckInterval != other.screenShareCheckInterval) return false
        if (execSessionIdRefreshInterval != other.execSessionIdRefreshInterval) return false
        if (androidWebViewEventEnabled != other.androidWebViewEventEnabled) return false
        if (androidDeviceEventEnabled != other.androidDeviceEventEnabled) return false
        if (androidSettingsEventEnabled != other.androidSettingsEventEnabled) return false
        if (androidPropertiesEventEnabled != other.androidPropertiesEventEnabled) return false
        if (processListEventEnabled != other.processListEventEnabled) return false
        if (applicationInfoEventEnabled != other.applicationInfoEventEnabled) return false
        if (geoLocationEventEnabled != other.geoLocationEventEnabled) return false
        if (imsiForDeviceEventEnabled != other.imsiForDeviceEventEnabled) return false
        if (deviceRootDetectionEventEnabled != other.deviceRootDetectionEventEnabled) return false
        if (passiveBiometricsEventEnabled != other.passiveBiometricsEventEnabled) return false
        if (callInfoEventEnabled != other.callInfoEventEnabled) return false
        if (callsPhoneNumberSendEnabled != other.callsPhoneNumberSendEnabled) return false
        if (applicationSignatureEventEnabled != other.applicationSignatureEventEnabled) return false
        if (installedApplicationListEventEnabled != other.installedApplicationListEventEnabled) return false
        if (installedApplicationHashesEventEnabled != other.installedApplicationHashesEventEnabled) return false
        if (installedApplicationAllEventEnabled != other.installedApplicationAllEventEnabled) return false
        if (configEventEnabled != other.configEventEnabled) return false
        if (logDataEventEnabled != other.logDataEventEnabled) return false
        // Int and Boolean values compare by value, so the order of these checks changes only how
        // early a mismatch is found, not the result.
        if (logDataMinLevel != other.logDataMinLevel) return false
        if (logDataSendInterval != other.logDataSendInterval) return false
        if (logDataTagFilters != other.logDataTagFilters) return false
        if (screenShareEventEnabled != other.screenShareEventEnabled) return false
        if (screenshotEventEnabled != other.screenshotEventEnabled) return false
        if (connectionsEventEnabled != other.connectionsEventEnabled) return false
        if (sensorRate != other.sensorRate) return false
        if (keepLogsInFileEnabled != other.keepLogsInFileEnabled) return false
        if (writeLogsToFileEnabled != other.writeLogsToFileEnabled) return false
        if (kavSdkEnabled != other.kavSdkEnabled) return false
        if (kavSdkRegardRiskwareAsMalware != other.kavSdkRegardRiskwareAsMalware) return false
        if (whoCallsSdkEnabled != other.whoCallsSdkEnabled) return false
        if (whoCallsEventEnabled != other.whoCallsEventEnabled) return false
        if (whoCallsPhoneNumberSendEnabled != other.whoCallsPhoneNumberSendEnabled) return false
        if (installedApplicationListScanPartSize != other.installedApplicationListScanPartSize) return false
        if (installedApplicationHashesScanPartSize != other.installedApplicationHashesScanPartSize) return false
        if (installedApplicationHashesScanRefreshInterval != other.installedApplicationHashesScanRefreshInterval) return false
        if (installedApplicationAllScanPartSize != other.installedApplicationAllScanPartSize) return false
        if (installedApplicationAllScanRefreshInterval != other.installedApplicationAllScanRefreshInterval) return false
        // The pattern strings are compared as text. Two patterns that match the same inputs but
        // are spelled differently therefore make the configs unequal.
        if (installedApplicationListScanRegex != other.installedApplicationListScanRegex) return false
        // The Base64 string is compared separately from the plain pattern above, so the two must
        // each match; their contents are never checked against each other.
        if (installedApplicationListScanRegexBase64 != other.installedApplicationListScanRegexBase64) return false
        if (androidRatKeyEventEnabled != other.androidRatKeyEventEnabled) return false
        if (androidRatKeyDetectInterval != other.androidRatKeyDetectInterval) return false
        if (androidRatMotionEventEnabled != other.androidRatMotionEventEnabled) return false
        if (androidRatMotionDetectInterval != other.androidRatMotionDetectInterval) return false
        if (vpnEventEnabled != other.vpnEventEnabled) return false
        if (callActiveStateCheckCount != other.callActiveStateCheckCount) return false
        if (callActiveStateCheckInterval != other.callActiveStateCheckInterval) return false
        if (voipEventEnabled != other.voipEventEnabled) return false
        if (voipScanRate != other.voipScanRate) return false
        if (voipScanInterval != other.voipScanInterval) return false
        if (passiveBiometricsMotionEventPartSize != other.passiveBiometricsMotionEventPartSize) return false
        if (passiveBiometricsMotionEventSleepInterval != other.passiveBiometricsMotionEventSleepInterval) return false
        if (passiveBiometricsMotionEventTouchInterval != other.passiveBiometricsMotionEventTouchInterval) return false
        if (passiveBiometricsMotionEventTailInterval != other.passiveBiometricsMotionEventTailInterval) return false
        if (passiveBiometricsMotionEventRegex != other.passiveBiometricsMotionEventRegex) return false
        if (sessionIdEventEnabled != other.sessionIdEventEnabled) return false
        if (uiNavigationEventEnabled != other.uiNavigationEventEnabled) return false
        if (userLoginEventEnabled != other.userLoginEventEnabled) return false
        if (userLogoutEventEnabled != other.userLogoutEventEnabled) return false
        if (avScanResultEventEnabled != other.avScanResultEventEnabled) return false
        if (maxNumberOfSimilarEventsInStorage != other.maxNumberOfSimilarEventsInStorage) return false
        if (statisticsSendingAttemptsPeriod != other.statisticsSendingAttemptsPeriod) return false
        if (statisticsStoragePeriod != other.statisticsStoragePeriod) return false
        if (sendMetricsEnabled != other.sendMetricsEnabled) return false
        if (iosTouchIdChangedEventEnabled != other.iosTouchIdChangedEventEnabled) return false
        if (iosDeviceJailbreakEventEnabled != other.iosDeviceJailbreakEventEnabled) return false
        if (iosFingerprintEventEnabled != other.iosFingerprintEventEnabled) return false
        if (iosScreenRecordingEventEnabled != other.iosScreenRecordingEventEnabled) return false
        if (iosScreenRecordingEventRetryInterval != other.iosScreenRecordingEventRetryInterval) return false
        if (iosScreenRecordingEventRetryAttempts != other.iosScreenRecordingEventRetryAttempts) return false
        // Reaching this line means every value matched. The constant false in hashCode has no
        // field and no counterpart here, which keeps the two methods consistent.
        return true
    }

    // The getters after equals are plain field reads like those before it; where a member sits in
    // the class has no effect.
    override fun getApplicationInfoEventEnabled(): Boolean = applicationInfoEventEnabled
    override fun getVoipScanInterval(): Duration = voipScanInterval

    override fun getWhoCallsEventEnabled(): Boolean = whoCallsEventEnabled

    // The motion detect interval is returned untouched, like its key counterpart at
    // getAndroidRatKeyDetectInterval.
    override fun getAndroidRatMotionDetectInterval(): Duration = androidRatMotionDetectInterval

    override fun getPassiveBiometricsMotionEventSleepInterval(): Duration {
        return passiveBiometricsMotionEventSleepInterval
    }

    override fun getInstalledApplicationAllScanPartSize(): Int = installedApplicationAllScanPartSize
    // The part size is a bare Int, so a zero or negative value reaches the caller unchanged.
    override fun getPassiveBiometricsMotionEventPartSize(): Int {
        return passiveBiometricsMotionEventPartSize
    }

    // Folds the values with the 31-multiplier scheme. For example, if secureDeviceTagUrl hashes to
    // h, then after pingUrl the result is 31*h + pingUrl.hashCode(), and each later value repeats
    // the step. Int arithmetic wraps silently on overflow. Boolean elements add 1231 for true or
    // 1237 for false. Every non-constant element is a field that equals compares, so equal objects
    // always hash alike. Each call builds a fresh list and boxes the Int and Boolean values, and
    // nothing is cached.
    override fun hashCode(): Int {
        // Starts from the first field's hash; the constant false stands for the always-disabled
        // getInstalledApplicationApiEnabled flag.
        return listOf(
            pingUrl, statisticsUrl, configUpdateUrl, clientId, configUpdateInterval, logFileKeepInterval, kavSdkScanInterval,
            kavSdkBasesUpdateInterval, netstatInfoTimeInterval, screenShareCheckInterval, execSessionIdRefreshInterval, androidWebViewEventEnabled,
            androidDeviceEventEnabled, androidSettingsEventEnabled, androidPropertiesEventEnabled, processListEventEnabled, applicationInfoEventEnabled,
            geoLocationEventEnabled, imsiForDeviceEventEnabled, deviceRootDetectionEventEnabled, passiveBiometricsEventEnabled, callInfoEventEnabled,
            callsPhoneNumberSendEnabled, applicationSignatureEventEnabled, installedApplicationListEventEnabled, installedApplicationHashesEventEnabled,
            installedApplicationAllEventEnabled, configEventEnabled, logDataEventEnabled, logDataMinLevel, logDataSendInterval, logDataTagFilters, screenShareEventEnabled,
            screenshotEventEnabled, connectionsEventEnabled, sensorRate, keepLogsInFileEnabled, writeLogsToFileEnabled, kavSdkEnabled, kavSdkRegardRiskwareAsMalware, whoCallsSdkEnabled,
            whoCallsEventEnabled, whoCallsPhoneNumberSendEnabled, installedApplicationListScanPartSize, installedApplicationHashesScanPartSize, installedApplicationHashesScanRefreshInterval,
            installedApplicationAllScanPartSize, installedApplicationAllScanRefreshInterval, installedApplicationListScanRegex, installedApplicationListScanRegexBase64,
            androidRatKeyEventEnabled, androidRatKeyDetectInterval, androidRatMotionEventEnabled, androidRatMotionDetectInterval, vpnEventEnabled, callActiveStateCheckCount,
            callActiveStateCheckInterval, voipEventEnabled, voipScanRate, voipScanInterval, passiveBiometricsMotionEventPartSize, passiveBiometricsMotionEventSleepInterval,
            passiveBiometricsMotionEventTouchInterval, passiveBiometricsMotionEventTailInterval, passiveBiometricsMotionEventRegex, sessionIdEventEnabled, uiNavigationEventEnabled,
            userLoginEventEnabled, userLogoutEventEnabled, false, avScanResultEventEnabled, maxNumberOfSimilarEventsInStorage, statisticsSendingAttemptsPeriod, statisticsStoragePeriod,
            sendMetricsEnabled, iosTouchIdChangedEventEnabled, iosDeviceJailbreakEventEnabled, iosFingerprintEventEnabled, iosScreenRecordingEventEnabled,
            iosScreenRecordingEventRetryInterval, iosScreenRecordingEventRetryAttempts)
            .fold(secureDeviceTagUrl.hashCode()) { result, value -> 31 * result + value.hashCode() }
    }

    // The session id flag is returned directly. How often the id is refreshed comes separately
    // from getExecSessionIdRefreshInterval.
    override fun getSessionIdEventEnabled(): Boolean = sessionIdEventEnabled

    // The attempt count is a bare Int. Zero or a negative count is returned as stored, and its
    // meaning is left to the retry loop that reads it.
    override fun getIosScreenRecordingEventRetryAttempts(): Int = iosScreenRecordingEventRetryAttempts
    // The metrics flag is read like any other Boolean and also takes part in equals and hashCode.
    override fun getSendMetricsEnabled(): Boolean = sendMetricsEnabled

    override fun getVpnEventEnabled(): Boolean {
        return vpnEventEnabled
    }

    // The minimum level is returned as a raw Int. Which numbers count as levels is decided by the
    // code that reads it, not here.
    override fun getLogDataMinLevel(): Int = logDataMinLevel
    // The scan rate is returned as an unchecked Int alongside getVoipScanInterval, and the two are
    // stored independently.
    override fun getVoipScanRate(): Int = voipScanRate

    // The plain pattern and its Base64 counterpart at getInstalledApplicationListScanRegexBase64
    // are separate constructor values. This class never derives one from the other.
    override fun getInstalledApplicationListScanRegex(): String = installedApplicationListScanRegex

    override fun getProcessListEventEnabled(): Boolean = processListEventEnabled

    // The interval is returned unchanged, with no lower bound applied.
    override fun getAndroidRatKeyDetectInterval(): Duration {
        return androidRatKeyDetectInterval
    }

    // The list scan part size is an unchecked Int, like the hashes and all-applications part
    // sizes.
    override fun getInstalledApplicationListScanPartSize(): Int {
        return installedApplicationListScanPartSize
    }

    override fun getWhoCallsSdkEnabled(): Boolean {
        return whoCallsSdkEnabled
    }

    // The netstat interval is returned as the stored Duration, and the caller chooses the unit.
    override fun getNetstatInfoTimeInterval(): Duration {
        return netstatInfoTimeInterval
    }

    // This refresh interval pairs with getInstalledApplicationAllScanPartSize, and neither is
    // checked against the other.
    override fun getInstalledApplicationAllScanRefreshInterval(): Duration {
        return installedApplicationAllScanRefreshInterval
    }

    override fun getScreenShareEventEnabled(): Boolean = screenShareEventEnabled

    override fun getInstalledApplicationAllEventEnabled(): Boolean = installedApplicationAllEventEnabled

    override fun getIosScreenRecordingEventEnabled(): Boolean = iosScreenRecordingEventEnabled

    // The output starts with "Config(" rather than the class name. It prints every value in
    // constructor order, plus a literal getInstalledApplicationApiEnabled=false that comes from no
    // field. Durations appear in their own text form, for example 90.minutes as "1h 30m". The
    // client id and all URLs are printed in full. A newly added field must be inserted into this
    // template by hand.
    override fun toString(): String {
        return "Config(secureDeviceTagUrl=$secureDeviceTagUrl, pingUrl=$pingUrl, statisticsUrl=$statisticsUrl, configUpdateUrl=$configUpdateUrl, clientId=$clientId, configUpdateInterval=$configUpdateInterval, logFileKeepInterval=$logFileKeepInterval, kavSdkScanInterval=$kavSdkScanInterval, kavSdkBasesUpdateInterval=$kavSdkBasesUpdateInterval, netstatInfoTimeInterval=$netstatInfoTimeInterval, screenShareCheckInterval=$screenShareCheckInterval, execSessionIdRefreshInterval=$execSessionIdRefreshInterval, androidWebViewEventEnabled=$androidWebViewEventEnabled, androidDeviceEventEnabled=$androidDeviceEventEnabled, androidSettingsEventEnabled=$androidSettingsEventEnabled, androidPropertiesEventEnabled=$androidPropertiesEventEnabled, processListEventEnabled=$processListEventEnabled, applicationInfoEventEnabled=$applicationInfoEventEnabled, geoLocationEventEnabled=$geoLocationEventEnabled, imsiForDeviceEventEnabled=$imsiForDeviceEventEnabled, deviceRootDetectionEventEnabled=$deviceRootDetectionEventEnabled, passiveBiometricsEventEnabled=$passiveBiometricsEventEnabled, callInfoEventEnabled=$callInfoEventEnabled, callsPhoneNumberSendEnabled=$callsPhoneNumberSendEnabled, applicationSignatureEventEnabled=$applicationSignatureEventEnabled, installedApplicationListEventEnabled=$installedApplicationListEventEnabled, installedApplicationHashesEventEnabled=$installedApplicationHashesEventEnabled, installedApplicationAllEventEnabled=$installedApplicationAllEventEnabled, configEventEnabled=$configEventEnabled, logDataEventEnabled=$logDataEventEnabled, logDataMinLevel=$logDataMinLevel, logDataSendInterval=$logDataSendInterval, logDataTagFilters=$logDataTagFilters, screenShareEventEnabled=$screenShareEventEnabled, screenshotEventEnabled=$screenshotEventEnabled, connectionsEventEnabled=$connectionsEventEnabled, sensorRate=$sensorRate, keepLogsInFileEnabled=$keepLogsInFileEnabled, writeLogsToFileEnabled=$writeLogsToFileEnabled, kavSdkEnabled=$kavSdkEnabled, kavSdkRegardRiskwareAsMalware=$kavSdkRegardRiskwareAsMalware, whoCallsSdkEnabled=$whoCallsSdkEnabled, whoCallsEventEnabled=$whoCallsEventEnabled, whoCallsPhoneNumberSendEnabled=$whoCallsPhoneNumberSendEnabled, installedApplicationListScanPartSize=$installedApplicationListScanPartSize, installedApplicationHashesScanPartSize=$installedApplicationHashesScanPartSize, installedApplicationHashesScanRefreshInterval=$installedApplicationHashesScanRefreshInterval, installedApplicationAllScanPartSize=$installedApplicationAllScanPartSize, installedApplicationAllScanRefreshInterval=$installedApplicationAllScanRefreshInterval, installedApplicationListScanRegex=$installedApplicationListScanRegex, installedApplicationListScanRegexBase64=$installedApplicationListScanRegexBase64, androidRatKeyEventEnabled=$androidRatKeyEventEnabled, androidRatKeyDetectInterval=$androidRatKeyDetectInterval, androidRatMotionEventEnabled=$androidRatMotionEventEnabled, androidRatMotionDetectInterval=$androidRatMotionDetectInterval, vpnEventEnabled=$vpnEventEnabled, callActiveStateCheckCount=$callActiveStateCheckCount, callActiveStateCheckInterval=$callActiveStateCheckInterval, voipEventEnabled=$voipEventEnabled, voipScanRate=$voipScanRate, voipScanInterval=$voipScanInterval, passiveBiometricsMotionEventPartSize=$passiveBiometricsMotionEventPartSize, passiveBiometricsMotionEventSleepInterval=$passiveBiometricsMotionEventSleepInterval, passiveBiometricsMotionEventTouchInterval=$passiveBiometricsMotionEventTouchInterval, passiveBiometricsMotionEventTailInterval=$passiveBiometricsMotionEventTailInterval, passiveBiometricsMotionEventRegex=$passiveBiometricsMotionEventRegex, sessionIdEventEnabled=$sessionIdEventEnabled, uiNavigationEventEnabled=$uiNavigationEventEnabled, userLoginEventEnabled=$userLoginEventEnabled, userLogoutEventEnabled=$userLogoutEventEnabled, getInstalledApplicationApiEnabled=false, avScanResultEventEnabled=$avScanResultEventEnabled, maxNumberOfSimilarEventsInStorage=$maxNumberOfSimilarEventsInStorage, statisticsSendingAttemptsPeriod=$statisticsSendingAttemptsPeriod, statisticsStoragePeriod=$statisticsStoragePeriod, sendMetricsEnabled=$sendMetricsEnabled, iosTouchIdChangedEventEnabled=$iosTouchIdChangedEventEnabled, iosDeviceJailbreakEventEnabled=$iosDeviceJailbreakEventEnabled, iosFingerprintEventEnabled=$iosFingerprintEventEnabled, iosScreenRecordingEventEnabled=$iosScreenRecordingEventEnabled, iosScreenRecordingEventRetryInterval=$iosScreenRecordingEventRetryInterval, iosScreenRecordingEventRetryAttempts=$iosScreenRecordingEventRetryAttempts)"
    }

    // The screen share check interval is returned as stored; it is independent of
    // getScreenShareEventEnabled.
    override fun getScreenShareCheckInterval(): Duration {
        return screenShareCheckInterval
    }

    override fun getStatisticsUrl(): String {
        return statisticsUrl
    }

    // The config update URL is returned raw, next to the separate getConfigUpdateInterval value.
    override fun getConfigUpdateUrl(): String {
        return configUpdateUrl
    }

    override fun getAndroidSettingsEventEnabled(): Boolean {
        return androidSettingsEventEnabled
    }

    override fun getApplicationSignatureEventEnabled(): Boolean {
        return applicationSignatureEventEnabled
    }

    // This is a plain stored Boolean, and any effect it has on scan verdicts lies in the code that
    // reads it.
    override fun getKavSdkRegardRiskwareAsMalware(): Boolean {
        return kavSdkRegardRiskwareAsMalware
    }

    // The refresh interval is returned unchanged, so a zero value is passed on as is.
    override fun getExecSessionIdRefreshInterval(): Duration {
        return execSessionIdRefreshInterval
    }

    override fun getImsiForDeviceEventEnabled(): Boolean {
        return imsiForDeviceEventEnabled
    }

    // This flag is independent of getWhoCallsSdkEnabled and getWhoCallsEventEnabled, and any
    // combination of the three can be constructed.
    override fun getWhoCallsPhoneNumberSendEnabled(): Boolean {
        return whoCallsPhoneNumberSendEnabled
    }

    // The interval between checks is returned as stored, to be used together with
    // getCallActiveStateCheckCount.
    override fun getCallActiveStateCheckInterval(): Duration {
        return callActiveStateCheckInterval
    }

    override fun getGeoLocationEventEnabled(): Boolean = geoLocationEventEnabled

    override fun getVoipEventEnabled(): Boolean = voipEventEnabled

    // The touch interval is one of the independent passive-biometrics motion timings.
    override fun getPassiveBiometricsMotionEventTouchInterval(): Duration {
        return passiveBiometricsMotionEventTouchInterval
    }

    // The Base64 string is returned as stored and is not decoded or validated here.
    override fun getInstalledApplicationListScanRegexBase64(): String {
        return installedApplicationListScanRegexBase64
    }

    override fun getScreenshotEventEnabled(): Boolean = screenshotEventEnabled

    override fun getConnectionsEventEnabled(): Boolean = connectionsEventEnabled

    // The sensor rate is returned as a bare Int with no range check, and what its numbers mean is
    // up to the code that reads it.
    override fun getSensorRate(): Int = sensorRate
}
