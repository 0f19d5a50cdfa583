/*
 * Converts PromoCatalogFilters between JSON, a binary Parcel and in-memory copies, and gives it
 * content-based equality, hashing and text output. JSON input arrives one field at a time through
 * the name-based read. The Parcel read and write move all fourteen properties in one fixed order
 * that both sides must share. clone, equals and hashCode each cover the same fourteen properties,
 * so a property added to the model has to be added to every method here to stay consistent.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.PromoCatalogFilters

class PromoCatalogFiltersObjectMap : ObjectMap<PromoCatalogFilters> {
    public override fun create(): PromoCatalogFilters {
        return PromoCatalogFilters()
    }

    public override fun createArray(length: Int): Array<PromoCatalogFilters?> {
        return arrayOfNulls<PromoCatalogFilters?>(length)
    }

    /**
     * Handles one JSON field whose name has already been consumed, reading the value at the
     * parser's current position into obj. Returns true when the name is one of the fourteen listed
     * here. For any other name it reads nothing from the parser and returns false, so the value is
     * left for the caller.
     */
    @Throws(IOException::class)
    public override fun read(fieldName: String, obj: PromoCatalogFilters, parser: JsonParser, objectNode: JsonNode?): Boolean {
        when (fieldName) {
            "description" -> {
                // getValueAsString gives null for a JSON null, and that is stored as an empty
                // string. Other text is interned, so repeated values share one String instance.
                obj.description = parser.getValueAsString()?.intern() ?: ""
                return true
            }

            "paid_type" -> {
                // The JSON key is the singular paid_type while the property is paid_types. The
                // value is read as an array of ContentPaidType constants.
                obj.paid_types = JacksonJsoner.readEnumArray<ContentPaidType?>(
                    parser,
                    ContentPaidType::class.java
                )
                return true
            }

            "year_to" -> {
                // Every integer filter goes through tryParseInteger rather than the parser's own
                // int accessor. How it treats non-numeric input is defined in JacksonJsoner.
                obj.year_to = JacksonJsoner.tryParseInteger(parser)
                return true
            }

            "gender" -> {
                obj.gender = JacksonJsoner.tryParseInteger(parser)
                return true
            }

            "hd_available" -> {
                obj.hd_available = JacksonJsoner.tryParseInteger(parser)
                return true
            }

            "year_from" -> {
                obj.year_from = JacksonJsoner.tryParseInteger(parser)
                return true
            }

            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(parser)
                return true
            }

            "age" -> {
                obj.age = JacksonJsoner.tryParseInteger(parser)
                return true
            }

            "sort" -> {
                obj.sort = parser.getValueAsString()?.intern() ?: ""
                return true
            }

            "category" -> {
                obj.category = JacksonJsoner.tryParseInteger(parser)
                return true
            }

            "genre" -> {
                obj.genre = JacksonJsoner.tryParseInteger(parser)
                return true
            }

            "title" -> {
                obj.title = parser.getValueAsString()?.intern() ?: ""
                return true
            }

            "country" -> {
                obj.country = JacksonJsoner.tryParseInteger(parser)
                return true
            }

            "meta_genre" -> {
                obj.meta_genre = JacksonJsoner.tryParseInteger(parser)
                return true
            }
        }
        // Reached for any name not listed above, including a known name in different letter case,
        // because when compares strings exactly.
        return false
    }

    /**
     * Reads properties in alphabetical order by name, which must match write exactly. A Parcel
     * carries no field names, so any change in order or type would feed one property's bytes into
     * another.
     */
    public override fun read(obj: PromoCatalogFilters, parcel: Parcel) {
        obj.age = parcel.readInt()
        obj.category = parcel.readInt()
        obj.country = parcel.readInt()
        // Strings are interned as in the JSON path, and a null read back becomes an empty string.
        obj.description = parcel.readString()?.intern() ?: ""
        obj.gender = parcel.readInt()
        obj.genre = parcel.readInt()
        obj.hd_available = parcel.readInt()
        obj.id = parcel.readInt()
        obj.meta_genre = parcel.readInt()
        obj.paid_types =
            Serializer.readEnumArray<ContentPaidType?>(parcel, ContentPaidType::class.java)
        obj.sort = parcel.readString()?.intern() ?: ""
        obj.title = parcel.readString()?.intern() ?: ""
        obj.year_from = parcel.readInt()
        obj.year_to = parcel.readInt()
    }

    /**
     * Writes the same fourteen values in the same order as read. Null strings are written as empty
     * strings, so null and empty cannot be told apart after a round trip.
     */
    public override fun write(obj: PromoCatalogFilters, parcel: Parcel) {
        parcel.writeInt(obj.age)
        parcel.writeInt(obj.category)
        parcel.writeInt(obj.country)
        parcel.writeString(obj.description ?: "")
        parcel.writeInt(obj.gender)
        parcel.writeInt(obj.genre)
        parcel.writeInt(obj.hd_available)
        parcel.writeInt(obj.id)
        parcel.writeInt(obj.meta_genre)
        // The encoding of the enum array, including a null array, is defined in Serializer. read
        // uses the matching readEnumArray at the same position.
        Serializer.writeEnumArray<ContentPaidType?>(parcel, obj.paid_types, ContentPaidType::class.java)
        parcel.writeString(obj.sort ?: "")
        parcel.writeString(obj.title ?: "")
        parcel.writeInt(obj.year_from)
        parcel.writeInt(obj.year_to)
    }

    /**
     * In the copy, paid_types is a new array produced by Copier, so editing it does not change the
     * original's array. Strings are shared references, since String values cannot be modified.
     */
    public override fun clone(original: PromoCatalogFilters): PromoCatalogFilters {
        val clone: PromoCatalogFilters = PromoCatalogFilters()
        clone.age = original.age
        clone.category = original.category
        clone.country = original.country
        clone.description = original.description
        clone.gender = original.gender
        clone.genre = original.genre
        clone.hd_available = original.hd_available
        clone.id = original.id
        clone.meta_genre = original.meta_genre
        clone.paid_types =
            Copier.cloneArray<ContentPaidType?>(original.paid_types, ContentPaidType::class.java)
        clone.sort = original.sort
        clone.title = original.title
        clone.year_from = original.year_from
        clone.year_to = original.year_to

        return clone
    }

    /**
     * Combines the properties with the multiply-by-31 scheme, in the same order as equals, so
     * equal objects hash equally. Int overflow simply wraps around. For example, starting from 1
     * with age 2 gives 1*31+2 = 33, and category 0 then gives 33*31 = 1023.
     */
    public override fun hashCode(obj: PromoCatalogFilters): Int {
        var result = 1
        result = result * 31 + obj.age
        result = result * 31 + obj.category
        result = result * 31 + obj.country
        result = result * 31 + java.util.Objects.hashCode(obj.description)
        result = result * 31 + obj.gender
        result = result * 31 + obj.genre
        result = result * 31 + obj.hd_available
        result = result * 31 + obj.id
        result = result * 31 + obj.meta_genre
        // Arrays.hashCode hashes by element content, matching the element-wise Arrays.equals used
        // in equals. A null array contributes 0, as does a null string through Objects.hashCode.
        result = result * 31 + java.util.Arrays.hashCode(obj.paid_types as Array<out Any?>?)
        result = result * 31 + java.util.Objects.hashCode(obj.sort)
        result = result * 31 + java.util.Objects.hashCode(obj.title)
        result = result * 31 + obj.year_from
        result = result * 31 + obj.year_to

        return result
    }

    /**
     * Compares all fourteen properties. Strings and the enum array compare by content, and null
     * equals only null.
     */
    public override fun equals(obj: PromoCatalogFilters, another: PromoCatalogFilters): Boolean {
        return obj.age == another.age
                && obj.category == another.category
                && obj.country == another.country
                && java.util.Objects.equals(obj.description, another.description)
                && obj.gender == another.gender
                && obj.genre == another.genre
                && obj.hd_available == another.hd_available
                && obj.id == another.id
                && obj.meta_genre == another.meta_genre
                && java.util.Arrays.equals(obj.paid_types as Array<out Any?>?, another.paid_types as Array<out Any?>?)
                && java.util.Objects.equals(obj.sort, another.sort)
                && java.util.Objects.equals(obj.title, another.title)
                && obj.year_from == another.year_from
                && obj.year_to == another.year_to
    }

    public override fun toString(obj: PromoCatalogFilters): String {
        return ("{ _class_=ru.valvonex.models.content.PromoCatalogFilters"
                + ", age=" + obj.age
                + ", category=" + obj.category
                + ", country=" + obj.country
                + ", description=" + java.util.Objects.toString(obj.description)
                + ", gender=" + obj.gender
                + ", genre=" + obj.genre
                + ", hd_available=" + obj.hd_available
                + ", id=" + obj.id
                + ", meta_genre=" + obj.meta_genre
                + ", paid_types=" + java.util.Arrays.toString(obj.paid_types as Array<Any?>?)
                + ", sort=" + java.util.Objects.toString(obj.sort)
                + ", title=" + java.util.Objects.toString(obj.title)
                + ", year_from=" + obj.year_from
                + ", year_to=" + obj.year_to
                + " }")
    }

    /**
     * Returns a fixed constant as this map's version. Nothing here derives it from the field
     * layout, so it changes only when edited by hand.
     */
    public override fun getCurrentVersion(): Int {
        return -711373615
    }
}
