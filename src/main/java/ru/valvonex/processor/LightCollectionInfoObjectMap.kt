/*
 * Converts LightCollectionInfo values between JSON, a binary Parcel and in-memory copies, and
 * gives them field-based hashing, equality and text. JSON arrives one key at a time through the
 * name-keyed read, which fills the matching property and says whether the key was recognised. The
 * Parcel write and read walk the same eight fields in the same alphabetical order, so changing one
 * without the other would make read take later fields from the wrong bytes. clone, hashCode,
 * equals and toString all cover those same eight fields, so a new field needs adding to each of
 * them.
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
import ru.valvonex.models.SimpleImagePath
import ru.valvonex.models.content.Branding
import ru.valvonex.models.content.LightCollectionInfo

class LightCollectionInfoObjectMap : ObjectMap<LightCollectionInfo> {
    override fun getCurrentVersion(): Int {
            return -1137506259
        }

    /**
     * Gives a default instance; clone starts from it and then overwrites every field.
     */
    override fun create(): LightCollectionInfo {
        return LightCollectionInfo()
    }

    /**
     * Every slot starts as null; nothing is filled in here.
     */
    override fun createArray(length: Int): Array<LightCollectionInfo?> {
        return arrayOfNulls(length)
    }

    override fun read(
        name: String,
        `object`: LightCollectionInfo,
        parser: JsonParser,
        node: JsonNode?
    ): Boolean {
        // Each known key consumes the current value from parser and returns true; any other key
        // falls through to false without touching parser.
        when (name) {
            "catalog_count" -> {
                `object`.catalog_count = JacksonJsoner.tryParseInteger(parser)
                return true
            }
            "images" -> {
                `object`.images = JacksonJsoner.readArray(parser, node, SimpleImagePath::class.java)
                return true
            }
            "branding" -> {
                `object`.branding = JacksonJsoner.readArray(parser, node, Branding::class.java)
                return true
            }
            "id" -> {
                `object`.id = JacksonJsoner.tryParseInteger(parser)
                return true
            }
            "sort" -> {
                // A null JSON value becomes an empty string, never null, and intern makes equal
                // strings share one instance.
                `object`.sort = parser.valueAsString?.intern() ?: ""
                return true
            }
            "title" -> {
                `object`.title = parser.valueAsString?.intern() ?: ""
                return true
            }
            "purchasable" -> {
                `object`.purchasable = JacksonJsoner.tryParseBoolean(parser)
                return true
            }
            "abstract" -> {
                // The JSON key is abstract, but it fills abstract_field, so searching by the
                // property name will not find this key.
                `object`.abstract_field = parser.valueAsString?.intern() ?: ""
                return true
            }
        }
        return false
    }

    /**
     * Must read in exactly the order write produces: abstract_field, branding, catalog_count, id,
     * images, purchasable, sort, title. A null string from the parcel comes back as an empty
     * string.
     */
    override fun read(`object`: LightCollectionInfo, parcel: Parcel) {
        `object`.abstract_field = parcel.readString()?.intern() ?: ""
        `object`.branding =
            Serializer.readArray(parcel, Branding::class.java)
        `object`.catalog_count = parcel.readInt()
        `object`.id = parcel.readInt()
        `object`.images =
            Serializer.readArray(parcel, SimpleImagePath::class.java)
        `object`.purchasable = Serializer.readBoolean(parcel)
        `object`.sort = parcel.readString()?.intern() ?: ""
        `object`.title = parcel.readString()?.intern() ?: ""
    }

    override fun write(`object`: LightCollectionInfo, parcel: Parcel) {
        // Null strings are stored as empty, so after a round trip a null abstract_field, sort or
        // title reads back as empty, not null.
        parcel.writeString(`object`.abstract_field ?: "")
        Serializer.writeArray(
                parcel,
                `object`.branding,
                Branding::class.java
        )
        parcel.writeInt(`object`.catalog_count)
        parcel.writeInt(`object`.id)
        Serializer.writeArray(
                parcel,
                `object`.images,
                SimpleImagePath::class.java
        )
        Serializer.writeBoolean(parcel, `object`.purchasable)
        parcel.writeString(`object`.sort ?: "")
        parcel.writeString(`object`.title ?: "")
    }

    /**
     * Strings are shared with the source since they are immutable, both arrays go through
     * Copier.cloneArray, and ints and the boolean are copied by value.
     */
    override fun clone(`object`: LightCollectionInfo): LightCollectionInfo {
        val clone = create()
        clone.abstract_field = `object`.abstract_field
        clone.branding = Copier.cloneArray(
            `object`.branding,
            Branding::class.java
        )
        clone.catalog_count = `object`.catalog_count
        clone.id = `object`.id
        clone.images = Copier.cloneArray(
            `object`.images,
            SimpleImagePath::class.java
        )
        clone.purchasable = `object`.purchasable
        clone.sort = `object`.sort
        clone.title = `object`.title
        return clone
    }

    /**
     * Folds the same fields equals compares with the usual 31 multiplier, so equal objects get
     * equal hashes; Int arithmetic wraps on overflow with no check. Booleans add 1231 for true and
     * 1237 for false, the values Boolean.hashCode uses. Arrays.hashCode hashes by content and
     * gives 0 for a null array.
     */
    override fun hashCode(`object`: LightCollectionInfo): Int {
        var hash = 1
        hash = 31 * hash + Objects.hashCode(`object`.abstract_field)
        hash = 31 * hash + Arrays.hashCode(`object`.branding)
        hash = 31 * hash + `object`.catalog_count
        hash = 31 * hash + `object`.id
        hash = 31 * hash + Arrays.hashCode(`object`.images)
        hash = 31 * hash + if (`object`.purchasable) 1231 else 1237
        hash = 31 * hash + Objects.hashCode(`object`.sort)
        hash = 31 * hash + Objects.hashCode(`object`.title)
        return hash
    }

    override fun equals(
        obj1: LightCollectionInfo,
        obj2: LightCollectionInfo
    ): Boolean {
        // Arrays.equals compares contents element by element, so two null arrays are equal while
        // null and empty are not; && stops at the first field that differs.
        return Objects.equals(
                obj1.abstract_field,
                obj2.abstract_field
        ) && Arrays.equals(obj1.branding, obj2.branding)
                && obj1.catalog_count == obj2.catalog_count && obj1.id == obj2.id && Arrays.equals(
                obj1.images,
                obj2.images
        ) && obj1.purchasable == obj2.purchasable && Objects.equals(
                obj1.sort,
                obj2.sort
        ) && Objects.equals(
                obj1.title,
                obj2.title
        )
    }

    override fun toString(`object`: LightCollectionInfo): String {
        // Nulls print as the text null through Objects.toString and Arrays.toString; the class
        // name is a fixed literal and does not follow a rename of the model.
        return "{ _class_=ru.valvonex.models.content.LightCollectionInfo, abstract_field=" + Objects.toString(
                `object`.abstract_field
        ) + ", branding=" + Arrays.toString(`object`.branding) + ", catalog_count=" + `object`.catalog_count + ", id=" + `object`.id + ", images=" + Arrays.toString(
                `object`.images
        ) + ", purchasable=" + `object`.purchasable + ", sort=" + Objects.toString(
                `object`.sort
        ) + ", title=" + Objects.toString(`object`.title) + " }"
    }
}
