/*
 * Describes the event a highlight belongs to, with Gson filling mutable properties and value
 * equality written out by hand.
 */
package tv.beltenia.app.sport.models

import com.google.gson.annotations.SerializedName

class HighlightEvent {
    /**
     * Reading id or name before they are set throws, and equals, hashCode and toString all read
     * them.
     */
    @SerializedName("id")
    lateinit var id: String

    @SerializedName("name")
    lateinit var name: String

    @SerializedName("sport")
    var sport: Sport? = null

    @SerializedName("images")
    var images: SportImages? = null

    /**
     * Two events are equal only when id, name, sport and images all match, with sport and images
     * compared through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HighlightEvent) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (sport != other.sport) return false
        if (images != other.images) return false
        return true
    }

    /**
     * Uses 0 for a null sport or images, so equal events hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (sport?.hashCode() ?: 0)
        result = 31 * result + (images?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HighlightEvent(id=$id, name=$name, sport=$sport, images=$images)"
    }
}
