/*
 * Maps CatalogInfo objects to and from JSON and a Parcel, and builds copies, hashes, equality
 * checks and text from their fields one by one. JSON input arrives one key at a time through the
 * keyed read, so key order in the JSON does not matter. The Parcel pair instead writes and reads
 * all nineteen fields in one fixed alphabetical sequence, and the two methods must keep that
 * sequence identical. clone, hashCode, equals and toString cover the same nineteen fields, so a
 * field left out of any one of them is silently ignored by that operation.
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
import ru.valvonex.models.content.CatalogInfo
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.filter.FilterLanguage

/**
 * Holds no state, so one instance can serve any number of CatalogInfo objects.
 */
class CatalogInfoObjectMap : ObjectMap<CatalogInfo> {
    override fun create() = CatalogInfo()
    /**
     * Every slot of the returned array starts as null, and a negative count makes arrayOfNulls
     * throw.
     */
    override fun createArray(count: Int): kotlin.Array<CatalogInfo?> = kotlin.arrayOfNulls<CatalogInfo>(count)

    override fun getCurrentVersion() = -1170750159
    /**
     * Sets the one field named by fieldName from the parser's current value and returns true. An
     * unknown key returns false and leaves obj untouched, so the caller decides whether to skip
     * it. Keys are matched exactly and case-sensitively, including snake_case ones such as
     * meta_genres and ivi_rating_10_gte.
     */
    override fun read(fieldName: String, obj: CatalogInfo, json: JsonParser, node: JsonNode?): Boolean {
        // Text values are interned, and a null value becomes an empty string, so the four string
        // fields never come out of JSON as null.
        when (fieldName) {
            "startYear" -> obj.startYear = JacksonJsoner.tryParseInteger(json)
            "filterLanguage" -> obj.filterLanguage = JacksonJsoner.readObject(json, node, FilterLanguage::class.java)
            "paidTypes" -> obj.paidTypes = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
            "allowDownload" -> obj.allowDownload = JacksonJsoner.tryParseBoolean(json)
            "endYear" -> obj.endYear = JacksonJsoner.tryParseInteger(json)
            "meta_genres" -> obj.meta_genres = JacksonJsoner.readIntArray(json)
            "genres" -> obj.genres = JacksonJsoner.readIntArray(json)
            "uhd_available" -> obj.uhd_available = JacksonJsoner.tryParseBoolean(json)
            "sortIviRatingPart" -> obj.sortIviRatingPart = json.getValueAsString()?.intern() ?: ""
            "ivi_rating_10_gte" -> obj.ivi_rating_10_gte = JacksonJsoner.tryParseInteger(json)
            "sort" -> obj.sort = json.getValueAsString()?.intern() ?: ""
            "category" -> obj.category = JacksonJsoner.tryParseInteger(json)
            "title" -> obj.title = json.getValueAsString()?.intern() ?: ""
            "allowSubtitles" -> obj.allowSubtitles = JacksonJsoner.tryParseBoolean(json)
            "has_5_1" -> obj.has_5_1 = JacksonJsoner.tryParseBoolean(json)
            "allowLocalization" -> obj.allowLocalization = JacksonJsoner.tryParseBoolean(json)
            "countries" -> obj.countries = JacksonJsoner.readIntArray(json)
            "languages" -> obj.languages = JacksonJsoner.readIntArray(json)
            "sortIviRatingModel" -> obj.sortIviRatingModel = json.getValueAsString()?.intern() ?: ""
            else -> return false
        }
        // Reached only when one of the branches above matched the key.
        return true
    }

