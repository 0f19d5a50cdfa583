/*
 * Gson model for an event's id and name; equals and hashCode compare both, only name is readable
 * outside the class, and both must be in the JSON before these methods run.
 */
package tv.beltenia.app.highlights.models

import com.google.gson.annotations.SerializedName

class Event {
    @SerializedName("id")
    private lateinit var id: String

    @SerializedName("name")
    lateinit var name: String
        private set

    override fun toString(): String {
        return "Event(id=$id, name=$name)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Event) return false

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }
}
