package ru.ralveto.sdk.datalayer.trackers

/**
 * One destination of the SDK's auth events.
 */
internal interface ITracker {
    fun track(screenName: String, eventLabel: String)
}
