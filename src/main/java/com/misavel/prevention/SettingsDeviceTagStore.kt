/*
 * Device tag store backed by Settings: writes update both the memory cache and settings, and reads
 * go to settings only while the cache is empty.
 */
package com.misavel.prevention

import com.russhwolf.settings.Settings

class SettingsDeviceTagStore(private val settings: Settings) : DeviceTagStore {

	private var cachedDeviceTag = ""

	override val deviceTag: String
		get() {
			if (cachedDeviceTag.isEmpty()) {
				cachedDeviceTag = settings.getString("a00", cachedDeviceTag)
			}
			return cachedDeviceTag
		}

	override fun setDeviceTag(value: String) {
		cachedDeviceTag = value
		settings.putString("a00", value)
	}
}
