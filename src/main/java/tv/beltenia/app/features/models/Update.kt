/*
 * Describes an offered app update, read from JSON by Gson through private setters. Missing keys
 * keep the defaults: version code 0, empty strings and isForce false.
 */
package tv.beltenia.app.features.models

import com.google.gson.annotations.SerializedName

class Update {

    @SerializedName("versionCode")
    var versionCode: Int = 0
        private set

    @SerializedName("versionName")
    var versionName: String = ""
        private set

    @SerializedName("releaseNotes")
    var releaseNotes: String = ""
        private set

    @SerializedName("isForce")
    var isForce: Boolean = false
        private set

    @SerializedName("url")
    var url: String = ""
        private set

    /**
     * True only when versionCode is strictly above the fixed threshold. The default 0, or a code
     * equal to the threshold, gives false, and isForce is not consulted here.
     */
    val hasUpdate get() = versionCode > 11405436

    /**
     * All five stored properties take part; hasUpdate is derived from versionCode and needs no
     * separate check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Update) return false
        if (versionCode != other.versionCode) return false
        if (versionName != other.versionName) return false
        if (releaseNotes != other.releaseNotes) return false
        if (isForce != other.isForce) return false
        if (url != other.url) return false
        return true
    }

    /**
     * Starts from versionCode itself, then folds in the remaining fields with the 31 multiplier,
     * matching the fields equals compares.
     */
    override fun hashCode(): Int {
        var result = versionCode
        result = 31 * result + versionName.hashCode()
        result = 31 * result + releaseNotes.hashCode()
        result = 31 * result + isForce.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        return "Update(" +
            "versionCode=$versionCode, " +
            "versionName=$versionName, " +
            "releaseNotes=$releaseNotes, " +
            "isForce=$isForce, " +
            "url=$url)"
    }
}
