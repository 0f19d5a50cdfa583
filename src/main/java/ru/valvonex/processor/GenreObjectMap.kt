/*
 * Maps a Genre, with four integer counters and ids, an int array of genres, a nested GenreIcons
 * and a title, between JSON, a Parcel and copies, and supplies equality, hashing and a text form
 * over those seven fields. The name-keyed read fills one field per call as the parser meets it and
 * returns false for names it does not know. The Parcel overloads move all seven in alphabetical
 * field order. The icons object is passed by class through JacksonJsoner, Serializer and Copier
 * rather than handled field by field here.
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
import ru.valvonex.models.content.Genre
import ru.valvonex.models.content.GenreIcons

class GenreObjectMap : ObjectMap<Genre> {
    override fun getCurrentVersion(): Int = 2055400937

    override fun create(): Genre = Genre()

    override fun createArray(size: Int): Array<Genre?> = arrayOfNulls(size)

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Genre, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "catalogue_count" -> {
                obj.catalogue_count = JacksonJsoner.tryParseInteger(json)

                return true
            }
            "category_id" -> {
                obj.category_id = JacksonJsoner.tryParseInteger(json)

                return true
            }
            "genres_list" -> {
                // genres_list is read as a primitive int array, so its clone, equality, hash and
                // text form use the primitive Arrays helpers.
                obj.genres_list = JacksonJsoner.readIntArray(json)

                return true
            }
            "icons" -> {
                obj.icons = JacksonJsoner.readObject(json, node, GenreIcons::class.java)

                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)

                return true
            }
            "priority" -> {
                obj.priority = JacksonJsoner.tryParseInteger(json)

                return true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern() ?: ""

                return true
            }
        }

        return false
    }

    /**
     * The sequence must match write step for step; adding a field means inserting it at the same
     * place in both methods.
     */
    override fun read(obj: Genre, parcel: Parcel) {
        obj.catalogue_count = parcel.readInt()
        obj.category_id = parcel.readInt()
        obj.genres_list = Serializer.readIntArray(parcel)
        obj.icons = Serializer.read(parcel, GenreIcons::class.java)
        obj.id = parcel.readInt()
        obj.priority = parcel.readInt()
        obj.title = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: Genre, parcel: Parcel) {
        parcel.writeInt(obj.catalogue_count)
        parcel.writeInt(obj.category_id)
        Serializer.writeIntArray(parcel, obj.genres_list)
        Serializer.write(parcel, obj.icons, GenreIcons::class.java)
        parcel.writeInt(obj.id)
        parcel.writeInt(obj.priority)
        // A null title is written as "" and so reads back as an empty string, not null.
        parcel.writeString(obj.title ?: "")
    }

    override fun clone(source: Genre): Genre {
        val clone = create()

        clone.catalogue_count = source.catalogue_count
        clone.category_id = source.category_id
        // Arrays.copyOf gives the clone its own int array, so later edits to either genres_list
        // leave the other unchanged; a null list stays null.
        clone.genres_list = if (source.genres_list == null) null else Arrays.copyOf(source.genres_list, source.genres_list.size)
        clone.icons = Copier.cloneObject(source.icons, GenreIcons::class.java)
        clone.id = source.id
        clone.priority = source.priority
        clone.title = source.title

        return clone
    }

    override fun hashCode(obj: Genre): Int {
        var result = 1

        // Starting from 1, each field is folded as result * 31 + value; with catalogue_count 2,
        // category_id 5 and everything else zero or null, the steps are 33, 1028, 31868, 987908,
        // 30625148 and 949379588, and the null title step overflows Int and wraps to -634003844.
        result = result * 31 + obj.catalogue_count
        result = result * 31 + obj.category_id
        result = result * 31 + Arrays.hashCode(obj.genres_list)
        result = result * 31 + if (obj.icons == null) 0 else obj.icons.hashCode()
        result = result * 31 + obj.id
        result = result * 31 + obj.priority
        result = result * 31 + if (obj.title == null) 0 else obj.title.hashCode()

        return result
    }

    override fun equals(obj1: Genre, obj2: Genre): Boolean {
        var result: Boolean

        // Comparison short-circuits: once a field differs, && skips the remaining checks, and it
        // checks the same seven fields that hashCode folds.
        result = obj1.catalogue_count == obj2.catalogue_count
        result = result && (obj1.category_id == obj2.category_id)
        result = result && Arrays.equals(obj1.genres_list, obj2.genres_list)
        result = result && if (obj1.icons == null) (obj2.icons == null) else (obj1.icons == obj2.icons)
        result = result && obj1.id == obj2.id
        result = result && (obj1.priority == obj2.priority)
        result = result && if (obj1.title == null) (obj2.title == null) else (obj1.title == obj2.title)
        return result
    }

    override fun toString(obj: Genre): String {
        val buffer = StringBuilder()

        buffer.append("{ ")
        buffer.append("_class_=ru.valvonex.models.content.Genre")
        buffer.append(", catalogue_count=").append(obj.catalogue_count)
        buffer.append(", category_id=").append(obj.category_id)
        buffer.append(", genres_list=").append(Arrays.toString(obj.genres_list))
        buffer.append(", icons=").append(if (obj.icons == null) "null" else obj.icons.toString())
        buffer.append(", id=").append(obj.id)
        buffer.append(", priority=").append(obj.priority)
        buffer.append(", title=").append(if (obj.title == null) "null" else obj.title.toString())
        buffer.append(" }")

        return buffer.toString()
    }
}