    /**
     * Reads fields in exactly the order that write puts them, alphabetical by field name. A Parcel
     * holds no field names, so if one method's order changes and the other's does not, every later
     * value is misread.
     */
    override fun read(obj: CatalogInfo, parcel: Parcel) {
        obj.allowDownload = Serializer.readBoolean(parcel)
        obj.allowLocalization = Serializer.readBoolean(parcel)
        obj.allowSubtitles = Serializer.readBoolean(parcel)
        obj.category = parcel.readInt()
        obj.countries = Serializer.readIntArray(parcel)
        obj.endYear = parcel.readInt()
        obj.filterLanguage = Serializer.read(parcel, FilterLanguage::class.java)
        obj.genres = Serializer.readIntArray(parcel)
        obj.has_5_1 = Serializer.readBoolean(parcel)
        obj.ivi_rating_10_gte = parcel.readInt()
        obj.languages = Serializer.readIntArray(parcel)
        obj.meta_genres = Serializer.readIntArray(parcel)
        obj.paidTypes = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        // A null string read back becomes an empty string. Because write also stores null as
        // empty, null and empty text cannot be told apart after a round trip.
        obj.sort = parcel.readString()?.intern() ?: ""
        obj.sortIviRatingModel = parcel.readString()?.intern() ?: ""
        obj.sortIviRatingPart = parcel.readString()?.intern() ?: ""
        obj.startYear = parcel.readInt()
        obj.title = parcel.readString()?.intern() ?: ""
        obj.uhd_available = Serializer.readBoolean(parcel)
    }

    /**
     * The field order here is the wire format that the Parcel read above depends on.
     */
    override fun write(obj: CatalogInfo, dest: Parcel) {
        Serializer.writeBoolean(dest, obj.allowDownload)
        Serializer.writeBoolean(dest, obj.allowLocalization)
        Serializer.writeBoolean(dest, obj.allowSubtitles)
        dest.writeInt(obj.category)
        Serializer.writeIntArray(dest, obj.countries)
        dest.writeInt(obj.endYear)
        Serializer.write(dest, obj.filterLanguage, FilterLanguage::class.java)
        Serializer.writeIntArray(dest, obj.genres)
        Serializer.writeBoolean(dest, obj.has_5_1)
        dest.writeInt(obj.ivi_rating_10_gte)
        Serializer.writeIntArray(dest, obj.languages)
        Serializer.writeIntArray(dest, obj.meta_genres)
        Serializer.writeEnumArray(dest, obj.paidTypes, ContentPaidType::class.java)
        // Null text is written as an empty string, so it is read back as empty rather than null.
        dest.writeString(obj.sort ?: "")
        dest.writeString(obj.sortIviRatingModel ?: "")
        dest.writeString(obj.sortIviRatingPart ?: "")
        dest.writeInt(obj.startYear)
        dest.writeString(obj.title ?: "")
        Serializer.writeBoolean(dest, obj.uhd_available)
    }

    /**
     * Builds a copy whose int arrays are fresh copyOf copies, so changing an element of the
     * clone's countries, genres, languages or meta_genres leaves the source intact. Null arrays
     * stay null. filterLanguage and paidTypes go through Copier, and strings are shared because
     * they are immutable.
     */
    override fun clone(source: CatalogInfo): CatalogInfo {
        val clone = create();
        clone.allowDownload = source.allowDownload
        clone.allowLocalization = source.allowLocalization
        clone.allowSubtitles = source.allowSubtitles
        clone.category = source.category
        clone.countries = source.countries?.copyOf()
        clone.endYear = source.endYear
        clone.filterLanguage = Copier.cloneObject(source.filterLanguage, FilterLanguage::class.java)
        clone.genres = source.genres?.copyOf()
        clone.has_5_1 = source.has_5_1
        clone.ivi_rating_10_gte = source.ivi_rating_10_gte
        clone.languages = source.languages?.copyOf()
        clone.meta_genres = source.meta_genres?.copyOf()
        clone.paidTypes = Copier.cloneArray(source.paidTypes, ContentPaidType::class.java)
        clone.sort = source.sort
        clone.sortIviRatingModel = source.sortIviRatingModel
        clone.sortIviRatingPart = source.sortIviRatingPart
        clone.startYear = source.startYear
        clone.title = source.title
        clone.uhd_available = source.uhd_available
        return clone
    }

