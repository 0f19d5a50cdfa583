package tv.beltenia.app.tv.home

import android.net.Uri

/**
 * Parses the app's deep links: paths under /deeplink/ (and the "beltenia:" scheme), the same set
 * the phone app's DeeplinkManager reads. Any other http(s) link is a [Deeplink.Site].
 */
object DeeplinkParser {

    fun parseDeeplink(deeplink: String?): Deeplink {
        val link = deeplink.orEmpty()
        val uri = Uri.parse(link)
        val segments = uri.pathSegments.orEmpty()
        val isSite = uri.scheme == "http" || uri.scheme == "https"

        if (segments.isEmpty()) {
            return if (isSite) Deeplink.Site(link) else Deeplink.Unknown(link)
        }

        val first = segments[0]
        if (first == "account") return Deeplink.Settings(link)
        if (first != "deeplink") {
            return if (isSite) Deeplink.Site(link) else Deeplink.Unknown(link)
        }

        val section = segments.getOrNull(1) ?: return Deeplink.Unknown(link)
        val next = segments.getOrNull(2)
        val params = uri.queryParameterNames

        return when (section) {
            "account" -> {
                val subscriptionId = uri.getQueryParameter("subscription")
                when {
                    next != null -> Deeplink.Settings(link)
                    subscriptionId != null -> Deeplink.SubscriptionDetails(
                        link,
                        uri.getQueryParameter("type") ?: "subscription",
                        subscriptionId
                    )
                    else -> Deeplink.Settings(link)
                }
            }

            "amediateka" -> {
                val serialId = uri.getQueryParameter("series") ?: uri.getQueryParameter("id")
                if (serialId != null) Deeplink.Serial(link, serialId) else Deeplink.Unknown(link)
            }

            "cinema" -> {
                val filter = uri.getQueryParameter("filter")
                val name = uri.getQueryParameter("name")
                if (next == "list" && filter != null && name != null) {
                    Deeplink.FilterResults(link, filter, name)
                } else {
                    Deeplink.Unknown(link)
                }
            }

            "highlights" -> Deeplink.Highlights(link)
            "kids" -> Deeplink.Kids(link)

            "library" -> {
                if (next != null) Deeplink.Library(link, next, uri.getQueryParameter("name")) else Deeplink.Unknown(link)
            }

            "movies" -> if (next == null) Deeplink.Movies(link) else Deeplink.Unknown(link)
            "serials" -> if (next == null) Deeplink.Serials(link) else Deeplink.Unknown(link)

            "radio" -> {
                if (next == "player") {
                    Deeplink.RadioPlayer(link, uri.getQueryParameter("id"))
                } else {
                    Deeplink.Radio(link)
                }
            }

            "home" -> Deeplink.Home(link)

            "tv" -> {
                val channelId = uri.getQueryParameter("channel")
                val packageName = uri.getQueryParameter("package")
                when {
                    channelId != null -> Deeplink.Channel(
                        link,
                        channelId,
                        uri.getQueryParameter("sDate")?.toIntOrNull() ?: -1,
                        uri.getQueryParameter("category")
                    )
                    packageName != null -> Deeplink.Channels(link, packageName, uri.getQueryParameter("name"))
                    next == "dvr-categories" -> Deeplink.Dvr(link, uri.getQueryParameter("id"))
                    else -> Deeplink.Channels(link)
                }
            }

            "series" -> {
                val serialId = uri.getQueryParameter("id")
                val pack = uri.getQueryParameter("pack")
                when {
                    serialId == null || "pack" !in params -> Deeplink.Unknown(link)
                    pack == "kids" -> Deeplink.Kids(link, serialId)
                    else -> Deeplink.Serial(link, serialId)
                }
            }

            "sport" -> {
                val broadcastId = uri.getQueryParameter("broadcast")
                val highlightId = uri.getQueryParameter("highlight")
                when {
                    broadcastId != null -> Deeplink.Broadcast(link, broadcastId)
                    highlightId != null -> Deeplink.Highlight(link, highlightId)
                    else -> Deeplink.Broadcasts(link)
                }
            }

            "dvr" -> Deeplink.Dvr(link, null)

            else -> Deeplink.Unknown(link)
        }
    }
}
