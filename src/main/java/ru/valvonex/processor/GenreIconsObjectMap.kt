/*
 * Maps a GenreIcons, holding the single string icon_32 read from the JSON key "32", between JSON,
 * a Parcel and copies, and supplies equality, hashing and a text form over that one field.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.GenreIcons

class GenreIconsObjectMap : ObjectMap<GenreIcons> {
    override fun getCurrentVersion(): Int = 366142910

    override fun create(): GenreIcons = GenreIcons()

    override fun createArray(size: Int): Array<GenreIcons?> = arrayOfNulls(size)

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: GenreIcons, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "32" -> {
                // A JSON null becomes an empty string, and non-null values are interned so equal
                // icon strings share one instance.
                obj.icon_32 = json.valueAsString?.intern() ?: ""

                return true
            }
        }

        return false
    }

    override fun read(obj: GenreIcons, parcel: Parcel) {
        obj.icon_32 = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: GenreIcons, parcel: Parcel) {
        // A null icon is written as an empty string, so after a write and read it comes back as ""
        // rather than null, and equals then reports it as different from the source.
        parcel.writeString(obj.icon_32 ?: "")
    }

    override fun clone(source: GenreIcons): GenreIcons {
        val clone = create()

        clone.icon_32 = source.icon_32

        return clone
    }

    override fun hashCode(obj: GenreIcons): Int {
        var result = 1

        // With icon_32 null the hash is 1 * 31 + 0 = 31.
        result = result * 31 + if (obj.icon_32 == null) 0 else obj.icon_32.hashCode()

        return result
    }

    override fun equals(obj1: GenreIcons, obj2: GenreIcons): Boolean {
        var result: Boolean

        result = if (obj1.icon_32 == null) (obj2.icon_32 == null) else (obj1.icon_32 == obj2.icon_32)
        return result
    }

    override fun toString(obj: GenreIcons): String {
        val buffer = StringBuilder()

        buffer.append("{ ")
        buffer.append("_class_=ru.valvonex.models.content.GenreIcons")
        buffer.append(", icon_32=").append(if (obj.icon_32 == null) "null" else obj.icon_32.toString())
        buffer.append(" }")

        return buffer.toString()
    }
}
