/*
 * Holds a home-screen row of DVR telecasts read from JSON through Gson keys, with "shortDescr"
 * mapped onto description. Only id and items are lateinit; the other fields are nullable or
 * default to 0. The hash gives each nullable field 0 through ?: 0, so only a missing id or items
 * can make equals, hashCode or toString throw.
 */
package tv.beltenia.app.home

import com.google.gson.annotations.SerializedName

import tv.beltenia.app.dvr.models.DvrTelecast

class TelecastsRow protected constructor() : ContentRow(0) {

    @SerializedName("id")
    lateinit var id: String
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("total")
    var total: Int = 0
        private set

    @SerializedName("deeplink")
    var deeplink: String? = null
        private set

    /**
     * The property name differs from its JSON key, so a search for "shortDescr" will not find the
     * property.
     */
    @SerializedName("shortDescr")
    var description: String? = null
        private set

    @SerializedName("items")
    lateinit var items: List<DvrTelecast>
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TelecastsRow) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (total != other.total) return false
        if (deeplink != other.deeplink) return false
        if (description != other.description) return false
        // items is compared as a List, so the telecasts must match in the same order.
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        // total is an Int and is added as is, so with a running result of 10 and a total of 3 this
        // step gives 31*10+3 = 313.
        result = 31 * result + total
        result = 31 * result + (deeplink?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String {
        return "TelecastsRow(id=$id, name=$name, total=$total, deeplink=$deeplink, description=$description, items=$items)"
    }
}
