/*
 * Converts TvImage, whose only field is path, between JSON, a Parcel and copies, and supplies its
 * equality, hashing and text form.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.tv.TvImage

class TvImageObjectMap : ObjectMap<TvImage> {

    override fun getCurrentVersion() = 366142910

    override fun create() = TvImage()

    override fun createArray(size: Int): Array<TvImage?> = arrayOfNulls(size)

    override fun read(fieldName: String, obj: TvImage, parser: JsonParser, fallback: JsonNode?): Boolean {
        when (fieldName) {
            "path" -> {
                obj.path = parser.valueAsString?.intern() ?: ""
                return true
            }
            else -> return false
        }
    }

    override fun read(obj: TvImage, parcel: Parcel) {
        // write stores a null path as "", so after a round trip the path is "" rather than null.
        obj.path = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: TvImage, parcel: Parcel) {
        parcel.writeString(obj.path ?: "")
    }

    override fun clone(source: TvImage): TvImage {
        val obj = this.create()

        obj.path = source.path
        return obj
    }

    /**
     * Example: a null path and "" both hash to 31 * 1 + 0 = 31, yet equals still tells them apart.
     */
    override fun hashCode(obj: TvImage): Int {
        var hash = 1
        hash = 31 * hash + java.util.Objects.hashCode(obj.path)

        return hash
    }

    override fun equals(a: TvImage, b: TvImage): Boolean {
        if (a.path != b.path) return false

        return true
    }

    override fun toString(obj: TvImage) = buildString {
        append("{ ")
        append("_class_=").append("ru.valvonex.models.tv.TvImage").append(", ")
        append("path=").append(java.util.Objects.toString(obj.path))
        append(" }")
    }
}
