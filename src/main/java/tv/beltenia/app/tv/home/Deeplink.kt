package tv.beltenia.app.tv.home

/**
 * A deep link of the TV app parsed by [DeeplinkParser]; [deeplink] is the link as it was given.
 * Each kind names the screen it opens and the values that screen needs.
 */
sealed class Deeplink(val deeplink: String) {
    class Home(deeplink: String) : Deeplink(deeplink)
    class Channels(deeplink: String, val packageName: String? = null, val name: String? = null) : Deeplink(deeplink)
    class Channel(deeplink: String, val channelId: String, val sDate: Int, val category: String?) : Deeplink(deeplink)
    class Dvr(deeplink: String, val channelId: String?) : Deeplink(deeplink)
    class Broadcasts(deeplink: String) : Deeplink(deeplink)
    class Broadcast(deeplink: String, val broadcastId: String) : Deeplink(deeplink)
    class Highlights(deeplink: String) : Deeplink(deeplink)
    class Highlight(deeplink: String, val highlightId: String) : Deeplink(deeplink)
    class Movies(deeplink: String) : Deeplink(deeplink)
    class Serials(deeplink: String) : Deeplink(deeplink)
    class Serial(deeplink: String, val serialId: String) : Deeplink(deeplink)
    class Kids(deeplink: String, val serialId: String? = null) : Deeplink(deeplink)
    class Library(deeplink: String, val libraryId: String, val name: String?) : Deeplink(deeplink)
    class FilterResults(deeplink: String, val filter: String, val name: String) : Deeplink(deeplink)
    class Radio(deeplink: String) : Deeplink(deeplink)
    class RadioPlayer(deeplink: String, val radioStationId: String?) : Deeplink(deeplink)
    class Settings(deeplink: String) : Deeplink(deeplink)
    class SubscriptionDetails(deeplink: String, val type: String, val subscriptionId: String) : Deeplink(deeplink)
    class Site(deeplink: String) : Deeplink(deeplink)

    /**
     * A link this app has no screen for (for example books, which exist on the phone only).
     */
    class Unknown(deeplink: String) : Deeplink(deeplink)
}
