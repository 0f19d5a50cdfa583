package tv.beltenia.app.cast.player

/**
 * Told when a cast session starts or ends, so playback can move between the device and the
 * receiver.
 */
interface SessionAvailabilityListener {
    fun onCastSessionAvailable()

    fun onCastSessionUnavailable()
}
