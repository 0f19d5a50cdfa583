/*
 * Holds a snapshot of Android device settings as one serializable record: most values are kept as
 * strings, multi-valued settings as string arrays, and skipFirstUseHints alone as a Boolean.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName value, not the Kotlin class name, is the type name kotlinx.serialization writes
 * and matches for polymorphic data, so changing it stops older encoded records from decoding;
 * property names serve as field keys.
 */
@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.AndroidPropertiesSecurityModel")
data class AndroidPropertiesSecurityModel(
    val accessibilityDisplayInversionEnabled: String,
    val accessibilityEnabled: String,
    val accessibilitySpeakPassword: String,
    val allowMockLocation: String,
    val allowedGeolocationOrigins: Array<String>,
    val defaultInputMethod: String,
    val fingerprintAvailable: String,
    val fingerprintEnabled: String,
    val enabledAccessibilityServices: Array<String>,
    val enabledInputMethods: Array<String>,
    val inputMethodSelectorVisibility: String,
    val locationMode: String,
    val locationProvidersAllowed: Array<String>,
    val lockPatternEnabled: String,
    val lockPatternTactileFeedbackEnabled: String,
    val lockPatternVisible: String,
    val selectedInputMethodSubtype: String,
    val settingsClassname: String,
    val skipFirstUseHints: Boolean,
    val touchExplorationEnabled: String,
    val ttsDefaultPitch: String,
    val ttsDefaultRate: String,
    val ttsDefaultSynth: String,
    val ttsEnabledPlugins: Array<String>,
)
