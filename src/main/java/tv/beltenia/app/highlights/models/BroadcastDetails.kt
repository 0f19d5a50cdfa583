/*
 * Gson model for one broadcast's detail record, with start and end times plus optional lap,
 * referee and place. id and name are lateinit and must come from the JSON, the two times default
 * to 0 when absent, and the three optional strings stay null. equals and hashCode cover all seven
 * fields, with null-safe hashing for the optional ones.
 */
package tv.beltenia.app.highlights.models

import com.google.gson.annotations.SerializedName

class BroadcastDetails {
    @SerializedName("id")
    lateinit var id: String
        private set

    @SerializedName("name")
    private lateinit var name: String

    /**
     * Filled from the JSON key "lap".
     */
    @SerializedName("lap")
    var lapName: String? = null
        private set

    @SerializedName("startTime")
    var startTime: Int = 0
        private set

    @SerializedName("endTime")
    var endTime: Int = 0
        private set

    @SerializedName("referee")
    var referee: String? = null
        private set

    @SerializedName("place")
    var place: String? = null
        private set

    override fun toString(): String {
        return "BroadcastDetails(id=$id, name=$name, lapName=$lapName, startTime=$startTime, endTime=$endTime, referee=$referee, place=$place)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BroadcastDetails) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (lapName != other.lapName) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (referee != other.referee) return false
        if (place != other.place) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        // A null lapName adds 0 here, matching equals, where two nulls count as equal.
        result = 31 * result + (lapName?.hashCode() ?: 0)
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + (referee?.hashCode() ?: 0)
        result = 31 * result + (place?.hashCode() ?: 0)
        return result
    }


}
