/*
 * Holds the ad URL lists that Gson fills from the preroll, midroll and pauseroll JSON keys, and
 * compares instances by the value of all three lists.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

class AdList {
    @SerializedName("preroll")
    var preRollUrl: List<String>? = null
        /**
         * The setters are private, so outside code can only read the lists, and a key missing from
         * the JSON leaves its list null.
         */
        private set

    @SerializedName("midroll")
    var midRollUrl: List<String>? = null
        private set

    @SerializedName("pauseroll")
    var pauseRollUrl: List<String>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdList) return false

        if (preRollUrl != other.preRollUrl) return false
        if (midRollUrl != other.midRollUrl) return false
        if (pauseRollUrl != other.pauseRollUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // A null list adds 0 and each step multiplies by 31, which keeps hashing in line with the
        // field-by-field equals.
        var result = preRollUrl?.hashCode() ?: 0
        result = 31 * result + (midRollUrl?.hashCode() ?: 0)
        result = 31 * result + (pauseRollUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdList(preRollUrl=$preRollUrl, midRollUrl=$midRollUrl, pauseRollUrl=$pauseRollUrl)"
    }
}
