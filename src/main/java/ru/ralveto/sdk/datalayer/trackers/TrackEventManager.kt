package ru.ralveto.sdk.datalayer.trackers

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList
import ru.ralveto.sdk.GidServiceLocator
import ru.ralveto.sdk.log.GidLogger

/**
 * Sends each auth event to every configured tracker; GidSdk rebuilds the list from the client
 * config.
 */
internal object TrackEventManager {

    const val AVTORIZACIYA = "avtorizaciya"

    val trackers: MutableList<ITracker> = CopyOnWriteArrayList()

    val context: Context
        get() = GidServiceLocator.inject(Context::class.java)

    fun trackEvent(screenName: String, trackName: String) {
        for (tracker in trackers) {
            try {
                tracker.track(screenName, trackName)
            } catch (e: Exception) {
                GidLogger.e("Tracker failed", e)
            }
        }
    }
}
