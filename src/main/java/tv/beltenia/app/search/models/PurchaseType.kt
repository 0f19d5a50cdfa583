/*
 * Holds a purchase label read from JSON by Gson, made of a code, a title and a color. Equality and
 * hashing both use all three fields, so labels with the same values match.
 */
package tv.beltenia.app.search.models

import com.google.gson.annotations.SerializedName

class PurchaseType {
    /**
     * Gson fills these fields by reflection. If a key is absent, the field stays uninitialized,
     * and reading it in equals, hashCode or toString throws.
     */
    @SerializedName("code")
    private lateinit var code: String
    @SerializedName("title")
    private lateinit var title: String
    @SerializedName("color")
    private lateinit var color: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseType) return false
        if (code != other.code) return false
        if (title != other.title) return false
        if (color != other.color) return false
        return true
    }

    /**
     * Standard 31-multiplier combination over the same three fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = result * 31 + title.hashCode()
        return result * 31 + color.hashCode()
    }

    override fun toString(): String {
        return "PurchaseType(code=$code, title=$title, color=$color)"
    }
}
