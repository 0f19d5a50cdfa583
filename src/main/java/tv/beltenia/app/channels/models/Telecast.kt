/*
 * Models a telecast that Gson reads from JSON, with start and end times in seconds, and its nested
 * Response reads the list from the "telecasts" key. getProgress compares these times with the
 * device clock, adjusted by TimeSynchronizer.diff, to give a whole-number percentage. Equality and
 * hashing cover every field, including the private details.
 */
package tv.beltenia.app.channels.models

import com.google.gson.annotations.SerializedName
import tv.beltenia.app.base.utils.TimeSynchronizer

class Telecast {

    /** Id of telecast. */
    @SerializedName("id")
    lateinit var id: String

    /** Telecast title. */
    @SerializedName("name")
    lateinit var name: String

    /** Telecast start time in seconds. */
    @SerializedName("startTime")
    var startTime: Int = 0

    /** Telecast end time in seconds. */
    @SerializedName("endTime")
    var endTime : Int = 0

    /** Does current telecast has attached DVR. */
    @SerializedName("hasDvr")
    var hasDvr: Boolean = false

    /** The url of the preview image. */
    @SerializedName("icon")
    lateinit var previewUrl: String

    /**
     * Private and unused here except by equals, hashCode and toString.
     */
    @SerializedName("details")
    private var details: String? = null


    /**
     * Returns the elapsed share of the telecast as an integer percentage, truncated toward zero.
     * For example, start 1000, end 2000 and an adjusted now of 1250 give elapsed 250, and 100 *
     * 250 / 1000 = 25. The result is not clamped: it is negative before the start and above 100
     * after the end.
     */
    fun getProgress(): Int {
        val total = endTime - startTime
        // Both times default to 0, so an unset or zero-length telecast returns 0 here instead of
        // dividing by zero.
        if (total == 0) return 0
        // Converts device milliseconds to seconds, then subtracts TimeSynchronizer.diff before
        // measuring from startTime.
        val elapsed = ((System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff) - startTime
        return (100 * elapsed) / total
    }

    override fun toString(): String {
        return "Telecast(id=$id, name=$name, startTime=$startTime, endTime=$endTime, " +
                "hasDvr=$hasDvr, previewUrl=$previewUrl, details=$details)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Telecast) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (hasDvr != other.hasDvr) return false
        if (previewUrl != other.previewUrl) return false
        if (details != other.details) return false
        return true
    }

    /**
     * The Int times are added directly as hash values, and a null details adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + startTime
        result = 31 * result + endTime
        result = 31 * result + hasDvr.hashCode()
        result = 31 * result + previewUrl.hashCode()
        result = 31 * result + (details?.hashCode() ?: 0)
        return result
    }


    /**
     * Wraps the JSON body, whose telecast list sits under "telecasts"; it is equal to another
     * Response when the lists hold equal telecasts in the same order.
     */
    class Response {
        /** List of telecasts. */
        @SerializedName("telecasts")
        lateinit var telecasts: List<Telecast>

        override fun toString(): String {
            return "Response(telecasts=$telecasts)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Response) return false
            if (telecasts != other.telecasts) return false
            return true
        }

        override fun hashCode(): Int {
            return telecasts.hashCode()
        }
    }
}
