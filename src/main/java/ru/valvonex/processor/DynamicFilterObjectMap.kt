/*
 * Converts DynamicFilter objects to and from JSON and a Parcel, and creates, clones, compares,
 * hashes and prints them for the ObjectMap interface. The twelve filter properties it handles are
 * each arrays of FilterItemId, FilterItemValueInt or FilterItemValueString. Each method works on
 * whole arrays and hands element work to JacksonJsoner, Serializer or Copier. JSON reading fills
 * one field per call, chosen by its wire name. Parcel read and write walk all twelve fields in one
 * fixed order that both must share.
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
import ru.valvonex.models.filter.DynamicFilter
import ru.valvonex.models.filter.item.FilterItemId
import ru.valvonex.models.filter.item.FilterItemValueInt
import ru.valvonex.models.filter.item.FilterItemValueString

/**
 * Holds no state, so one instance can serve any number of DynamicFilter objects.
 */
class DynamicFilterObjectMap : ObjectMap<DynamicFilter> {

    /**
     * clone starts from this default-constructed object and then overwrites every handled field.
     */
    public override fun create(): DynamicFilter = DynamicFilter()

    /**
     * Every slot of the returned array is null until assigned.
     */
    public override fun createArray(size: Int): Array<DynamicFilter?> = arrayOfNulls(size)

