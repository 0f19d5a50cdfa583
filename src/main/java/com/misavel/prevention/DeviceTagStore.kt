package com.misavel.prevention

/**
 * Where the device tag is kept between starts.
 */
interface DeviceTagStore {
    val deviceTag: String
    fun setDeviceTag(value: String)
}
