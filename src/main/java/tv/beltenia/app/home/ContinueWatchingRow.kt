/*
 * Describes a continue-watching row that Gson parses from JSON using the SerializedName keys, with
 * its entries held as Content items. Content keeps a no-arg constructor for Gson and a second one
 * for building an item in code. Its setters are private, so its fields are written only by Gson or
 * by that constructor. Content also formats the saved position for display and defines equals,
 * hashCode and toString by hand over every field, the private purchaseType included.
 */
package tv.beltenia.app.home

import android.content.Context
import com.google.gson.annotations.SerializedName
import tv.beltenia.app.R
import tv.beltenia.app.serials.models.PurchaseType

data class ContinueWatchingRow(

        @SerializedName("id")
        val id: String,

        @SerializedName("name")
        val name: String?,

        @SerializedName("deeplink")
        val deeplink: String?,

        @SerializedName("shortDescr")
        val description: String?,

        @SerializedName("items")
        val items: List<Content>

) : ContentRow() {

    /**
     * A plain class, so Gson can create it through the empty constructor and fill the lateinit
     * fields by reflection. Reading a lateinit field that the JSON left out throws
     * UninitializedPropertyAccessException, and equals, hashCode and toString read all of them.
     */
    class Content() {

        /**
         * An item built on the device (a serial just added to the list) before the server lists
         * it; it has no sale label and no deeplink of its own.
         */
        constructor(
            id: String,
            name: String,
            isPurchased: Boolean,
            image: String?,
            duration: Int,
            position: Int,
            episodeId: String,
            type: String,
            details: String,
            stickers: Set<Sticker>,
        ) : this() {
            this.id = id
            this.name = name
            this.isPurchased = isPurchased
            this.image = image
            this.duration = duration
            this.position = position
            this.episodeId = episodeId
            this.type = type
            this.details = details
            this.stickers = stickers
            this.deeplink = ""
        }

        @SerializedName("id")
        lateinit var id: String
            private set

        @SerializedName("name")
        lateinit var name: String
            private set

        @SerializedName("purchased")
        var isPurchased: Boolean = false
            private set

        @SerializedName("purchaseType")
        private var purchaseType: PurchaseType? = null

        @SerializedName("deeplink")
        lateinit var deeplink: String
            private set

        @SerializedName("image")
        var image: String? = null
            private set

        @SerializedName("duration")
        var duration: Int = 0
            private set

        @SerializedName("position")
        var position: Int = 0
            private set

        /**
         * Filled from the JSON key itemId, not from a key named episodeId.
         */
        @SerializedName("itemId")
        lateinit var episodeId: String
            private set

        @SerializedName("type")
        lateinit var type: String
            private set

        @SerializedName("details")
        lateinit var details: String
            private set

        @SerializedName("stickers")
        lateinit var stickers: Set<Sticker>
            private set

        /**
         * Each JSON string in the stickers list is matched to a constant through the
         * SerializedName on that constant.
         */
        enum class Sticker {

            @SerializedName("new_episode")
            NEW_EPISODE,

            @SerializedName("new_season")
            NEW_SEASON

        }

        /**
         * Exact, case-sensitive comparison, so any other spelling of the type counts as not a
         * serial.
         */
        fun isSerial(): Boolean {
            return type == "serial"
        }

        /**
         * Treats position as seconds and rounds down to whole minutes. Examples: 0 gives an empty
         * string; 30 gives 0 minutes, raised to 1 in the compact string; 150 gives 2; 3900 gives
         * 65 minutes, so the full string gets hours 1 and minutes 5.
         */
        fun getFormattedPosition(context: Context): String {
            val totalMinutes = position / 60
            return when {
                // Zero is checked first so that it is not shown as one minute; a negative position
                // falls through to the compact branch and also shows 1.
                position == 0 -> ""
                position >= 3600 -> {
                    val hours = totalMinutes / 60
                    val minutes = totalMinutes % 60
                    context.getString(R.string.continue_watch_position_full, hours, minutes)
                }
                else -> {
                    // Anything under a minute still shows as 1 rather than 0.
                    val minutes = if (totalMinutes < 1) 1 else totalMinutes
                    context.getString(R.string.continue_watch_position_compact, minutes)
                }
            }
        }

        /**
         * Compares all twelve fields, the private purchaseType included; stickers are compared as
         * sets, so their order does not matter.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Content) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (isPurchased != other.isPurchased) return false
            if (purchaseType != other.purchaseType) return false
            if (deeplink != other.deeplink) return false
            if (image != other.image) return false
            if (duration != other.duration) return false
            if (position != other.position) return false
            if (episodeId != other.episodeId) return false
            if (type != other.type) return false
            if (details != other.details) return false
            if (stickers != other.stickers) return false

            return true
        }

        /**
         * Combines the same twelve fields as equals by multiplying by 31 at each step, with null
         * nullable fields counting as 0, so items that are equal get the same hash.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + isPurchased.hashCode()
            result = 31 * result + (purchaseType?.hashCode() ?: 0)
            result = 31 * result + deeplink.hashCode()
            result = 31 * result + (image?.hashCode() ?: 0)
            result = 31 * result + duration.hashCode()
            result = 31 * result + position.hashCode()
            result = 31 * result + episodeId.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + details.hashCode()
            result = 31 * result + stickers.hashCode()
            return result
        }

        /**
         * Lists every field, purchaseType included; like hashCode, it throws if any lateinit field
         * was never set.
         */
        override fun toString(): String {
            return "Content(id=$id, name=$name, isPurchased=$isPurchased, purchaseType=$purchaseType, deeplink=$deeplink, image=$image, duration=$duration, position=$position, episodeId=$episodeId, type=$type, details=$details, stickers=$stickers)"
        }
    }

}
