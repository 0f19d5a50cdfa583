package tv.beltenia.app.sber

/** Told the device id once the device-info service reports it. */
fun interface SberDeviceIdProviderListener {
    fun onDeviceId(deviceId: String)
}
