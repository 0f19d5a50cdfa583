/*
 * Maps Category objects between JSON, a Parcel and in-memory copies, and derives hashing, equality
 * and text from their four fields. genres and meta_genres hold Genre arrays, which are read,
 * written and cloned through the Serializer, JacksonJsoner and Copier helpers; id and title are
 * handled directly. The Parcel read and write share one fixed order (genres, id, meta_genres,
 * title), and that order must stay the same in both.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Arrays
import java.util.Objects
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.Category
import ru.valvonex.models.content.Genre

class CategoryObjectMap : ObjectMap<Category> {
    override fun create() = Category()
    override fun createArray(count: Int): kotlin.Array<Category?> = kotlin.arrayOfNulls<Category>(count)

    override fun getCurrentVersion() = -1768411596
    /**
     * Returns false for any key other than the four listed, leaving obj unchanged. A null title
     * becomes an interned empty string.
     */
    override fun read(fieldName: String, obj: Category, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "meta_genres" -> obj.meta_genres = JacksonJsoner.readArray(json, node, Genre::class.java)
            "genres" -> obj.genres = JacksonJsoner.readArray(json, node, Genre::class.java)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "title" -> obj.title = json.getValueAsString()?.intern() ?: ""
            else -> return false
        }
        return true
    }

    override fun read(obj: Category, parcel: Parcel) {
        obj.genres = Serializer.readArray(parcel, Genre::class.java)
        obj.id = parcel.readInt()
        obj.meta_genres = Serializer.readArray(parcel, Genre::class.java)
        obj.title = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: Category, dest: Parcel) {
        Serializer.writeArray(dest, obj.genres, Genre::class.java)
        dest.writeInt(obj.id)
        Serializer.writeArray(dest, obj.meta_genres, Genre::class.java)
        // A null title is written as empty, so reading it back gives empty rather than null.
        dest.writeString(obj.title ?: "")
    }

    override fun clone(source: Category): Category {
        val clone = create();
        // Genre arrays go through Copier rather than copyOf, and title is shared because strings
        // are immutable.
        clone.genres = Copier.cloneArray(source.genres, Genre::class.java)
        clone.id = source.id
        clone.meta_genres = Copier.cloneArray(source.meta_genres, Genre::class.java)
        clone.title = source.title
        return clone
    }

    /**
     * Worked example: with genres and meta_genres null (Arrays.hashCode gives 0), id 5 and title
     * null, the result is (((0 + 31) * 31 + 5) * 31) * 31 = 928326.
     */
    override fun hashCode(obj: Category): Int {
        return ((((   Arrays.hashCode(obj.genres)
                + 31) * 31 + obj.id)
                * 31 + Arrays.hashCode(obj.meta_genres))
                * 31 + Objects.hashCode(obj.title))
    }

    /**
     * Genre arrays match when Arrays.equals finds the same length and pairwise equal elements, and
     * two null arrays also match.
     */
    override fun equals(obj1: Category, obj2: Category): Boolean {
        return Arrays.equals(obj1.genres, obj2.genres)
                && obj1.id == obj2.id
                && Arrays.equals(obj1.meta_genres, obj2.meta_genres)
                && Objects.equals(obj1.title, obj2.title)
    }

    override fun toString(obj: Category): String {
        return "{ _class_=ru.valvonex.models.content.Category, " +
                "genres=" + Arrays.toString(obj.genres) + ", " +
                "id=" + obj.id + ", " +
                "meta_genres=" + Arrays.toString(obj.meta_genres) + ", " +
                "title=" + Objects.toString(obj.title) + " }"
    }

}
