package ru.valvoro.models

/**
 * One VAST <Tracking> element: the event it fires on and the URL to call then. The event names are
 * the VAST ones, so the parser can look them up by the element's event attribute.
 */
class TrackingEvent {
    lateinit var type: EventType
    var trackUrl: String = ""

    enum class EventType {
        creativeView,
        start,
        firstQuartile,
        midpoint,
        thirdQuartile,
        complete,
        mute,
        unmute,
        pause,
        resume,
        rewind,
        skip,
        close,
        fullscreen,
        exitFullscreen,
        expand,
        collapse,
        acceptInvitation,
        progress
    }

    override fun toString(): String = "TrackingEvent(type=$type, trackUrl=$trackUrl)"
}
