package tv.beltenia.app.main.utils

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import timber.log.Timber

class DeeplinkManager (
    val listener: DeeplinkListener
) {
    /**
     * Links that match no branch, or lack a required parameter, end without any callback. The only
     * exception is an unknown first segment, which goes to openSite.
     */
    fun process(intent: Intent) {
        var deeplinkUri: Uri? = intent.data
        // Missing extras fall back to Bundle.EMPTY, so containsKey below needs no null check.
        val bundle = intent.extras ?: Bundle.EMPTY

        // Deeplink from notification push
        if (bundle.containsKey("google.message_id")) {
            // A push message replaces the intent data with its deeplink extra. If that extra is
            // absent, Uri.parse throws on null; the throw is caught and logged, and deeplinkUri
            // keeps the intent data.
            try {
                val deeplinkString: String? = bundle.getString("deeplink")
                Timber.d("Got notification push, with deeplink = $deeplinkString")
                deeplinkUri = Uri.parse(deeplinkString)
            } catch (e: Exception) {
                Timber.w(e, "Failed to process notification push")
            }
        }

        if (deeplinkUri == null) {
            return
        }

        Timber.d("Got deeplink: $deeplinkUri")
        val pathSegments = deeplinkUri.pathSegments.iterator()

        if (!pathSegments.hasNext()) {
            // A link with no path opens as a website unless its string starts with "beltenia".
            if (!"$deeplinkUri".startsWith("beltenia", ignoreCase = false)) {
                listener.openSite(deeplinkUri)
            }
            return
        }

        // Only the names are read here, for the membership tests below. The !! reads after an `in`
        // check rely on the name being present; a name given with no value yields an empty string,
        // not null.
        val queryParams = deeplinkUri.queryParameterNames

        when (pathSegments.next()) {
            "deeplink" -> {
                // A path of just /deeplink does nothing.
                if (!pathSegments.hasNext()) {
                    return
                }
                when (pathSegments.next()) {
                    "account" -> {
                        // A third segment under account picks a list, and any unknown third
                        // segment does nothing. Without a third segment, the query chooses
                        // subscription details or settings.
                        if (pathSegments.hasNext()) {
                            when (pathSegments.next()) {
                                "subscriptions" -> listener.showSubscriptions()
                                "my_broadcasts" -> listener.showPurchasedBroadcasts()
                            }
                        } else {
                            // If deeplink with subscription id, then show subscription details
                            if ("subscription" in queryParams) {
                                // The type defaults to "subscription". For example,
                                // ?subscription=abc gives showSubscriptionDetails("subscription",
                                // "abc").
                                val subscriptionType = deeplinkUri.getQueryParameter("type") ?: "subscription"
                                val trimmedSubscriptionId = deeplinkUri.getQueryParameter("subscription")!!
                                listener.showSubscriptionDetails(subscriptionType, trimmedSubscriptionId)
                            } else {
                                listener.showSettings()
                            }
                        }
                    }

                    "amediateka" -> {
                        // If deeplink with series id, then show corresponding serial
                        if ("series" in queryParams) {
                            // The series parameter takes precedence over id. With neither present,
                            // nothing opens.
                            val seriesId = deeplinkUri.getQueryParameter("series")!!
                            listener.showAmediatekaSerial(seriesId)
                        }
                        // If deeplink with id, then show corresponding serial
                        else if ("id" in queryParams) {
                            val seriesId = deeplinkUri.getQueryParameter("id")!!
                            listener.showAmediatekaSerial(seriesId)
                        }
                    }

                    "cinema" -> {
                        if (!pathSegments.hasNext()) return
                        when (pathSegments.next()) {
                            "list" -> {
                                // Both filter and name are required here; if either is missing,
                                // the link is dropped.
                                val filter = deeplinkUri.getQueryParameter("filter") ?: return
                                val headerTitle = deeplinkUri.getQueryParameter("name") ?: return
                                listener.showFilterResults(filter, headerTitle)
                            }
                        }
                    }

                    "highlights" -> {
                        listener.showHighlights()
                    }

                    "kids" -> {
                        listener.showKids()
                    }

                    "books" -> {
                        listener.showLitres()
                    }

                    "litres" -> {
                        if (!pathSegments.hasNext()) return
                        when (pathSegments.next()) {
                            "list" -> {
                                val filters = deeplinkUri.getQueryParameter("filters") ?: return
                                // Unlike the cinema list, the litres list accepts a missing name.
                                val headerTitle = deeplinkUri.getQueryParameter("name")
                                listener.showLitresFilterResults(filters, headerTitle)
                            }
                            "book" -> {
                                val id = deeplinkUri.getQueryParameter("id") ?: return
                                listener.showLitresBook(id)
                            }
                        }
                    }

                    "library" -> {
                        if (!pathSegments.hasNext()) return
                        // The segment after library becomes the type argument and the name query
                        // parameter the second argument, matching what createLibraryDeeplink
                        // builds.
                        val libraryTitle = pathSegments.next()
                        val libraryEpisodeId = deeplinkUri.getQueryParameter("name")
                        listener.showLibrary(libraryTitle, libraryEpisodeId)
                    }

                    "movies" -> {
                        // Movies and serials open only at the section root; a link with a deeper
                        // segment does nothing.
                        if (!pathSegments.hasNext()) {
                            listener.showMovies()
                        }
                    }

                    "serials" -> {
                        if (!pathSegments.hasNext()) {
                            listener.showSerials()
                        }
                    }

                    "radio" -> {
                        // next() runs only when a segment exists. A player segment with no id
                        // calls showRadioPlayer(null), and any other segment, or none, opens the
                        // radio list.
                        if (pathSegments.hasNext() && pathSegments.next() == "player") {
                            val radioStationId = deeplinkUri.getQueryParameter("id")
                            listener.showRadioPlayer(radioStationId)
                        } else {
                            listener.showRadio()
                        }
                    }

                    "home" -> {
                        listener.showHome()
                    }

                    "tv" -> {
                        // Open app in channels with certain channel and date
                        if ("channel" in queryParams) {
                            val channelId = deeplinkUri.getQueryParameter("channel")!!
                            // A missing or non-numeric sDate becomes -1; for example, sDate=abc
                            // gives -1.
                            val sDate = deeplinkUri.getQueryParameter("sDate")?.toIntOrNull() ?: -1
                            val categoryName: String? = deeplinkUri.getQueryParameter("category")
                            listener.showChannel(sDate, channelId, categoryName)
                        }
                        // Otherwise open certain channel package
                        else if ("package" in queryParams) {
                            val packageName = deeplinkUri.getQueryParameter("package")!!
                            val headerTitle: String? = deeplinkUri.getQueryParameter("name")
                            listener.showChannels(packageName, headerTitle)
                        } else if (pathSegments.hasNext() && pathSegments.next() == "dvr-categories") {
                            val channelId = deeplinkUri.getQueryParameter("id")
                            listener.showDvr(channelId)
                        } else {
                            listener.showChannels()
                        }
                    }

                    "series" -> {
                        // Both id and pack are required. pack picks the handler: pack=kids calls
                        // showKids(id), amediateka calls showAmediatekaSerial, and any other value
                        // calls showSerial.
                        if ("id" in queryParams && "pack" in queryParams) {
                            val seriesId = deeplinkUri.getQueryParameter("id")!!
                            val packName = deeplinkUri.getQueryParameter("pack")!!
                            when {
                                packName.equals("amediateka") -> {
                                    listener.showAmediatekaSerial(seriesId)
                                }
                                packName.equals("kids") -> {
                                    listener.showKids(seriesId)
                                }
                                else -> {
                                    listener.showSerial(seriesId)
                                }
                            }
                        }
                    }

                    "sport" -> {
                        // Show certain broadcast
                        if ("broadcast" in queryParams) {
                            // The broadcast parameter wins over highlight, and with neither
                            // present the broadcast list opens.
                            val match = deeplinkUri.getQueryParameter("broadcast")!!
                            listener.showBroadcast(match)
                        } else if ("highlight" in queryParams) {
                            val match = deeplinkUri.getQueryParameter("highlight")!!
                            listener.showHighlight(match)
                        } else {
                            listener.showBroadcasts()
                        }
                    }

                    "dvr" -> {
                        // Passes null, whereas tv/dvr-categories passes the id query parameter.
                        listener.showDvr(null)
                    }
                }
            }

            "account" -> {
                // A top-level account segment opens settings whatever segments follow.
                listener.showSettings()
            }

            else -> {
                // Any other first segment goes to openSite with the whole link.
                listener.openSite(deeplinkUri)
            }
        }
    }

    companion object {
        /**
         * The host app followed by the deeplink segment sends every built link through the
         * deeplink branch of process().
         */
        private const val DEEPLINK_BASE = "beltenia://app/deeplink"

        fun createHomeDeeplink(): String = "$DEEPLINK_BASE/home"

        /** A link that process() opens as listener.showChannel(sDate, channelId, categoryName). */
        fun createChannelDeeplink(channelId: String, categoryName: String? = null, epgId: Int? = null): String =
            Uri.parse("$DEEPLINK_BASE/tv").buildUpon()
                .appendQueryParameter("channel", channelId)
                .apply {
                    // epgId is sent as sDate, which process() parses with toIntOrNull. When it is
                    // omitted, process() uses -1.
                    epgId?.let { appendQueryParameter("sDate", it.toString()) }
                    categoryName?.let { appendQueryParameter("category", it) }
                }
                .build().toString()

        /** A link that process() opens as listener.showLibrary(id, name). */
        fun createLibraryDeeplink(id: String, name: String): String =
            Uri.parse("$DEEPLINK_BASE/library").buildUpon()
                .appendPath(id)
                .appendQueryParameter("name", name)
                .build().toString()
    }
}
