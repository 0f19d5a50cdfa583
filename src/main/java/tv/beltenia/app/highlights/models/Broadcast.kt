/*
 * Gson model for one broadcast in a paged listing: Broadcast holds its identity, start time,
 * Member scores and Highlight list, and the nested Response wraps one page of broadcasts plus the
 * "next" value. Gson fills every field from the JSON keys in the annotations, while private
 * setters keep other code read-only. equals, hashCode and toString read every lateinit field, so
 * each must have been present in the parsed JSON or they throw
 * UninitializedPropertyAccessException.
 */
package tv.beltenia.app.highlights.models

import com.google.gson.annotations.SerializedName

class Broadcast {
    @SerializedName("id")
    private lateinit var id: String

    @SerializedName("name")
    private lateinit var name: String

    @SerializedName("members")
    lateinit var members: List<Member>
        private set

    @SerializedName("startTime")
    var startTime: Int = 0
        private set

    @SerializedName("highlights")
    lateinit var highlights: List<Highlight>
        private set

    override fun toString(): String {
        return "Broadcast(id=$id, name=$name, startTime=$startTime, members=$members, highlights=$highlights)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Broadcast) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (startTime != other.startTime) return false
        // List equality calls Member.equals, which is identity, so members match only when both
        // lists are empty or hold the same instances.
        if (members != other.members) return false
        if (highlights != other.highlights) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields fold in the order equals checks them, times 31 each step, so equal objects hash
        // alike.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + members.hashCode()
        result = 31 * result + highlights.hashCode()
        return result
    }

    class Response {
        @SerializedName("broadcasts")
        lateinit var broadcasts: List<Broadcast>
            private set

        /**
         * Read from the JSON key "next"; a page without that key leaves it unset.
         */
        @SerializedName("next")
        lateinit var nextDate: String
            private set

        override fun toString(): String {
            return "Response(broadcasts=$broadcasts, nextDate=$nextDate)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Response) return false

            if (broadcasts != other.broadcasts) return false
            if (nextDate != other.nextDate) return false

            return true
        }

        override fun hashCode(): Int {
            var result = broadcasts.hashCode()
            result = 31 * result + nextDate.hashCode()
            return result
        }
    }
}
