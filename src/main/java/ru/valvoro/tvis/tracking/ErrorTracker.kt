/*
 * Sends the tracking code to all collected error URLs through NetworkManager, and does nothing
 * while no URLs are registered.
 */
package ru.valvoro.tvis.tracking

import ru.valvoro.tvis.models.ErrorTracking
import ru.valvoro.tvis.network.NetworkManager

internal object ErrorTracker {
	internal var forceHttps = false
	val errorsUrls = ArrayList<String>()
	internal var userAgent = ""

	suspend fun trackError(tracking: ErrorTracking) {
		if (errorsUrls.isEmpty()) return

		NetworkManager.error(errorsUrls, tracking.code, forceHttps, userAgent)
	}
}
