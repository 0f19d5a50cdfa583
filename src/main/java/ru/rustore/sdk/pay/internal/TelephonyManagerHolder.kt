/*
 * Defers the TelephonyManager system-service lookup until telephonyManager is first read, then
 * caches it.
 */
package ru.rustore.sdk.pay.internal

import android.content.Context
import android.telephony.TelephonyManager

internal class TelephonyManagerHolder(context: Context) {
    val telephonyManager: Lazy<TelephonyManager> = lazy {
        context.getSystemService(TelephonyManager::class.java)
    }
}
