package ru.valvoro.tvis.models

/**
 * One VAST <Tracking> element: the event it fires on and the URL to call then.
 */
class TrackingEvent {
    lateinit var type: EventType
    var trackUrl: String = ""

    /**
     * Each event with the name of the VAST event attribute it is parsed from.
     */
    enum class EventType(val vastName: String) {
        LINEAR_AD_VIEW_URL("creativeView"),
        LINEAR_AD_START("start"),
        LINEAR_AD_ERROR_URL("error"),
        LINEAR_AD_FIRST_QUARTILE("firstQuartile"),
        LINEAR_AD_MID_POINT("midpoint"),
        LINEAR_AD_THIRD_QUARTILE("thirdQuartile"),
        LINEAR_AD_COMPLETE("complete"),
        LINEAR_AD_MUTE_PRESSED("mute"),
        LINEAR_AD_UNMUTE_PRESSED("unmute"),
        LINEAR_AD_PAUSED("pause"),
        LINEAR_AD_RESUMED("resume"),
        LINEAR_AD_SKIPPED("skip"),
        LINEAR_AD_MINIMIZED("collapse"),
        LINEAR_AD_ACCEPT_INVITATION("acceptInvitation"),
        LINEAR_AD_CLOSE("close");

        companion object {
            /**
             * Throws IllegalArgumentException for a name that is no known VAST event.
             */
            fun fromVast(name: String): EventType =
                values().firstOrNull { it.vastName == name } ?: throw IllegalArgumentException(name)
        }
    }

    override fun toString(): String = "TrackingEvent(type=$type, trackUrl=$trackUrl)"
}
