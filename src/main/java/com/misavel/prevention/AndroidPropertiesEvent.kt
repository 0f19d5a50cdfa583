/*
 * Wraps a snapshot of Android settings as a serializable event for the record pipeline. During
 * construction the event copies every field of AndroidPropertiesInfo into three groups, global,
 * security and system, and each group takes its own serializers from the info object. The groups
 * sit beside elapsed and UTC time strings, a summary and a record, all produced by the
 * RecordFormatter base. Status, active flag and reason come from the constructor id, a constant
 * false and the event name. getSource returns that prebuilt event, so its data shows the settings
 * as they were when this object was created.
 */
package com.misavel.prevention

/**
 * androidPropertiesInfo is read only while the event property is initialized. eventId becomes the
 * status, and commonParameters overrides the base class property.
 */
public class AndroidPropertiesEvent(
    private val androidPropertiesInfo: AndroidPropertiesInfo,
    private val eventId: Int,
    override val commonParameters: CommonParameters,
) : RecordFormatter() {


    /**
     * Returns the constructor's eventId unchanged on every read.
     */
    override val status: Int
        get() = eventId

    /**
     * Always false for this event type, whatever values the snapshot holds.
     */
    override val isActive: Boolean
        get() = false

    /**
     * A getter that reads eventName, so every call returns the same constant name.
     */
    override val reason: String
        get() = eventName

    /**
     * Kotlin runs property initializers in source order, so this name is already set when the
     * event initializer below runs. If it were moved below event, it would still be null during
     * that initializer.
     */
    private val eventName = "AndroidPropertiesEvent"
    /**
     * Built once during construction. The four base-class calls and every field copy therefore
     * happen exactly once per instance, and whatever formatElapsed and formatLastSeen compute,
     * they compute at creation time, not when getSource is called. Each value is read from
     * androidPropertiesInfo at this moment, so replacing one of its properties afterwards does not
     * change this event. Only enabledAccessibilityServices goes through a string template, so it
     * arrives as text, and a null becomes the four letters null.
     */
    private val event: AndroidPropertiesEvent2 = AndroidPropertiesEvent2(
        elapsedFormattedTime = formatElapsed(),
        utcFormattedTime = formatLastSeen(),
        eventInformation = toSummary(),
        eventData = toRecord(),
        global = AndroidPropertiesGlobalModel(
            airplaneModeOn = androidPropertiesInfo.airplaneModeOn,
            airplaneModeRadios = androidPropertiesInfo.airplaneModeRadios,
            alwaysFinishActivities = androidPropertiesInfo.alwaysFinishActivities,
            animatorDurationScale = androidPropertiesInfo.animatorDurationScale,
            autoTime = androidPropertiesInfo.autoTime,
            autoTimeZone = androidPropertiesInfo.autoTimeZone,
            bluetoothOn = androidPropertiesInfo.bluetoothOn,
            dataRoaming = androidPropertiesInfo.dataRoaming,
            debugApp = androidPropertiesInfo.debugApp,
            developmentSettingsEnabled = androidPropertiesInfo.developmentSettingsEnabled,
            deviceProvisioned = androidPropertiesInfo.deviceProvisioned,
            httpProxy = androidPropertiesInfo.httpProxy,
            installNonMarketApps = androidPropertiesInfo.installNonMarketApps,
            modeRinger = androidPropertiesInfo.modeRinger,
            networkPreference = androidPropertiesInfo.networkPreference,
            radioBluetooth = androidPropertiesInfo.radioBluetooth,
            radioCell = androidPropertiesInfo.radioCell,
            radioNfc = androidPropertiesInfo.radioNfc,
            radioWifi = androidPropertiesInfo.radioWifi,
            showProcesses = androidPropertiesInfo.showProcesses,
            stayOnWhilePluggedIn = androidPropertiesInfo.stayOnWhilePluggedIn,
            transitionAnimationScale = androidPropertiesInfo.transitionAnimationScale,
            useGoogleMail = androidPropertiesInfo.useGoogleMail,
            usbMassStorageEnabled = androidPropertiesInfo.usbMassStorageEnabled,
            waitForDebugger = androidPropertiesInfo.waitForDebugger,
            wifiOn = androidPropertiesInfo.wifiOn,
            wifiMaxDhcpRetryCount = androidPropertiesInfo.wifiMaxDhcpRetryCount,
            wifiMobileDataTransitionWakelockTimeoutMs = androidPropertiesInfo.wifiMobileDataTransitionWakelockTimeoutMs,
            wifiNetworksAvailableNotificationOn = androidPropertiesInfo.wifiNetworksAvailableNotificationOn,
            wifiNetworksAvailableRepeatDelay = androidPropertiesInfo.wifiNetworksAvailableRepeatDelay,
            wifiNumOpenNetworksKept = androidPropertiesInfo.wifiNumOpenNetworksKept,
            wifiSleepPolicy = androidPropertiesInfo.wifiSleepPolicy,
            wifiWatchdogOn = androidPropertiesInfo.wifiWatchdogOn,
            windowAnimationScale = androidPropertiesInfo.windowAnimationScale,
            serializers = androidPropertiesInfo.globalSerializers
        ),
        security = AndroidPropertiesSecurityModel(
            accessibilityEnabled = androidPropertiesInfo.accessibilityEnabled,
            accessibilitySpeakPassword = androidPropertiesInfo.accessibilitySpeakPassword,
            allowMockLocation = androidPropertiesInfo.allowMockLocation,
            allowedGeolocationOrigins = androidPropertiesInfo.allowedGeolocationOrigins,
            defaultInputMethod = androidPropertiesInfo.defaultInputMethod,
            fingerprintAvailable = androidPropertiesInfo.fingerprintAvailable,
            fingerprintEnabled = androidPropertiesInfo.fingerprintEnabled,
            enabledAccessibilityServices = "${androidPropertiesInfo.enabledAccessibilityServices}",
            enabledInputMethods = androidPropertiesInfo.enabledInputMethods,
            inputMethodSelectorVisibility = androidPropertiesInfo.inputMethodSelectorVisibility,
            locationMode = androidPropertiesInfo.locationMode,
            locationProvidersAllowed = androidPropertiesInfo.locationProvidersAllowed,
            lockPatternEnabled = androidPropertiesInfo.lockPatternEnabled,
            lockPatternTactileFeedbackEnabled = androidPropertiesInfo.lockPatternTactileFeedbackEnabled,
            lockPatternVisible = androidPropertiesInfo.lockPatternVisible,
            selectedInputMethodSubtype = androidPropertiesInfo.selectedInputMethodSubtype,
            settingsClassname = androidPropertiesInfo.settingsClassname,
            skipFirstUseHints = androidPropertiesInfo.skipFirstUseHints,
            touchExplorationEnabled = androidPropertiesInfo.touchExplorationEnabled,
            ttsDefaultPitch = androidPropertiesInfo.ttsDefaultPitch,
            ttsDefaultRate = androidPropertiesInfo.ttsDefaultRate,
            ttsDefaultSynth = androidPropertiesInfo.ttsDefaultSynth,
            ttsEnabledPlugins = androidPropertiesInfo.ttsEnabledPlugins,
            serializers = androidPropertiesInfo.securitySerializers
        ),
        system = AndroidPropertiesSystemModel(
            alarmAlert = androidPropertiesInfo.alarmAlert,
            bluetoothDiscoverability = androidPropertiesInfo.bluetoothDiscoverability,
            bluetoothDiscoverabilityTimeout = androidPropertiesInfo.bluetoothDiscoverabilityTimeout,
            dateFormat = androidPropertiesInfo.dateFormat,
            dimScreen = androidPropertiesInfo.dimScreen,
            dtmfToneWhenDialing = androidPropertiesInfo.dtmfToneWhenDialing,
            dtmfToneTypeWhenDialing = androidPropertiesInfo.dtmfToneTypeWhenDialing,
            endButtonBehaviour = androidPropertiesInfo.endButtonBehaviour,
            fontScale = androidPropertiesInfo.fontScale,
            hapticFeedbackEnabled = androidPropertiesInfo.hapticFeedbackEnabled,
            modeRingerStreamsAffected = androidPropertiesInfo.modeRingerStreamsAffected,
            muteStreamsAffected = androidPropertiesInfo.muteStreamsAffected,
            nextAlarmFormatted = androidPropertiesInfo.nextAlarmFormatted,
            notificationSound = androidPropertiesInfo.notificationSound,
            ringtone = androidPropertiesInfo.ringtone,
            screenBrightness = androidPropertiesInfo.screenBrightness,
            screenBrightnessMode = androidPropertiesInfo.screenBrightnessMode,
            screenOffTimeout = androidPropertiesInfo.screenOffTimeout,
            setupWizardHasRun = androidPropertiesInfo.setupWizardHasRun,
            showGtalkServiceStatus = androidPropertiesInfo.showGtalkServiceStatus,
            soundEffectsEnabled = androidPropertiesInfo.soundEffectsEnabled,
            textAutoCaps = androidPropertiesInfo.textAutoCaps,
            textAutoPunctuate = androidPropertiesInfo.textAutoPunctuate,
            textAutoReplace = androidPropertiesInfo.textAutoReplace,
            textShowPassword = androidPropertiesInfo.textShowPassword,
            time1224 = androidPropertiesInfo.time1224,
            userRotation = androidPropertiesInfo.userRotation,
            vibrateOn = androidPropertiesInfo.vibrateOn,
            vibrateWhenRinging = androidPropertiesInfo.vibrateWhenRinging,
            wifiStaticDns1Hash = androidPropertiesInfo.wifiStaticDns1Hash,
            wifiStaticDns2Hash = androidPropertiesInfo.wifiStaticDns2Hash,
            wifiStaticGatewayHash = androidPropertiesInfo.wifiStaticGatewayHash,
            wifiStaticIpHash = androidPropertiesInfo.wifiStaticIpHash,
            wifiStaticNetMask = androidPropertiesInfo.wifiStaticNetMask,
            wifiUseStaticIp = androidPropertiesInfo.wifiUseStaticIp,
            serializers = androidPropertiesInfo.systemSerializers
        )
    )


    /**
     * Returns the same instance on every call; nothing is recomputed, so all callers see identical
     * values and time strings.
     */
    override fun getSource(): com.misavel.prevention.SerializableEvent {
        return event
    }
}
