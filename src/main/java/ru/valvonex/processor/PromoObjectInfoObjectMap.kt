/*
 * Converts PromoObjectInfo between JSON, a binary Parcel and copies, and gives it content-based
 * equality, hashing and text output. Its properties mix plain ints, a boolean, an int array,
 * single nested objects and arrays of nested objects. Each kind goes to the matching
 * JacksonJsoner, Serializer or Copier helper, with the element class passed explicitly. The Parcel
 * read and write walk the ten properties in the same alphabetical order. equals, hashCode and
 * clone cover the same ten, so all of these must be edited together.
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
import ru.valvonex.models.SimpleImageUrl
import ru.valvonex.models.content.ContentShield
import ru.valvonex.models.content.ExtraProperties
import ru.valvonex.models.content.ReleaseInfo
import ru.valvonex.models.content.SeasonExtraInfo
import ru.valvonex.models.promo.PromoObjectInfo

class PromoObjectInfoObjectMap : ObjectMap<PromoObjectInfo> {
    public override fun create(): PromoObjectInfo {
        return PromoObjectInfo()
    }

    public override fun createArray(length: Int): Array<PromoObjectInfo?> {
        return arrayOfNulls<PromoObjectInfo?>(length)
    }

    /**
     * Dispatches one JSON field by name. Nested objects and object arrays receive objectNode
     * alongside the parser and are decoded by JacksonJsoner into the given class. For names not
     * listed here it returns false without reading from the parser.
     */
    @Throws(IOException::class)
    public override fun read(fieldName: String, obj: PromoObjectInfo, parser: JsonParser, objectNode: JsonNode?): Boolean {
        when (fieldName) {
            "extra_properties" -> {
                obj.extra_properties = JacksonJsoner.readObject<ExtraProperties?>(
                    parser,
                    objectNode,
                    ExtraProperties::class.java
                )
                return true
            }

            "ivi_release_info" -> {
                obj.ivi_release_info = JacksonJsoner.readObject<ReleaseInfo?>(
                    parser,
                    objectNode,
                    ReleaseInfo::class.java
                )
                return true
            }

            "genres" -> {
                // genres is read as a primitive int array, not as boxed integers.
                obj.genres = JacksonJsoner.readIntArray(parser)
                return true
            }

            "restrict" -> {
                // Unlike id and kind, restrict is treated as nullable by write and clone.
                obj.restrict = JacksonJsoner.tryParseInteger(parser)
                return true
            }

            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(parser)
                return true
            }

            "fake" -> {
                obj.fake = JacksonJsoner.tryParseBoolean(parser)
                return true
            }

            "kind" -> {
                obj.kind = JacksonJsoner.tryParseInteger(parser)
                return true
            }

            "title_image" -> {
                obj.title_image = JacksonJsoner.readArray<SimpleImageUrl?>(
                    parser,
                    objectNode,
                    SimpleImageUrl::class.java
                )
                return true
            }

            "seasons" -> {
                obj.seasons = JacksonJsoner.readArray<SeasonExtraInfo?>(
                    parser,
                    objectNode,
                    SeasonExtraInfo::class.java
                )
                return true
            }

            "shields" -> {
                obj.shields = JacksonJsoner.readArray<ContentShield?>(
                    parser,
                    objectNode,
                    ContentShield::class.java
                )
                return true
            }
        }
        return false
    }

    /**
     * Reads in the order extra_properties, fake, genres, id, ivi_release_info, kind, restrict,
     * seasons, shields, title_image, which is exactly the order write uses. A null restrict was
     * written as 0 and reads back as 0.
     */
    public override fun read(obj: PromoObjectInfo, parcel: Parcel) {
        obj.extra_properties = Serializer.read<ExtraProperties?>(parcel, ExtraProperties::class.java)
        obj.fake = Serializer.readBoolean(parcel)
        obj.genres = Serializer.readIntArray(parcel)
        obj.id = parcel.readInt()
        obj.ivi_release_info =
            Serializer.read<ReleaseInfo?>(parcel, ReleaseInfo::class.java)
        obj.kind = parcel.readInt()
        obj.restrict = parcel.readInt()
        obj.seasons = Serializer.readArray<SeasonExtraInfo?>(parcel, SeasonExtraInfo::class.java)
        obj.shields = Serializer.readArray<ContentShield?>(parcel, ContentShield::class.java)
        obj.title_image = Serializer.readArray<SimpleImageUrl?>(parcel, SimpleImageUrl::class.java)
    }

    public override fun write(obj: PromoObjectInfo, parcel: Parcel) {
        // Nested objects and arrays are written through Serializer with their class. read depends
        // on the matching Serializer.read and readArray calls sitting at the same positions.
        Serializer.write<ExtraProperties?>(parcel, obj.extra_properties, ExtraProperties::class.java)
        Serializer.writeBoolean(parcel, obj.fake)
        Serializer.writeIntArray(parcel, obj.genres)
        parcel.writeInt(obj.id)
        Serializer.write<ReleaseInfo?>(parcel, obj.ivi_release_info, ReleaseInfo::class.java)
        parcel.writeInt(obj.kind)
        // restrict is nullable, so a null is written as 0 to fill the int slot.
        parcel.writeInt(obj.restrict ?: 0)
        Serializer.writeArray<SeasonExtraInfo?>(parcel, obj.seasons, SeasonExtraInfo::class.java)
        Serializer.writeArray<ContentShield?>(parcel, obj.shields, ContentShield::class.java)
        Serializer.writeArray<SimpleImageUrl?>(parcel, obj.title_image, SimpleImageUrl::class.java)
    }

    /**
     * In the copy, genres gets a new int array through clone(), so changing the copy's array
     * leaves the original untouched. Nested objects and object arrays are handed to Copier
     * together with their class.
     */
    public override fun clone(original: PromoObjectInfo): PromoObjectInfo {
        val clone: PromoObjectInfo = PromoObjectInfo()
        clone.extra_properties = Copier.cloneObject<ExtraProperties>(original.extra_properties, ExtraProperties::class.java)
        clone.fake = original.fake
        clone.genres = original.genres?.clone()
        clone.id = original.id
        clone.ivi_release_info =
            Copier.cloneObject<ReleaseInfo?>(original.ivi_release_info, ReleaseInfo::class.java)
        clone.kind = original.kind
        clone.restrict = Copier.cloneObject<Int?>(original.restrict, Int::class.javaObjectType)
        clone.seasons = Copier.cloneArray<SeasonExtraInfo?>(original.seasons, SeasonExtraInfo::class.java)
        clone.shields = Copier.cloneArray<ContentShield?>(original.shields, ContentShield::class.java)
        clone.title_image = Copier.cloneArray<SimpleImageUrl?>(original.title_image, SimpleImageUrl::class.java)
        return clone
    }

    public override fun hashCode(obj: PromoObjectInfo): Int {
        var result = 1
        result = result * 31 + java.util.Objects.hashCode(obj.extra_properties)
        // The boolean contributes 1231 for true and 1237 for false, the same values
        // java.lang.Boolean.hashCode uses.
        result = result * 31 + (if (obj.fake) 1231 else 1237)
        // genres uses the int-array overload of Arrays.hashCode, which hashes by element values.
        // The object arrays below are cast to Array<out Any?> to select the Object[] overload.
        result = result * 31 + java.util.Arrays.hashCode(obj.genres)
        result = result * 31 + obj.id
        result = result * 31 + java.util.Objects.hashCode(obj.ivi_release_info)
        result = result * 31 + obj.kind
        result = result * 31 + (java.util.Objects.hashCode(obj.restrict))
        result = result * 31 + java.util.Arrays.hashCode(obj.seasons as Array<out Any?>?)
        result = result * 31 + java.util.Arrays.hashCode(obj.shields as Array<out Any?>?)
        result = result * 31 + java.util.Arrays.hashCode(obj.title_image as Array<out Any?>?)
        return result
    }

    /**
     * Compares all ten properties. Arrays are compared element by element with Arrays.equals, so
     * two distinct arrays with equal elements count as equal, and null equals only null.
     */
    public override fun equals(obj: PromoObjectInfo, another: PromoObjectInfo): Boolean {
        return java.util.Objects.equals(obj.extra_properties, another.extra_properties)
                && obj.fake == another.fake
                && java.util.Arrays.equals(obj.genres, another.genres)
                && obj.id == another.id
                && java.util.Objects.equals(obj.ivi_release_info, another.ivi_release_info)
                && obj.kind == another.kind
                && java.util.Objects.equals(obj.restrict, another.restrict)
                && java.util.Arrays.equals(obj.seasons as Array<out Any?>?, another.seasons as Array<out Any?>?)
                && java.util.Arrays.equals(obj.shields as Array<out Any?>?, another.shields as Array<out Any?>?)
                && java.util.Arrays.equals(obj.title_image as Array<out Any?>?, another.title_image as Array<out Any?>?)
    }

    /**
     * Builds a debug string of all ten properties. Arrays are expanded element by element, and
     * nulls print as the text null.
     */
    public override fun toString(obj: PromoObjectInfo): String {
        return ("{ _class_=ru.valvonex.models.promo.PromoObjectInfo"
                + ", extra_properties=" + java.util.Objects.toString(obj.extra_properties)
                + ", fake=" + obj.fake
                + ", genres=" + java.util.Arrays.toString(obj.genres)
                + ", id=" + obj.id
                + ", ivi_release_info=" + java.util.Objects.toString(obj.ivi_release_info)
                + ", kind=" + obj.kind
                + ", restrict=" + java.util.Objects.toString(obj.restrict)
                + ", seasons=" + java.util.Arrays.toString(obj.seasons as Array<Any?>?)
                + ", shields=" + java.util.Arrays.toString(obj.shields as Array<Any?>?)
                + ", title_image=" + java.util.Arrays.toString(obj.title_image as Array<Any?>?)
                + " }")
    }

    /**
     * Returns a fixed constant as this map's version. It is not computed from the properties
     * handled above.
     */
    public override fun getCurrentVersion(): Int {
        return -998247401
    }
}