    /**
     * Handles one JSON field per call. The wire name picks the target property and its element
     * class, the whole array is read from the parser or the already-parsed node, and true marks
     * the key as consumed. Some wire names differ from the property they fill: "year_to" sets
     * yearTo and "allow_download_paid_types" sets downloadPaidTypes, so renaming a property must
     * not change these strings.
     */
    @Throws(IOException::class)
    public override fun read(fieldName: String, obj: DynamicFilter, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "qualities" -> { obj.qualities = JacksonJsoner.readArray(json, node, FilterItemValueString::class.java); return true }
            "ivi_rating_10_gte" -> { obj.ivi_rating_10_gte = JacksonJsoner.readArray(json, node, FilterItemValueInt::class.java); return true }
            "subtitles" -> { obj.subtitles = JacksonJsoner.readArray(json, node, FilterItemValueString::class.java); return true }
            "meta_genres" -> { obj.meta_genres = JacksonJsoner.readArray(json, node, FilterItemId::class.java); return true }
            "localizations" -> { obj.localizations = JacksonJsoner.readArray(json, node, FilterItemValueString::class.java); return true }
            "languages" -> { obj.languages = JacksonJsoner.readArray(json, node, FilterItemId::class.java); return true }
            "country" -> { obj.country = JacksonJsoner.readArray(json, node, FilterItemId::class.java); return true }
            "year_to" -> { obj.yearTo = JacksonJsoner.readArray(json, node, FilterItemValueInt::class.java); return true }
            "content_paid_types" -> { obj.contentPaidTypes = JacksonJsoner.readArray(json, node, FilterItemValueString::class.java); return true }
            "genres" -> { obj.genres = JacksonJsoner.readArray(json, node, FilterItemId::class.java); return true }
            "year_from" -> { obj.yearFrom = JacksonJsoner.readArray(json, node, FilterItemValueInt::class.java); return true }
            "allow_download_paid_types" -> { obj.downloadPaidTypes = JacksonJsoner.readArray(json, node, FilterItemValueString::class.java); return true }
            }
        // A key not listed above falls through to false so the caller sees it as unhandled, and
        // obj is left unchanged.
        return false
    }

    /**
     * Restores the twelve arrays in write's order, from downloadPaidTypes to yearTo. Adding,
     * removing or reordering a field here without the same change in write would put every later
     * value into the wrong property.
     */
    public override fun read(obj: DynamicFilter, parcel: Parcel): Unit = with (obj) {
        downloadPaidTypes = Serializer.readArray(parcel, FilterItemValueString::class.java)
        contentPaidTypes = Serializer.readArray(parcel, FilterItemValueString::class.java)
        country = Serializer.readArray(parcel, FilterItemId::class.java)
        genres = Serializer.readArray(parcel, FilterItemId::class.java)
        ivi_rating_10_gte = Serializer.readArray(parcel, FilterItemValueInt::class.java)
        languages = Serializer.readArray(parcel, FilterItemId::class.java)
        localizations = Serializer.readArray(parcel, FilterItemValueString::class.java)
        meta_genres = Serializer.readArray(parcel, FilterItemId::class.java)
        qualities = Serializer.readArray(parcel, FilterItemValueString::class.java)
        subtitles = Serializer.readArray(parcel, FilterItemValueString::class.java)
        yearFrom = Serializer.readArray(parcel, FilterItemValueInt::class.java)
        yearTo = Serializer.readArray(parcel, FilterItemValueInt::class.java)
    }

    /**
     * Emits the arrays in the order read expects, and each call names the same element class that
     * read passes for that field.
     */
    public override fun write(obj: DynamicFilter, parcel: Parcel): Unit = with (obj) {
        Serializer.writeArray(parcel, downloadPaidTypes, FilterItemValueString::class.java)
        Serializer.writeArray(parcel, contentPaidTypes, FilterItemValueString::class.java)
        Serializer.writeArray(parcel, country, FilterItemId::class.java)
        Serializer.writeArray(parcel, genres, FilterItemId::class.java)
        Serializer.writeArray(parcel, ivi_rating_10_gte, FilterItemValueInt::class.java)
        Serializer.writeArray(parcel, languages, FilterItemId::class.java)
        Serializer.writeArray(parcel, localizations, FilterItemValueString::class.java)
        Serializer.writeArray(parcel, meta_genres, FilterItemId::class.java)
        Serializer.writeArray(parcel, qualities, FilterItemValueString::class.java)
        Serializer.writeArray(parcel, subtitles, FilterItemValueString::class.java)
        Serializer.writeArray(parcel, yearFrom, FilterItemValueInt::class.java)
        Serializer.writeArray(parcel, yearTo, FilterItemValueInt::class.java)
    }

    /**
     * Fills a fresh filter field by field through Copier.cloneArray, giving each field's element
     * class.
     */
    public override fun clone(source: DynamicFilter): DynamicFilter = create().also { obj ->
        obj.downloadPaidTypes = Copier.cloneArray<FilterItemValueString>(source.downloadPaidTypes, FilterItemValueString::class.java)
        obj.contentPaidTypes = Copier.cloneArray<FilterItemValueString>(source.contentPaidTypes, FilterItemValueString::class.java)
        obj.country = Copier.cloneArray<FilterItemId>(source.country, FilterItemId::class.java)
        obj.genres = Copier.cloneArray<FilterItemId>(source.genres, FilterItemId::class.java)
        obj.ivi_rating_10_gte = Copier.cloneArray<FilterItemValueInt>(source.ivi_rating_10_gte, FilterItemValueInt::class.java)
        obj.languages = Copier.cloneArray<FilterItemId>(source.languages, FilterItemId::class.java)
        obj.localizations = Copier.cloneArray<FilterItemValueString>(source.localizations, FilterItemValueString::class.java)
        obj.meta_genres = Copier.cloneArray<FilterItemId>(source.meta_genres, FilterItemId::class.java)
        obj.qualities = Copier.cloneArray<FilterItemValueString>(source.qualities, FilterItemValueString::class.java)
        obj.subtitles = Copier.cloneArray<FilterItemValueString>(source.subtitles, FilterItemValueString::class.java)
        obj.yearFrom = Copier.cloneArray<FilterItemValueInt>(source.yearFrom, FilterItemValueInt::class.java)
        obj.yearTo = Copier.cloneArray<FilterItemValueInt>(source.yearTo, FilterItemValueInt::class.java)
    }

    /**
     * Folds the twelve array hashes with the usual 31 multiplier, over the same fields that equals
     * compares. Arrays.hashCode gives 0 for a null array and otherwise depends on the elements'
     * own hashCode. With every array null the steps run 31, 961, and so on up to 31 to the 12th
     * power, which wraps silently in Int arithmetic.
     */
    public override fun hashCode(obj: DynamicFilter): Int {
        var result = 1
        result = 31 * result + Arrays.hashCode(obj.downloadPaidTypes)
        result = 31 * result + Arrays.hashCode(obj.contentPaidTypes)
        result = 31 * result + Arrays.hashCode(obj.country)
        result = 31 * result + Arrays.hashCode(obj.genres)
        result = 31 * result + Arrays.hashCode(obj.ivi_rating_10_gte)
        result = 31 * result + Arrays.hashCode(obj.languages)
        result = 31 * result + Arrays.hashCode(obj.localizations)
        result = 31 * result + Arrays.hashCode(obj.meta_genres)
        result = 31 * result + Arrays.hashCode(obj.qualities)
        result = 31 * result + Arrays.hashCode(obj.subtitles)
        result = 31 * result + Arrays.hashCode(obj.yearFrom)
        result = 31 * result + Arrays.hashCode(obj.yearTo)
        return result
    }

    /**
     * Two filters are equal only when each pair of arrays matches element by element, and the
     * chain stops at the first mismatch. Arrays.equals treats two null arrays as equal but a null
     * and an empty array as different.
     */
    public override fun equals(obj1: DynamicFilter, obj2: DynamicFilter): Boolean {
        return Arrays.equals(obj1.downloadPaidTypes, obj2.downloadPaidTypes)
                && Arrays.equals(obj1.contentPaidTypes, obj2.contentPaidTypes)
                && Arrays.equals(obj1.country, obj2.country)
                && Arrays.equals(obj1.genres, obj2.genres)
                && Arrays.equals(obj1.ivi_rating_10_gte, obj2.ivi_rating_10_gte)
                && Arrays.equals(obj1.languages, obj2.languages)
                && Arrays.equals(obj1.localizations, obj2.localizations)
                && Arrays.equals(obj1.meta_genres, obj2.meta_genres)
                && Arrays.equals(obj1.qualities, obj2.qualities)
                && Arrays.equals(obj1.subtitles, obj2.subtitles)
                && Arrays.equals(obj1.yearFrom, obj2.yearFrom)
                && Arrays.equals(obj1.yearTo, obj2.yearTo)
    }

    /**
     * Arrays.toString prints "null" for a null array and "[]" for an empty one, so the two cases
     * stay distinguishable in this output.
     */
    public override fun toString(obj: DynamicFilter): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.filter.DynamicFilter")
        sb.append(", downloadPaidTypes=").append(Arrays.toString(obj.downloadPaidTypes))
        sb.append(", contentPaidTypes=").append(Arrays.toString(obj.contentPaidTypes))
        sb.append(", country=").append(Arrays.toString(obj.country))
        sb.append(", genres=").append(Arrays.toString(obj.genres))
        sb.append(", ivi_rating_10_gte=").append(Arrays.toString(obj.ivi_rating_10_gte))
        sb.append(", languages=").append(Arrays.toString(obj.languages))
        sb.append(", localizations=").append(Arrays.toString(obj.localizations))
        sb.append(", meta_genres=").append(Arrays.toString(obj.meta_genres))
        sb.append(", qualities=").append(Arrays.toString(obj.qualities))
        sb.append(", subtitles=").append(Arrays.toString(obj.subtitles))
        sb.append(", yearFrom=").append(Arrays.toString(obj.yearFrom))
        sb.append(", yearTo=").append(Arrays.toString(obj.yearTo))
        sb.append(" }")
        return sb.toString()
    }

    /**
     * Returns a fixed literal that nothing in this class computes or checks.
     */
    override fun getCurrentVersion(): Int  = -1704851000
}
