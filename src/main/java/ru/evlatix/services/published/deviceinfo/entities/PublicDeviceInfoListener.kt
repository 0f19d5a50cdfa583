/*
 * Receives device info, including the last known value when it registers.
 */
package ru.evlatix.services.published.deviceinfo.entities

fun interface PublicDeviceInfoListener {
    fun onPublicDeviceInfo(info: PublicDeviceInfo)
}
