/*
 * Shared helpers: a ten-minute timeout constant, a wake-lock release that swallows failures, and
 * accessors that return system services from an AppContext or null when they are unavailable.
 */
package com.misavel.prevention

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.net.wifi.WifiManager
import android.os.PowerManager
import android.telephony.TelephonyManager

import java.util.concurrent.TimeUnit

/**
 * Equals 600,000 ms.
 */
val timeoutMillis = TimeUnit.MINUTES.toMillis(10)

fun PowerManager.WakeLock?.releaseWakeLock() {
    // Does nothing for a null or unheld lock, and swallows any exception thrown by release.
    runCatching {
        if (this != null && isHeld) {
            release()
        }
    }
}

/**
 * Returns null when the device lacks the fingerprint feature, so callers must handle absence.
 */
fun AppContext.getFingerprintManager(): FingerprintManager? =
    if (context().packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
        context().getSystemService(FingerprintManager::class.java)
    } else {
        null
    }

fun AppContext.getTelephonyManager(): TelephonyManager? {
    return context().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
}

fun AppContext.getWifiManager(): WifiManager? {
    // Looked up through the application context rather than context() directly.
    return context().applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
}
