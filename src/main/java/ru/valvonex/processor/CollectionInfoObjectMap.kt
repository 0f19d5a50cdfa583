/*
 * Converts CollectionInfo to and from JSON and a Parcel, and gives it copying, equality, hashing
 * and text output, all over the same twenty-two fields. The JSON reader is called once per field
 * name and fills one field per call. Parcel reading and writing carry no field names, so the value
 * stream is positional. clone, equals, hashCode and toString each list every field by hand, so a
 * field added to CollectionInfo has to be added to each method, and to both parcel methods in the
 * same position.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.HashMap
import java.util.Objects
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.Branding
import ru.valvonex.models.content.CardlistContent
import ru.valvonex.models.content.CollectionInfo
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.Image

class CollectionInfoObjectMap : ObjectMap<CollectionInfo> {
    /**
     * A fixed value handed to the ObjectMap caller; nothing in this class reads it.
     */
    override fun getCurrentVersion(): Int = -738494215

    /**
     * clone calls this too, so a clone starts from the constructor's defaults before each field is
     * overwritten.
     */
    override fun create(): CollectionInfo {
        return CollectionInfo()
    }

    /**
     * The array holds only nulls, and the caller must fill every slot.
     */
    override fun createArray(size: Int): Array<CollectionInfo?> {
        return arrayOfNulls(size)
    }

    /**
     * Handles one JSON field per call, with the parser already on that field's value. Names match
     * exactly and are case-sensitive: "title" is handled, "Title" is not.
     */
    override fun read(fieldName: String, obj: CollectionInfo, json: JsonParser, node: JsonNode?): Boolean {
        when(fieldName) {
            "CanLoadElse" -> {
                obj.CanLoadElse = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "IsLoading" -> {
                obj.IsLoading = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "LastLoadedPage" -> {
                obj.LastLoadedPage = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "LoadingPage" -> {
                obj.LoadingPage = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "PageSize" -> {
                obj.PageSize = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "PaidTypes" -> {
                // PaidTypes and content_paid_types are read the same way, as arrays of
                // ContentPaidType constants.
                obj.PaidTypes = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
                return true
            }
            "abstract" -> {
                // A JSON null gives a null valueAsString, so the field is set to the empty string
                // instead. intern makes equal strings from repeated reads share one instance.
                obj.abstract_field = json.valueAsString?.intern() ?: ""
                return true
            }
            "background_color" -> {
                obj.background_color = json.valueAsString?.intern() ?: ""
                return true
            }
            "branding" -> {
                // branding, content and images are passed both the streaming parser and the
                // optional tree node, and each is read as an array of its element class.
                obj.branding = JacksonJsoner.readArray(json, node, Branding::class.java)
                return true
            }
            "catalog_count" -> {
                obj.catalog_count = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "content" -> {
                obj.content = JacksonJsoner.readArray(json, node, CardlistContent::class.java)
                return true
            }
            "content_paid_types" -> {
                obj.content_paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
                return true
            }
            "extendParams" -> {
                // extendParams is read as a map of strings, not as an array.
                obj.extendParams = JacksonJsoner.readStringMap(json)
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "images" -> {
                obj.images = JacksonJsoner.readArray(json, node, Image::class.java)
                return true
            }
            "poster" -> {
                // poster is the only field read as a single nested object, not an array.
                obj.poster = JacksonJsoner.readObject(json, node, Image::class.java)
                return true
            }
            "purchasable" -> {
                obj.purchasable = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "restrict" -> {
                obj.restrict = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "sort" -> {
                obj.sort = json.valueAsString?.intern() ?: ""
                return true
            }
            "sortIviRatingModel" -> {
                obj.sortIviRatingModel = json.valueAsString?.intern() ?: ""
                return true
            }
            "sortIviRatingPart" -> {
                obj.sortIviRatingPart = json.valueAsString?.intern() ?: ""
                return true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern() ?: ""
                return true
            }

        }
        // Returning false tells the caller the name is unknown. obj is left unchanged, and the
        // caller decides what to do with the value.
        return false
    }

    /**
     * Reads values in exactly the order write puts them, because the parcel holds no names. If
     * LastLoadedPage and LoadingPage were swapped in only one of the two methods, both are ints,
     * so the read would succeed and quietly exchange their values. A string moved ahead of an int
     * would shift every later read instead.
     */
    override fun read(obj: CollectionInfo, parcel: Parcel) {
        obj.CanLoadElse = Serializer.readBoolean(parcel)
        obj.IsLoading = Serializer.readBoolean(parcel)
        obj.LastLoadedPage = parcel.readInt()
        obj.LoadingPage = parcel.readInt()
        obj.PageSize = parcel.readInt()
        obj.PaidTypes = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        // Each string field gets the empty string when the parcel yields null. Since write also
        // turns null into "", a null string field comes back as "" after a round trip.
        obj.abstract_field = parcel.readString()?.intern() ?: ""
        obj.background_color = parcel.readString()?.intern() ?: ""
        obj.branding = Serializer.readArray(parcel, Branding::class.java)
        obj.catalog_count = parcel.readInt()
        obj.content = Serializer.readArray(parcel, CardlistContent::class.java)
        obj.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        obj.extendParams = Serializer.readStringMap(parcel)
        obj.id = parcel.readInt()
        obj.images = Serializer.readArray(parcel, Image::class.java)
        // Single nested object, paired with Serializer.write at the same position in write.
        obj.poster = Serializer.read(parcel, Image::class.java)
        obj.purchasable = Serializer.readBoolean(parcel)
        obj.restrict = parcel.readInt()
        obj.sort = parcel.readString()?.intern() ?: ""
        obj.sortIviRatingModel = parcel.readString()?.intern() ?: ""
        obj.sortIviRatingPart = parcel.readString()?.intern() ?: ""
        obj.title = parcel.readString()?.intern() ?: ""
    }

    /**
     * Field order here is the contract that read at 125 relies on, one write per field, in the
     * same sequence.
     */
    override fun write(obj: CollectionInfo, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.CanLoadElse)
        Serializer.writeBoolean(parcel, obj.IsLoading)
        parcel.writeInt(obj.LastLoadedPage)
        parcel.writeInt(obj.LoadingPage)
        parcel.writeInt(obj.PageSize)
        Serializer.writeEnumArray(parcel, obj.PaidTypes, ContentPaidType::class.java)
        // Each string field is written as "" when null.
        parcel.writeString(obj.abstract_field ?: "")
        parcel.writeString(obj.background_color ?: "")
        Serializer.writeArray(parcel, obj.branding, Branding::class.java)
        parcel.writeInt(obj.catalog_count)
        Serializer.writeArray(parcel, obj.content, CardlistContent::class.java)
        Serializer.writeEnumArray(parcel, obj.content_paid_types, ContentPaidType::class.java)
        Serializer.writeStringMap(parcel, obj.extendParams)
        parcel.writeInt(obj.id)
        Serializer.writeArray(parcel, obj.images, Image::class.java)
        Serializer.write(parcel, obj.poster, Image::class.java)
        Serializer.writeBoolean(parcel, obj.purchasable)
        parcel.writeInt(obj.restrict)
        parcel.writeString(obj.sort ?: "")
        parcel.writeString(obj.sortIviRatingModel ?: "")
        parcel.writeString(obj.sortIviRatingPart ?: "")
        parcel.writeString(obj.title ?: "")
    }

    /**
     * Plain values and strings are assigned directly, and strings are immutable, so sharing them
     * leaves the source untouched. Arrays and poster go through Copier, so the clone gets its own
     * containers.
     */
    override fun clone(source: CollectionInfo): CollectionInfo {
        val cloned = create()
        cloned.CanLoadElse = source.CanLoadElse
        cloned.IsLoading = source.IsLoading
        cloned.LastLoadedPage = source.LastLoadedPage
        cloned.LoadingPage = source.LoadingPage
        cloned.PageSize = source.PageSize
        cloned.PaidTypes = Copier.cloneArray(source.PaidTypes, ContentPaidType::class.java)
        cloned.abstract_field = source.abstract_field
        cloned.background_color = source.background_color
        cloned.branding = Copier.cloneArray(source.branding, Branding::class.java)
        cloned.catalog_count = source.catalog_count
        cloned.content = Copier.cloneArray(source.content, CardlistContent::class.java)
        cloned.content_paid_types = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
        // A new HashMap, so entries added to or removed from the clone's map do not appear in the
        // source. The keys and values themselves are shared.
        cloned.extendParams = HashMap(source.extendParams)
        cloned.id = source.id
        cloned.images = Copier.cloneArray(source.images, Image::class.java)
        cloned.poster = Copier.cloneObject(source.poster, Image::class.java)
        cloned.purchasable = source.purchasable
        cloned.restrict = source.restrict
        cloned.sort = source.sort
        cloned.sortIviRatingModel = source.sortIviRatingModel
        cloned.sortIviRatingPart = source.sortIviRatingPart
        cloned.title = source.title
        return cloned
    }

    /**
     * Builds the usual 31-multiplier polynomial, starting at 1. Booleans count as 1231 or 1237,
     * the values java.lang.Boolean.hashCode uses. With CanLoadElse true and IsLoading false, the
     * first two steps give 1 * 31 + 1231 = 1262, then 1262 * 31 + 1237 = 40359. Int overflow in
     * later steps wraps around silently.
     */
    override fun hashCode(obj: CollectionInfo): Int {
        var result = 1
        result = result * 31 + (if (obj.CanLoadElse) 1231 else 1237)
        result = result * 31 + (if (obj.IsLoading) 1231 else 1237)
        result = result * 31 + obj.LastLoadedPage
        result = result * 31 + obj.LoadingPage
        result = result * 31 + obj.PageSize
        // contentHashCode hashes the array elements, not the array identity. This matches
        // contentEquals in equals, so two objects that compare equal also hash the same.
        result = result * 31 + obj.PaidTypes.contentHashCode()
        result = result * 31 + obj.abstract_field.hashCode()
        result = result * 31 + obj.background_color.hashCode()
        result = result * 31 + obj.branding.contentHashCode()
        result = result * 31 + obj.catalog_count
        result = result * 31 + obj.content.contentHashCode()
        result = result * 31 + obj.content_paid_types.contentHashCode()
        result = result * 31 + obj.extendParams.hashCode()
        result = result * 31 + obj.id
        result = result * 31 + obj.images.contentHashCode()
        // Relies on Image's own hashCode, just as equals relies on Image.equals through
        // Objects.equals.
        result = result * 31 + obj.poster.hashCode()
        result = result * 31 + (if (obj.purchasable) 1231 else 1237)
        result = result * 31 + obj.restrict
        result = result * 31 + obj.sort.hashCode()
        result = result * 31 + obj.sortIviRatingModel.hashCode()
        result = result * 31 + obj.sortIviRatingPart.hashCode()
        result = result * 31 + obj.title.hashCode()
        return result
    }

    /**
     * Compares field by field and stops at the first mismatch. contentEquals treats two arrays as
     * equal when they hold equal elements in the same order, so [A, B] and [B, A] differ.
     * Objects.equals counts two nulls as equal.
     */
    override fun equals(obj1: CollectionInfo, obj2: CollectionInfo): Boolean {
        return obj1.CanLoadElse == obj2.CanLoadElse
                && obj1.IsLoading == obj2.IsLoading
                && obj1.LastLoadedPage == obj2.LastLoadedPage
                && obj1.LoadingPage == obj2.LoadingPage
                && obj1.PageSize == obj2.PageSize
                && obj1.PaidTypes.contentEquals(obj2.PaidTypes)
                && Objects.equals(obj1.abstract_field, obj2.abstract_field)
                && Objects.equals(obj1.background_color, obj2.background_color)
                && obj1.branding.contentEquals(obj2.branding)
                && obj1.catalog_count == obj2.catalog_count
                && obj1.content.contentEquals(obj2.content)
                && obj1.content_paid_types.contentEquals(obj2.content_paid_types)
                && Objects.equals(obj1.extendParams, obj2.extendParams)
                && obj1.id == obj2.id
                && obj1.images.contentEquals(obj2.images)
                && Objects.equals(obj1.poster, obj2.poster)
                && obj1.purchasable == obj2.purchasable
                && obj1.restrict == obj2.restrict
                && Objects.equals(obj1.sort, obj2.sort)
                && Objects.equals(obj1.sortIviRatingModel, obj2.sortIviRatingModel)
                && Objects.equals(obj1.sortIviRatingPart, obj2.sortIviRatingPart)
                && Objects.equals(obj1.title, obj2.title)
    }

    /**
     * contentToString prints array elements instead of array identities. The class name is a fixed
     * string, so it does not follow a renamed or moved class. The output is for reading only, and
     * nothing here parses it back.
     */
    override fun toString(obj: CollectionInfo): String {
        return "{" +
               " _class_=ru.valvonex.models.content.CollectionInfo" +
               ", CanLoadElse=" + obj.CanLoadElse +
               ", IsLoading=" + obj.IsLoading +
               ", LastLoadedPage=" + obj.LastLoadedPage +
               ", LoadingPage=" + obj.LoadingPage +
               ", PageSize=" + obj.PageSize +
               ", PaidTypes=" + obj.PaidTypes.contentToString() +
               ", abstract_field=" + obj.abstract_field +
               ", background_color=" + obj.background_color +
               ", branding=" + obj.branding.contentToString() +
               ", catalog_count=" + obj.catalog_count +
               ", content=" + obj.content.contentToString() +
               ", content_paid_types=" + obj.content_paid_types.contentToString() +
               ", extendParams=" + obj.extendParams +
               ", id=" + obj.id +
               ", images=" + obj.images.contentToString() +
               ", poster=" + obj.poster +
               ", purchasable=" + obj.purchasable +
               ", restrict=" + obj.restrict +
               ", sort=" + obj.sort +
               ", sortIviRatingModel=" + obj.sortIviRatingModel +
               ", sortIviRatingPart=" + obj.sortIviRatingPart +
               ", title=" + obj.title +
               " }"
    }
}