    /**
     * Uses the usual 31-multiplier chain over the same fields and order as equals. Booleans hash
     * as 1231 for true and 1237 for false, arrays hash by content, and Int overflow wraps
     * silently. For example, allowDownload true starts the chain at (1231 + 31) * 31 = 39122,
     * before allowLocalization is added.
     */
    override fun hashCode(obj: CatalogInfo): Int {
        return (((((((((((((((((((   (if (obj.allowDownload) 1231 else 1237)
                + 31) * 31 + (if (obj.allowLocalization) 1231 else 1237))
                * 31 + (if (obj.allowSubtitles) 1231 else 1237))
                * 31 + obj.category)
                * 31 + Arrays.hashCode(obj.countries))
                * 31 + obj.endYear)
                * 31 + Objects.hashCode(obj.filterLanguage))
                * 31 + Arrays.hashCode(obj.genres))
                * 31 + (if (obj.has_5_1) 1231 else 1237))
                * 31 + obj.ivi_rating_10_gte)
                * 31 + Arrays.hashCode(obj.languages))
                * 31 + Arrays.hashCode(obj.meta_genres))
                * 31 + Arrays.hashCode(obj.paidTypes))
                * 31 + Objects.hashCode(obj.sort))
                * 31 + Objects.hashCode(obj.sortIviRatingModel))
                * 31 + Objects.hashCode(obj.sortIviRatingPart))
                * 31 + obj.startYear)
                * 31 + Objects.hashCode(obj.title))
                * 31 + (if (obj.uhd_available) 1231 else 1237))
    }

    /**
     * Compares arrays by content with Arrays.equals and strings with the null-safe Objects.equals,
     * over the same field set as hashCode. filterLanguage uses Kotlin's ==, which calls equals and
     * accepts null on either side.
     */
    override fun equals(obj1: CatalogInfo, obj2: CatalogInfo): Boolean {
        return obj1.allowDownload == obj2.allowDownload
                && obj1.allowLocalization == obj2.allowLocalization
                && obj1.allowSubtitles == obj2.allowSubtitles
                && obj1.category == obj2.category
                && Arrays.equals(obj1.countries, obj2.countries)
                && obj1.endYear == obj2.endYear
                && obj1.filterLanguage == obj2.filterLanguage
                && Arrays.equals(obj1.genres, obj2.genres)
                && obj1.has_5_1 == obj2.has_5_1
                && obj1.ivi_rating_10_gte == obj2.ivi_rating_10_gte
                && Arrays.equals(obj1.languages, obj2.languages)
                && Arrays.equals(obj1.meta_genres, obj2.meta_genres)
                && Arrays.equals(obj1.paidTypes, obj2.paidTypes)
                && Objects.equals(obj1.sort, obj2.sort)
                && Objects.equals(obj1.sortIviRatingModel, obj2.sortIviRatingModel)
                && Objects.equals(obj1.sortIviRatingPart, obj2.sortIviRatingPart)
                && obj1.startYear == obj2.startYear
                && Objects.equals(obj1.title, obj2.title)
                && obj1.uhd_available == obj2.uhd_available
    }

    /**
     * Prints every field as name=value, in the same order as the Parcel format. Null arrays and
     * null values appear as the text null.
     */
    override fun toString(obj: CatalogInfo): String {
        return "{ _class_=ru.valvonex.models.content.CatalogInfo, " +
                "allowDownload=" + obj.allowDownload + ", " +
                "allowLocalization=" + obj.allowLocalization + ", " +
                "allowSubtitles=" + obj.allowSubtitles + ", " +
                "category=" + obj.category + ", " +
                "countries=" + Arrays.toString(obj.countries) + ", " +
                "endYear=" + obj.endYear + ", " +
                "filterLanguage=" + Objects.toString(obj.filterLanguage) + ", " +
                "genres=" + Arrays.toString(obj.genres) + ", " +
                "has_5_1=" + obj.has_5_1 + ", " +
                "ivi_rating_10_gte=" + obj.ivi_rating_10_gte + ", " +
                "languages=" + Arrays.toString(obj.languages) + ", " +
                "meta_genres=" + Arrays.toString(obj.meta_genres) + ", " +
                "paidTypes=" + Arrays.toString(obj.paidTypes) + ", " +
                "sort=" + Objects.toString(obj.sort) + ", " +
                "sortIviRatingModel=" + Objects.toString(obj.sortIviRatingModel) + ", " +
                "sortIviRatingPart=" + Objects.toString(obj.sortIviRatingPart) + ", " +
                "startYear=" + obj.startYear + ", " +
                "title=" + Objects.toString(obj.title) + ", " +
                "uhd_available=" + obj.uhd_available + " }"
    }

}
