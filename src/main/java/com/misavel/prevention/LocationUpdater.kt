package com.misavel.prevention

import android.content.Context
import android.location.LocationManager
import android.os.Looper
import android.os.PowerManager
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

/**
 * The listeners must be set before the thread starts or stop() runs, or reading them throws.
 */
class LocationUpdater(val appContext: AppContext, val locationManager: LocationManager?) {
    @Volatile
    var looper: Looper? = null

    val lock = ReentrantLock()
    val lockCondition: Condition = lock.newCondition()

    lateinit var locationListener: GeolocationCollector
    lateinit var stageListener: GeolocationCollector

    fun stop() {
        var l: Looper? = null

        // Checked again inside the lock so two concurrent stop() calls never both quit the same
        // looper.
        if (looper != null) {
            synchronized(this) {
                if (looper != null) {
                    l = looper
                    looper = null
                }
            }
        }

        // Only the caller that cleared the field removes updates and quits, so this runs at most
        // once per looper.
        if (l != null) {
            locationManager!!.removeUpdates(locationListener)
            l?.quit()
        }
    }

    inner class LocationThread : Thread() {
        /**
         * Bit 1 selects GPS and bit 2 the network provider; 3 enables both.
         */
        val providerMask = 3

        @Volatile
        var updatesRequested: Boolean = false

        override fun run() {
            // Keep the CPU awake while location updates are collected
            var wl: PowerManager.WakeLock? = null
            // Without a wake lock, collection still runs; any failure leaves wl null.
            try {
                val pm: PowerManager? = appContext.getContext()
                    .getSystemService(Context.POWER_SERVICE) as? PowerManager
                wl = pm?.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KfpGpsWakeLock")
                wl?.acquire(AppInit.wakeLockTimeout)
            } catch (_: Throwable) {
                wl = null
            }

            try {
                Looper.prepare()
                // Published before updates are requested so stop() can quit this loop.
                looper = Looper.myLooper()

                try {
                    // Each provider is tried on its own, so a failure on GPS still lets the
                    // network provider register.
                    if (providerMask and 1 != 0) {
                        // Listen for the GPS provider
                        locationManager?.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            0L,
                            0.0f,
                            locationListener,
                        )

                        updatesRequested = true
                    }
                } catch (_: Throwable) {
                }

                try {
                    if (providerMask and 2 != 0) {
                        // Listen for the network provider
                        locationManager?.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            0L,
                            0.0f,
                            locationListener,
                        )

                        updatesRequested = true
                    }
                } catch (_: Throwable) {
                }

                // Without any registered provider nothing would ever end the loop, so it is
                // skipped.
                if (updatesRequested) {
                    // Reading the property fails fast when the stage listener was never set
                    stageListener
                    Looper.loop()
                }
                // Mark collection as finished
                stageListener.collecting.set(false)
            } finally {
                // Runs whether the loop ends normally or by an exception.
                AppInit.releaseWakeLock(wl)
            }
        }
    }
}
