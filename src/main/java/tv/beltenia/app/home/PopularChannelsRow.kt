/*
 * Holds one home-screen row of popular channels, read from JSON through Gson's @SerializedName
 * keys, with a nested PopularChannel type for each entry in items. Every property is either
 * private or has a private setter, so after deserialization the row is read-only from outside.
 * Equality, hashing and toString cover the row's five fields and, through items, every field of
 * each channel, so two rows match only when their channel lists match element by element in the
 * same order.
 */
package tv.beltenia.app.home

import com.google.gson.annotations.SerializedName

/**
 * Passes 0 to ContentRow. The constructor is protected, so code outside this class hierarchy
 * cannot create a row directly.
 */
class PopularChannelsRow protected constructor() : ContentRow(0) {

    /**
     * This property is lateinit, so reading it before it is set throws. Because equals, hashCode
     * and toString all read it, they throw on a row whose JSON had no "id".
     */
    @SerializedName("id")
    lateinit var id: String
        private set

    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("total")
    private var total: Int = 0

    @SerializedName("deeplink")
    var deeplink: String? = null
        private set

    @SerializedName("items")
    lateinit var items: List<PopularChannel>
        private set

    /**
     * items is a List, so it is compared element by element with PopularChannel.equals. The same
     * channels in a different order make the two rows unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PopularChannelsRow) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (items != other.items) return false
        if (total != other.total) return false
        if (deeplink != other.deeplink) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the 31-multiplier hash over the same five fields that equals checks, so equal rows
        // always hash equally. For example, if id hashes to 1 and name to 2, result is 31*1+2 = 33
        // before items is mixed in.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + total
        // deeplink is nullable, and this call resolves to Kotlin's Any?.hashCode(), which returns
        // 0 for null. A missing deeplink therefore adds nothing at this step.
        result = 31 * result + deeplink.hashCode()
        return result
    }

    override fun toString(): String {
        return "PopularChannelsRow(id=$id, name=$name, items=$items, total=$total, deeplink=$deeplink)"
    }
    /**
     * One channel entry of the row. Only id, name, the four logo links and category have public
     * getters. The remaining fields are private and only read by equals, hashCode and toString.
     */
    class PopularChannel {

        /**
         * The channel id.
         */
        @SerializedName("id")
        lateinit var id: String
            private set

        /**
         * The channel name.
         */
        @SerializedName("name")
        lateinit var name: String
            private set

        /**
         * The channel order id.
         */
        @SerializedName("orderId")
        private var orderId: Int = 0

        /**
         * Link to the channel logo.
         */
        @SerializedName("logo")
        lateinit var logo: String
            private set

        /**
         * Link to the cropped channel logo.
         */
        @SerializedName("logoCropped")
        lateinit var logoCropped: String
            private set

        /**
         * Link to the dark channel logo.
         */
        @SerializedName("logoDark")
        lateinit var logoDark: String
            private set

        /**
         * Link to the cropped dark channel logo.
         */
        @SerializedName("logoCropDark")
        lateinit var logoCropDark: String
            private set

        /**
         * Whether the channel is locked.
         */
        @SerializedName("isLocked")
        private var isLocked: Boolean = false

        /**
         * Background color for the channel.
         */
        @SerializedName("backgroundColor")
        private lateinit var backgroundColor: String

        /**
         * Whether the channel was added to favorites.
         */
        @SerializedName("isFavorite")
        private var isFavorite: Boolean = false

        /**
         * Whether the channel is purchased.
         */
        @SerializedName("purchased")
        private var purchased: Boolean = false

        /**
         * Whether the channel is free.
         */
        @SerializedName("isFree")
        private var isFree: Boolean = false

        /**
         * Attribute indicating the channel is adult 18+
         */
        @SerializedName("isAdult")
        private var isAdult: Boolean = false

        /**
         * Category of channel
         */
        @SerializedName("category")
        lateinit var category: String
            private set

        /**
         * stat is private and has no accessor, like orderId, so it only takes part in equality,
         * hashing and toString.
         */
        @SerializedName("stat")
        private var stat: Int = 0

        /**
         * All fifteen fields must match, including the private flags. Two channels with the same
         * id but a different isFavorite value are therefore unequal, and so are the rows that
         * contain them.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is PopularChannel) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (orderId != other.orderId) return false
            if (logo != other.logo) return false
            if (logoCropped != other.logoCropped) return false
            if (logoDark != other.logoDark) return false
            if (logoCropDark != other.logoCropDark) return false
            if (isLocked != other.isLocked) return false
            if (backgroundColor != other.backgroundColor) return false
            if (isFavorite != other.isFavorite) return false
            if (purchased != other.purchased) return false
            if (isFree != other.isFree) return false
            if (isAdult != other.isAdult) return false
            if (category != other.category) return false
            if (stat != other.stat) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + orderId
            result = 31 * result + logo.hashCode()
            result = 31 * result + logoCropped.hashCode()
            result = 31 * result + logoDark.hashCode()
            result = 31 * result + logoCropDark.hashCode()
            // On the JVM, Boolean.hashCode gives 1231 for true and 1237 for false. Each flag adds
            // one of those two values to the running total.
            result = 31 * result + isLocked.hashCode()
            result = 31 * result + backgroundColor.hashCode()
            result = 31 * result + isFavorite.hashCode()
            result = 31 * result + purchased.hashCode()
            result = 31 * result + isFree.hashCode()
            result = 31 * result + isAdult.hashCode()
            result = 31 * result + category.hashCode()
            result = 31 * result + stat.hashCode()
            return result
        }

        override fun toString(): String {
            return "PopularChannel(id=$id, name=$name, orderId=$orderId, logo=$logo, logoCropped=$logoCropped, logoDark=$logoDark, logoCropDark=$logoCropDark, isLocked=$isLocked, backgroundColor=$backgroundColor, isFavorite=$isFavorite, purchased=$purchased, isFree=$isFree, isAdult=$isAdult, category=$category, stat=$stat)"
        }
    }
}
