/*
 * Two singleton device kinds, so equality is identity and == compares them directly.
 */
package ru.valvoro.ctc_android_adsdk.nsk

sealed class NskDeviceType {
    object Tv : NskDeviceType()
    object Mobile : NskDeviceType()
}
