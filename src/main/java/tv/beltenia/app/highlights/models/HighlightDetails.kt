/*
 * Gson model joining a highlight's name with its Event and BroadcastDetails, all three required
 * lateinit fields. equals and hashCode delegate to those nested classes, so two details match only
 * when the name, the event's id and name, and all seven broadcast fields agree.
 */
package tv.beltenia.app.highlights.models

import com.google.gson.annotations.SerializedName

class HighlightDetails {
    @SerializedName("broadcast")
    lateinit var broadcast: BroadcastDetails
        private set

    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("event")
    lateinit var event: Event
        private set

    override fun toString(): String {
        return "HighlightDetails(name=$name, event=$event, broadcast=$broadcast)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HighlightDetails) return false

        if (name != other.name) return false
        if (event != other.event) return false
        if (broadcast != other.broadcast) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + event.hashCode()
        result = 31 * result + broadcast.hashCode()
        return result
    }
}
