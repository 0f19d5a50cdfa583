/*
 * Keeps a device tag in memory and persists it in Settings under key a01.
 */
package com.misavel.prevention

import com.russhwolf.settings.Settings

internal class DeviceTagStorage(
	private val settings: Settings,
) : DeviceTagStore {

	// Read from settings only while no tag is cached yet
	override var deviceTag: String
		get() {
			if (internalDeviceTag.isEmpty()) {
				// A failed read is logged and leaves the cache empty, so the next get tries
				// Settings again.
				internalDeviceTag = getDeviceTagFromSettings().getOrElse {
					Logger.e("Error getString from setting: ${it.message}")
					""
				}
			}

			return internalDeviceTag
		}

		set(value) {
			// The cache and storage are updated together; setting an empty string makes the next
			// get reload from Settings.
			internalDeviceTag = value
			settings.putString(
				key = "a01",
				value = value
			)
		}



	private var internalDeviceTag: String = ""
	private var timestamp: Long = -1

	/**
	 * defaultValue is the cached tag, which is empty whenever the getter calls this.
	 */
	private fun getDeviceTagFromSettings(): Result<String> =
		runCatching {
			settings.getString(
				key = "a01",
				defaultValue = internalDeviceTag,
			)
		}
}
