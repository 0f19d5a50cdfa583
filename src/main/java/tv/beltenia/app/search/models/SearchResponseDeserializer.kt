/*
 * Turns a search payload into a SearchResponse for Gson by walking the "results" array of rows
 * and, within each row, its "items" array. Each row's "type" string picks a SearchContentType, and
 * that type decides which extra object is built for every item in the row. If an item's extra
 * fails to parse, only that item is logged and dropped. Failures outside those guarded blocks
 * propagate out of deserialize and abort the whole response, such as a missing "results", row
 * "items" or row "id", or an item's "id", "name" or "deeplink".
 */
package tv.beltenia.app.search.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import java.lang.reflect.Type
import timber.log.Timber
import tv.beltenia.app.serials.models.Rating
import tv.beltenia.app.sport.models.Sport
import tv.beltenia.app.sport.models.SportHomeEvent

/**
 * The result is always a SearchResponse; typeOfT is not consulted.
 */
class SearchResponseDeserializer : JsonDeserializer<Any> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Any {
        // Holds only SearchContentRow values, in the same order as "results", minus the rows that
        // are skipped.
        val rows = arrayListOf<Any>()
        // Three source strings ("movies", "amediateka", "kids") map to MOVIE, so they all share
        // the movie extra. Any string not listed yields null.
        json.asJsonObject.get("results").asJsonArray
            .map { it.asJsonObject }
            .forEach { rowJson ->
                val contentType = when (rowJson.get("type").asString) {
                    "movies" -> SearchContentType.MOVIE
                    "amediateka" -> SearchContentType.MOVIE
                    "kids" -> SearchContentType.MOVIE
                    "telecasts" -> SearchContentType.TELECAST
                    "broadcasts" -> SearchContentType.BROADCAST
                    "books" -> SearchContentType.BOOK
                    "radio" -> SearchContentType.RADIO
                    "channels" -> SearchContentType.CHANNEL
                    else -> null
                }

                // A null type means the row is unsupported: it is logged at debug level and
                // dropped without throwing, so the rest of the response still parses.
                if (contentType == null) {
                    val rowType = rowJson.get("type").asString
                    Timber.d("Unsupported search row type = '$rowType'")
                } else {
                    // A row whose items all fail is still added, with an empty list.
                    val items = arrayListOf<SearchContentItem>()

                    // "items" must be an array of objects; otherwise the exception escapes and
                    // fails the whole response.
                    rowJson.get("items").asJsonArray
                        .map { it.asJsonObject }
                        .forEach forEachItem@{ itemJson ->
                            val extra = when (contentType) {
                                // "purchaseType" is required here; if it is missing or not an
                                // object, the item is skipped. Year and rating have their own try
                                // blocks, so their failures only blank those fields.
                                SearchContentType.MOVIE -> try {
                                    SearchMovieContentItemExtra(
                                        purchaseType = context.deserialize(
                                            itemJson["purchaseType"].asJsonObject,
                                            PurchaseType::class.java,
                                        ),
                                        year = try {
                                            // Year comes from an "additional" array of id/value
                                            // objects. For example,
                                            // [{"id":"genre","value":"x"},{"id":"year","value":"2019"}]
                                            // gives "2019". No "year" entry gives null, and a
                                            // missing array is caught and also gives null.
                                            val additional = itemJson["additional"].asJsonArray

                                            // find stops at the first match. An element without an
                                            // "id" before the match throws, which turns the year
                                            // into null.
                                            val year = additional.find {
                                                it.asJsonObject["id"].asString == "year"
                                            }

                                            year?.asJsonObject?.get("value")?.asString
                                        } catch (_: Exception) {
                                            null
                                        },
                                        restriction = itemJson.get("restriction")?.asString,
                                        rating = try {
                                            // One element that fails to deserialize discards the
                                            // whole list, giving emptyList rather than a partial
                                            // list.
                                            itemJson["rating"]
                                                .asJsonArray
                                                .map { context.deserialize<Rating>(it, Rating::class.java) }
                                        } catch (_: Exception) {
                                            emptyList()
                                        }
                                    )
                                } catch (e: Exception) {
                                    Timber.w(e, "Failed to parse SearchMovieContentItemExtra")
                                    // Returns from the per-item lambda only, so the loop goes on
                                    // with the next item and the row is kept.
                                    return@forEachItem
                                }

                                // startTime is read from "eDate" and endTime from "expire". Both
                                // must be present as numbers, or the item is skipped.
                                SearchContentType.TELECAST -> try {
                                    SearchTelecastContentItemExtra(
                                        startTime = itemJson["eDate"].asInt,
                                        endTime = itemJson["expire"].asInt,
                                        restriction = itemJson["restriction"]?.asString,
                                        rating = try {
                                            itemJson["rating"]
                                                .asJsonArray
                                                .map { context.deserialize<Rating>(it, Rating::class.java) }
                                        } catch (_: Exception) {
                                            emptyList()
                                        },
                                    )
                                } catch (e: Exception) {
                                    Timber.w(e, "Failed to parse SearchTelecastContentItemExtra")
                                    return@forEachItem
                                }

                                SearchContentType.BROADCAST -> try {
                                    // An "event" that is JSON null or a primitive becomes null
                                    // here, so it is never passed to the SportHomeEvent
                                    // deserializer.
                                    val broadcastEventJson = itemJson["event"]
                                        ?.takeIf { it.isJsonObject }
                                    // "startTime" is used only when "sDate" is absent. An explicit
                                    // JSON null in "sDate" is not Kotlin null, so there is no
                                    // fallback and asInt throws, which skips the item.
                                    val startTime = (itemJson["sDate"] ?: itemJson["startTime"]).asInt
                                    // endTime falls back to startTime: sDate 1000 with no end key
                                    // gives endTime 1000. A JSON null "eDate" also gives 1000,
                                    // because "endTime" is not consulted in that case.
                                    val endTime = (itemJson["eDate"] ?: itemJson["endTime"])
                                        ?.takeIf { !it.isJsonNull }
                                        ?.asInt
                                        ?: startTime
                                    // members is null when "members" is absent or not an array,
                                    // and any non-object member throws and skips the item. sport
                                    // prefers the item's own "sport" and otherwise uses the
                                    // event's "sport".
                                    SearchBroadcastContentItemExtra(
                                        startTime = startTime,
                                        members = itemJson["members"]
                                            ?.takeIf { it.isJsonArray }
                                            ?.asJsonArray
                                            ?.map { memberJson ->
                                                val obj = memberJson.asJsonObject
                                                // image prefers "image" over "logo", but an explicit
                                                // null "image" hides "logo". id and name default to
                                                // "". score is parsed from its string form: "3"
                                                // gives 3 and "3:1" gives null.
                                                Member(
                                                    image = (obj["image"] ?: obj["logo"])
                                                        ?.takeIf { !it.isJsonNull }
                                                        ?.asString,
                                                    id = obj["id"]
                                                        ?.takeIf { !it.isJsonNull }
                                                        ?.asString
                                                        ?: "",
                                                    name = obj["name"]
                                                        ?.takeIf { !it.isJsonNull }
                                                        ?.asString
                                                        ?: "",
                                                    score = obj["score"]
                                                        ?.takeIf { !it.isJsonNull }
                                                        ?.asString
                                                        ?.toIntOrNull(),
                                                )
                                            },
                                        endTime = endTime,
                                        event = broadcastEventJson
                                            ?.let { context.deserialize(it, SportHomeEvent::class.java) },
                                        sport = (itemJson["sport"] ?: broadcastEventJson?.asJsonObject?.get("sport"))
                                            ?.takeIf { !it.isJsonNull }
                                            ?.let { context.deserialize(it, Sport::class.java) },
                                        shortName = itemJson["shortName"]
                                            ?.takeIf { !it.isJsonNull }
                                            ?.asString,
                                    )
                                } catch (e: Exception) {
                                    Timber.w(e, "Failed to parse SearchBroadcastContentItemExtra")
                                    // Drops just this broadcast item and continues with the next
                                    // one.
                                    return@forEachItem
                                }

                                // Only "purchaseType" is required. A missing "restriction" yields
                                // null, while a missing "release" yields "" as the year, unlike
                                // the movie branch.
                                SearchContentType.BOOK -> try {
                                    SearchBookContentItemExtra(
                                        purchaseType = context.deserialize(
                                            itemJson["purchaseType"].asJsonObject,
                                            PurchaseType::class.java,
                                        ),
                                        restriction = try {
                                            itemJson["restriction"].asString
                                        } catch (_: Exception) {
                                            null
                                        },
                                        year = try {
                                            itemJson["release"].asString
                                        } catch (_: Exception) {
                                            ""
                                        },
                                    )
                                } catch (e: Exception) {
                                    Timber.w(e, "Failed to parse SearchMovieContentItemExtra")
                                    return@forEachItem
                                }

                                // Radio items carry no per-item data and this branch cannot fail.
                                SearchContentType.RADIO -> {
                                    SearchRadioContentItemExtra
                                }

                                // A JSON null "logoCropDark" is turned into null before asString,
                                // which would otherwise throw.
                                SearchContentType.CHANNEL -> try {
                                    SearchChannelContentItemExtra(
                                        logoCroppedDark = itemJson.get("logoCropDark")
                                            ?.takeUnless { it is JsonNull }
                                            ?.asString,
                                    )
                                } catch (e: Exception) {
                                    Timber.w(e, "Failed to parse SearchChannelContentItemExtra")
                                    return@forEachItem
                                }
                            }
                            // Built outside any try, so a missing "id" or "name" here fails the
                            // whole response, not just this item. image uses "logoCropped" when
                            // "image" is absent or null. isPurchased defaults to true when
                            // "purchased" is absent, while hasFreeEpisodes and isDesired default
                            // to false.
                            items.add(
                                SearchContentItem(
                                    id = itemJson["id"].asString,
                                    name = itemJson["name"].asString,
                                    image = itemJson["image"]
                                        ?.takeUnless { it is JsonNull }
                                        ?.asString
                                        ?: itemJson["logoCropped"]
                                            ?.takeUnless { it is JsonNull }
                                            ?.asString,
                                    isPurchased = itemJson.get("purchased")?.asBoolean ?: true,
                                    deeplink = when (contentType) {
                                        // Radio and book links are built locally from the item id,
                                        // and any "deeplink" field is ignored. All other types
                                        // require "deeplink".
                                        SearchContentType.RADIO -> "https://tvapp.example/deeplink/radio/player?id=${itemJson["id"].asString}"
                                        SearchContentType.BOOK -> "https://tvapp.example/deeplink/litres/book?id=${itemJson["id"].asString}"
                                        else -> itemJson["deeplink"].asString
                                    },
                                    extra = extra,
                                    hasFreeEpisodes = itemJson.get("hasFreeEpisodes")
                                        ?.takeIf { !it.isJsonNull }
                                        ?.asBoolean ?: false,
                                    isDesired = itemJson.get("isDesired")
                                        ?.takeIf { !it.isJsonNull }
                                        ?.asBoolean ?: false
                                )
                            )
                        }

                    // The row "id" is required; "name" may be absent, giving null.
                    rows.add(
                        SearchContentRow(
                            type = contentType,
                            id = rowJson.get("id").asString,
                            name = rowJson.get("name")?.asString,
                            items = items,
                        )
                    )
                }
            }


        // Wraps every supported row in a single feed.
        return SearchResponse(
            feed = SearchFeed(rows)
        )
    }
}
