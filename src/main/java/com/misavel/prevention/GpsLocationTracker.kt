/*
 * A dedicated Looper thread registers locationListener for GPS and network updates while holding a
 * partial wake lock, then blocks in the loop. It publishes its Looper in a volatile field, and
 * stopUpdates takes it once through look, unregisters the listener and quits the loop, which ends
 * run. When the loop ends, or when nothing was registered, stageListener's locationRequested flag
 * is cleared.
 */
package com.misavel.prevention

import android.content.Context.POWER_SERVICE
import android.location.LocationManager
import android.os.Looper
import android.os.PowerManager
import java.util.concurrent.locks.ReentrantLock

internal class GpsLocationTracker(
	private val appContext: AppContext,
	private val locationManager: LocationManager?
) {
	// Set by the owner before the thread starts or stopUpdates runs, as in LocationUpdater.
	lateinit var locationListener: GeoLocationHandler
	lateinit var stageListener: GeoLocationHandler
	private val lock = ReentrantLock()
	private val condition = lock.newCondition()

	@Volatile
	private var looper: Looper? = null

	fun stopUpdates() {
		look()?.let {
			locationManager?.removeUpdates(locationListener)
			it.quit()
		}
	}

	inner class LocationThread : Thread() {
		/**
		 * Bit 0 selects GPS and bit 1 selects network, so 3 enables both requests.
		 */
		private val providerMask = 3 // all providers
		@Volatile var requesting = false
		override fun run() {
			val wakeLock = runCatching {
				val powerManager = appContext.context().getSystemService(POWER_SERVICE) as? PowerManager
				powerManager?.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KfpGpsWakeLock")
					?.also { it.acquire(ContextUtils.wakeLockTimeout) }
			}.getOrNull()

			try {
				Looper.prepare()
				looper = Looper.myLooper()

				runCatching {
					if (providerMask and 0b1 != 0 && locationManager != null) {
						locationManager?.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, locationListener)
						requesting = true
					}
				}
				runCatching {
					if (providerMask and 0b10 != 0 && locationManager != null) {
						locationManager?.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0f, locationListener)
						requesting = true
					}
				}

				// If neither request succeeded, the loop is skipped and the thread goes straight
				// on to clear the flag.
				if (requesting) {
					// stageListener has to be set before the loop starts
					stageListener
					Looper.loop()
				}
				stageListener.locationRequested.set(false)
			}
			finally {
				ContextUtils.release(wakeLock)
			}
		}
	}

	/**
	 * The volatile check skips locking when no Looper is set; under the lock the field is cleared,
	 * so only one caller gets the Looper to quit.
	 */
	private fun look() = if (looper != null) synchronized(this) { looper?.also { looper = null } } else null
}
