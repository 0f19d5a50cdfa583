/*
 * Declares a sealed class that has no members or subclasses here.
 */
package ru.valvoro.ctc_android_adsdk.mraid.mraidProperties

sealed class SupportedNativeFeature {

}
