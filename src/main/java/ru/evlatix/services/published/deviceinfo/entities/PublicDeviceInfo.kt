/*
 * Holds the device id value handed to device info listeners.
 */
package ru.evlatix.services.published.deviceinfo.entities

data class PublicDeviceInfo(val deviceId: String)
