/*
 * Maps a GenreInfo with a Branding array, a nested Category, an integer id and a title between
 * JSON, a Parcel and copies, and supplies equality, hashing and a text form over the same four
 * fields. JSON fields arrive one at a time through the name-keyed read, while the Parcel overloads
 * move all four in a fixed sequence that differs from the JSON key order. Nested values go through
 * JacksonJsoner, Serializer and Copier with their class passed explicitly, while id and title are
 * handled directly.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import java.util.Arrays
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.Branding
import ru.valvonex.models.content.Category
import ru.valvonex.models.content.GenreInfo

class GenreInfoObjectMap : ObjectMap<GenreInfo> {
    override fun getCurrentVersion(): Int = -698689233

    override fun create(): GenreInfo = GenreInfo()

    override fun createArray(size: Int): Array<GenreInfo?> = arrayOfNulls(size)

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: GenreInfo, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "category" -> {
                obj.category = JacksonJsoner.readObject(json, node, Category::class.java)

                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)

                return true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern() ?: ""

                return true
            }
            "branding" -> {
                obj.branding = JacksonJsoner.readArray(json, node, Branding::class.java)

                return true
            }
        }

        return false
    }

    /**
     * Reads the fields in exactly the order write emits them (branding, category, id, title);
     * reordering either method alone would make each value land in the wrong field.
     */
    override fun read(obj: GenreInfo, parcel: Parcel) {
        obj.branding = Serializer.readArray(parcel, Branding::class.java)
        obj.category = Serializer.read(parcel, Category::class.java)
        obj.id = parcel.readInt()
        obj.title = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: GenreInfo, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.branding, Branding::class.java)
        Serializer.write(parcel, obj.category, Category::class.java)
        parcel.writeInt(obj.id)
        // A null title goes out as "", so it reads back as an empty string.
        parcel.writeString(obj.title ?: "")
    }

    override fun clone(source: GenreInfo): GenreInfo {
        val clone = create()

        // branding and category go through Copier, while the title reference is shared directly,
        // strings being immutable.
        clone.branding = Copier.cloneArray(source.branding, Branding::class.java)
        clone.category = Copier.cloneObject(source.category, Category::class.java)
        clone.id = source.id
        clone.title = source.title

        return clone
    }

    override fun hashCode(obj: GenreInfo): Int {
        var result = 1

        // Fields are folded in a fixed order with multiplier 31 from a seed of 1, wrapping on Int
        // overflow; for example branding and category null, id 7 and title null give 31, 961,
        // 29798 and finally 923738.
        result = result * 31 + Arrays.hashCode(obj.branding)
        result = result * 31 + if (obj.category == null) 0 else obj.category.hashCode()
        result = result * 31 + obj.id
        result = result * 31 + if (obj.title == null) 0 else obj.title.hashCode()

        return result
    }

    override fun equals(obj1: GenreInfo, obj2: GenreInfo): Boolean {
        var result: Boolean

        result = Arrays.equals(obj1.branding, obj2.branding)
        result = result && if (obj1.category == null) (obj2.category == null) else (obj1.category == obj2.category)
        result = result && obj1.id == obj2.id
        result = result && if (obj1.title == null) (obj2.title == null) else (obj1.title == obj2.title)
        return result
    }

    override fun toString(obj: GenreInfo): String {
        val buffer = StringBuilder()

        buffer.append("{ ")
        buffer.append("_class_=ru.valvonex.models.content.GenreInfo")
        buffer.append(", branding=").append(Arrays.toString(obj.branding))
        buffer.append(", category=").append(if (obj.category == null) "null" else obj.category.toString())
        buffer.append(", id=").append(obj.id)
        buffer.append(", title=").append(if (obj.title == null) "null" else obj.title.toString())
        buffer.append(" }")

        return buffer.toString()
    }
}
