/*
 * Holds a flat snapshot of Android system setting values for kotlinx.serialization, with every
 * value carried as a String. The class-level serial name is the descriptor name, which also serves
 * as the type discriminator when the class is serialized polymorphically. Two properties use
 * different JSON keys from their Kotlin names: vibrateOn is written as vibrateOnStr and
 * vibrateWhenRinging as vibrateWhenRingingStr.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property is nullable or has a default, so decoding fails with a missing-field error whenever
 * any of these keys is absent from the input.
 */
@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.AndroidPropertiesSystemModel")
data class AndroidPropertiesSystemModel(
    val accelerometerRotation: String,
    val alarmAlert: String,
    val bluetoothDiscoverability: String,
    val bluetoothDiscoverabilityTimeout: String,
    val dateFormat: String,
    val dimScreen: String,
    val dtmfToneWhenDialing: String,
    val dtmfToneTypeWhenDialing: String,
    val endButtonBehaviour: String,
    val fontScale: String,
    val hapticFeedbackEnabled: String,
    val modeRingerStreamsAffected: String,
    val muteStreamsAffected: String,
    val nextAlarmFormatted: String,
    val notificationSound: String,
    val ringtone: String,
    val screenBrightness: String,
    val screenBrightnessMode: String,
    val screenOffTimeout: String,
    val setupWizardHasRun: String,
    val showGtalkServiceStatus: String,
    val soundEffectsEnabled: String,
    val textAutoCaps: String,
    val textAutoPunctuate: String,
    val textAutoReplace: String,
    val textShowPassword: String,
    val time1224: String,
    val userRotation: String,

    @SerialName("vibrateOnStr")
    val vibrateOn: String,

    @SerialName("vibrateWhenRingingStr")
    val vibrateWhenRinging: String,

    val wifiStaticDns1Hash: String,
    val wifiStaticDns2Hash: String,
    val wifiStaticGatewayHash: String,
    val wifiStaticIpHash: String,
    val wifiStaticNetMask: String,
    val wifiUseStaticIp: String,
)
