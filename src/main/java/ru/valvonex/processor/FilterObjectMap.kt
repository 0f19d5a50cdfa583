/*
 * Maps Filter objects between JSON, a Parcel stream and in-memory copies, and gives value
 * equality, hashing and a text form over the same nineteen properties. JSON input arrives one
 * field name at a time through the first read, which fills the matching property and reports
 * whether it knew the name. The Parcel read and write pair stores the properties in a fixed order,
 * id first and the rest alphabetical by property name, so each method must mirror the other
 * exactly. clone, equals and hashCode all treat arrays by content rather than by identity, so any
 * two Filters that are equal under equals also hash alike.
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
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.Filter

/**
 * Mapping for the class [ru.valvonex.models.content.Filter]
 */
class FilterObjectMap : ObjectMap<Filter> {
    override fun getCurrentVersion() : Int {
        return 176211837
    }

    /**
     * Returns a Filter with its default property values; clone starts from this and then
     * overwrites every property.
     */
    override fun create() : Filter {
        return Filter()
    }

    /**
     * Gives an array of the requested length filled with nulls for the caller to populate; a
     * negative size makes arrayOfNulls throw.
     */
    override fun createArray(size: Int) : Array<Filter?> {
        return arrayOfNulls(size)
    }

    /**
     * Each branch reads the current token, so json is expected to sit on the field's value. The
     * method returns true for the nineteen known keys and false for any other key, without
     * touching the parser, which leaves unknown fields to the caller.
     */
    override fun read(fieldName: String, obj: Filter, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "paid_type" -> {
                // The singular JSON key paid_type fills the plural paid_types property;
                // exclude_paid_type and language below are renamed the same way.
                obj.paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
                return true
            }
            "exclude_paid_type" -> {
                obj.excluded_paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
                return true
            }
            "language" -> {
                obj.languages = JacksonJsoner.readIntArray(json)
                return true
            }
            "year_to" -> {
                obj.year_to = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "gender" -> {
                obj.gender = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "uhd_available" -> {
                obj.uhd_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "localization" -> {
                obj.localization = JacksonJsoner.readIntArray(json)
                return true
            }
            "year_from" -> {
                obj.year_from = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "allow_download" -> {
                obj.allow_download = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "ivi_rating_10_gte" -> {
                obj.ivi_rating_10_gte = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "_id" -> {
                // Jackson's getValueAsString yields null for a JSON null or a non-scalar value,
                // and that is stored as an empty string; other text is interned so that repeated
                // ids share one String instance.
                val id = json.valueAsString
                obj.id = if (id != null) id.intern() else ""
                return true
            }
            "sort" -> {
                // Follows the same null-to-empty and interning rule as _id.
                val sort = json.valueAsString
                obj.sort = if (sort != null) sort.intern() else ""
                return true
            }
            "category" -> {
                obj.category = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "genre" -> {
                obj.genre = JacksonJsoner.readIntArray(json)
                return true
            }
            "has_5_1" -> {
                obj.has_5_1 = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "country" -> {
                obj.country = JacksonJsoner.readIntArray(json)
                return true
            }
            "meta_genre" -> {
                obj.meta_genre = JacksonJsoner.readIntArray(json)
                return true
            }
            "has_localization" -> {
                obj.has_localization = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "has_subtitles" -> {
                obj.has_subtitles = JacksonJsoner.tryParseBoolean(json)
                return true
            }
        }
        // Reached for any key not matched above, including one that differs only in letter case,
        // since when compares the strings exactly.
        return false
    }

    /**
     * Reads back the layout produced by write, one value per property in the same order; write
     * stores no field names, so reading out of order would put values into the wrong properties.
     */
    override fun read(obj: Filter, parcel: Parcel) {
        val id = parcel.readString()
        // A null string becomes an empty id, and write also stores a null id as an empty string,
        // so a Filter whose id was null comes back with an empty id.
        obj.id = if (id != null) id.intern() else ""
        obj.allow_download = Serializer.readBoolean(parcel)
        obj.category = parcel.readInt()
        obj.country = Serializer.readIntArray(parcel)
        obj.excluded_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        obj.gender = parcel.readInt()
        obj.genre = Serializer.readIntArray(parcel)
        obj.has_5_1 = Serializer.readBoolean(parcel)
        obj.has_localization = Serializer.readBoolean(parcel)
        obj.has_subtitles = Serializer.readBoolean(parcel)
        obj.ivi_rating_10_gte = parcel.readInt()
        obj.languages = Serializer.readIntArray(parcel)
        obj.localization = Serializer.readIntArray(parcel)
        obj.meta_genre = Serializer.readIntArray(parcel)
        obj.paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        val sort = parcel.readString()
        obj.sort = if (sort != null) sort.intern() else ""
        obj.uhd_available = Serializer.readBoolean(parcel)
        obj.year_from = parcel.readInt()
        obj.year_to = parcel.readInt()
    }

    /**
     * Writes id first and then the other properties alphabetically; a property added to Filter has
     * to be written here and read at the same position in the Parcel read above.
     */
    override fun write(obj: Filter, parcel: Parcel) {
        parcel.writeString(obj.id ?: "")
        Serializer.writeBoolean(parcel, obj.allow_download)
        parcel.writeInt(obj.category)
        Serializer.writeIntArray(parcel, obj.country)
        Serializer.writeEnumArray(parcel, obj.excluded_paid_types, ContentPaidType::class.java)
        parcel.writeInt(obj.gender)
        Serializer.writeIntArray(parcel, obj.genre)
        Serializer.writeBoolean(parcel, obj.has_5_1)
        Serializer.writeBoolean(parcel, obj.has_localization)
        Serializer.writeBoolean(parcel, obj.has_subtitles)
        parcel.writeInt(obj.ivi_rating_10_gte)
        Serializer.writeIntArray(parcel, obj.languages)
        Serializer.writeIntArray(parcel, obj.localization)
        Serializer.writeIntArray(parcel, obj.meta_genre)
        Serializer.writeEnumArray(parcel, obj.paid_types, ContentPaidType::class.java)
        parcel.writeString(obj.sort ?: "")
        Serializer.writeBoolean(parcel, obj.uhd_available)
        parcel.writeInt(obj.year_from)
        parcel.writeInt(obj.year_to)
    }

    /**
     * Builds a copy whose int arrays are new arrays made by Arrays.copyOf with the source length,
     * so changing an element of the copy leaves the source alone; strings and scalars are assigned
     * directly, and the enum arrays go through Copier.cloneArray.
     */
    override fun clone(source: Filter): Filter {
        val _clone = create()

        _clone.let {
            it.id = source.id
            it.allow_download = source.allow_download
            it.category = source.category
            // The !! follows a null check on the same property, and a null array stays null in the
            // copy.
            it.country = if (source.country == null) null else Arrays.copyOf(source.country, source.country!!.size)
            it.excluded_paid_types = Copier.cloneArray(source.excluded_paid_types, ContentPaidType::class.java)
            it.gender = source.gender
            it.genre = if (source.genre == null) null else Arrays.copyOf(source.genre, source.genre!!.size)
            it.has_5_1 = source.has_5_1
            it.has_localization = source.has_localization
            it.has_subtitles = source.has_subtitles
            it.ivi_rating_10_gte = source.ivi_rating_10_gte
            it.languages = if (source.languages == null) null else Arrays.copyOf(source.languages, source.languages!!.size)
            it.localization = if (source.localization == null) null else Arrays.copyOf(source.localization, source.localization!!.size)
            it.meta_genre = if (source.meta_genre == null) null else Arrays.copyOf(source.meta_genre, source.meta_genre!!.size)
            it.paid_types = Copier.cloneArray(source.paid_types, ContentPaidType::class.java)
            it.sort = source.sort
            it.uhd_available = source.uhd_available
            it.year_from = source.year_from
            it.year_to = source.year_to
        }
        return _clone
    }

    /**
     * Folds each property into a running value by multiplying by 31 and adding, in the same order
     * as equals, and Int overflow wraps silently. For example, a null id gives 31*1+0 = 31, and
     * allow_download false then adds Boolean.hashCode(false) = 1237, giving 31*31+1237 = 2198.
     */
    override fun hashCode(obj: Filter): Int {
        var hash = 1
        hash = 31 * hash + Objects.hashCode(obj.id)
        hash = 31 * hash + java.lang.Boolean.hashCode(obj.allow_download)
        hash = 31 * hash + obj.category
        // Arrays.hashCode gives 0 for a null array but 1 for an empty one, so null and empty
        // arrays hash differently, just as Arrays.equals treats them as unequal.
        hash = 31 * hash + Arrays.hashCode(obj.country)
        hash = 31 * hash + Arrays.hashCode(obj.excluded_paid_types)
        hash = 31 * hash + obj.gender
        hash = 31 * hash + Arrays.hashCode(obj.genre)
        hash = 31 * hash + java.lang.Boolean.hashCode(obj.has_5_1)
        hash = 31 * hash + java.lang.Boolean.hashCode(obj.has_localization)
        hash = 31 * hash + java.lang.Boolean.hashCode(obj.has_subtitles)
        hash = 31 * hash + obj.ivi_rating_10_gte
        hash = 31 * hash + Arrays.hashCode(obj.languages)
        hash = 31 * hash + Arrays.hashCode(obj.localization)
        hash = 31 * hash + Arrays.hashCode(obj.meta_genre)
        hash = 31 * hash + Arrays.hashCode(obj.paid_types)
        hash = 31 * hash + Objects.hashCode(obj.sort)
        hash = 31 * hash + java.lang.Boolean.hashCode(obj.uhd_available)
        hash = 31 * hash + obj.year_from
        hash = 31 * hash + obj.year_to
        return hash
    }

    /**
     * Compares all nineteen properties and stops at the first difference; arrays compare element
     * by element, and two null arrays count as equal.
     */
    override fun equals(obj1: Filter, obj2: Filter): Boolean {
        return Objects.equals(obj1.id, obj2.id) &&
                obj1.allow_download == obj2.allow_download &&
                obj1.category == obj2.category &&
                Arrays.equals(obj1.country, obj2.country) &&
                Arrays.equals(obj1.excluded_paid_types, obj2.excluded_paid_types) &&
                obj1.gender == obj2.gender &&
                Arrays.equals(obj1.genre, obj2.genre) &&
                obj1.has_5_1 == obj2.has_5_1 &&
                obj1.has_localization == obj2.has_localization &&
                obj1.has_subtitles == obj2.has_subtitles &&
                obj1.ivi_rating_10_gte == obj2.ivi_rating_10_gte &&
                Arrays.equals(obj1.languages, obj2.languages) &&
                Arrays.equals(obj1.localization, obj2.localization) &&
                Arrays.equals(obj1.meta_genre, obj2.meta_genre) &&
                Arrays.equals(obj1.paid_types, obj2.paid_types) &&
                Objects.equals(obj1.sort, obj2.sort) &&
                obj1.uhd_available == obj2.uhd_available &&
                obj1.year_from == obj2.year_from &&
                obj1.year_to == obj2.year_to
    }

    /**
     * Builds a debug text with the class name and every property; Objects.toString and
     * Arrays.toString print null as the word null, so a null array shows as null while an empty
     * one shows as [].
     */
    override fun toString(obj: Filter): String {
        return "{ _class_=ru.valvonex.models.content.Filter" +
                ", id=" + Objects.toString(obj.id) +
                ", allow_download=" + obj.allow_download +
                ", category=" + obj.category +
                ", country=" + Arrays.toString(obj.country) +
                ", excluded_paid_types=" + Arrays.toString(obj.excluded_paid_types) +
                ", gender=" + obj.gender +
                ", genre=" + Arrays.toString(obj.genre) +
                ", has_5_1=" + obj.has_5_1 +
                ", has_localization=" + obj.has_localization +
                ", has_subtitles=" + obj.has_subtitles +
                ", ivi_rating_10_gte=" + obj.ivi_rating_10_gte +
                ", languages=" + Arrays.toString(obj.languages) +
                ", localization=" + Arrays.toString(obj.localization) +
                ", meta_genre=" + Arrays.toString(obj.meta_genre) +
                ", paid_types=" + Arrays.toString(obj.paid_types) +
                ", sort=" + Objects.toString(obj.sort) +
                ", uhd_available=" + obj.uhd_available +
                ", year_from=" + obj.year_from +
                ", year_to=" + obj.year_to +
                " }"
    }
}
