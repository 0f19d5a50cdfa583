/*
 * Gson model for one highlight clip and, through the nested Response, one page of highlights with
 * a hasNext flag. id and name are required lateinit fields; thumbnail may be null and duration
 * defaults to 0 when the JSON omits it. equals and hashCode cover all four fields, so two clips
 * match only when every value agrees.
 */
package tv.beltenia.app.highlights.models

import com.google.gson.annotations.SerializedName

class Highlight {
    @SerializedName("id")
    lateinit var id: String
        private set

    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("thumbnail")
    var thumbnail: String? = null
        private set

    @SerializedName("duration")
    var duration: Int = 0
        private set

    override fun toString(): String {
        return "Highlight(id=$id, name=$name, thumbnail=$thumbnail, duration=$duration)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Highlight) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (thumbnail != other.thumbnail) return false
        // Returning the last comparison directly gives the same result as the if-chain form used
        // in the other models.
        return duration == other.duration
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + duration.hashCode()
        return result
    }

    class Response {
        @SerializedName("hasNext")
        private var hasNext: Boolean = false

        @SerializedName("highlights")
        lateinit var highlights: List<Highlight>
            private set

        override fun toString(): String {
            return "Response(hasNext=$hasNext, highlights=$highlights)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Response) return false

            if (hasNext != other.hasNext) return false
            if (highlights != other.highlights) return false

            return true
        }

        override fun hashCode(): Int {
            var result = hasNext.hashCode()
            result = 31 * result + highlights.hashCode()
            return result
        }
    }
}
