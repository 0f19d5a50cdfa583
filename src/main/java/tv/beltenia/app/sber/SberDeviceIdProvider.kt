package tv.beltenia.app.sber

import android.content.Context

/**
 * Source of the Sber device id, which only Sber devices' device-info service reports. The site
 * payment does not send it, so the provider only holds the application context.
 */
class SberDeviceIdProvider(context: Context) {
    private val context: Context = context.applicationContext
}
