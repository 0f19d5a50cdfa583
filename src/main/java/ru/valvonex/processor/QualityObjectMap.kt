/*
 * Converts Quality, a record holding a MediaFile array plus string, size and flag fields, to and
 * from JSON and a Parcel, makes copies of it, and gives it value equality, hashing and a text
 * form. JSON is read one field name at a time; several snake_case keys map onto camelCase
 * properties, and the files array goes to JacksonJsoner. The Parcel write and read methods share
 * one fixed order, which does not depend on the JSON order. Every string field is interned on
 * input, and any null becomes an empty string.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.Quality
import ru.valvonex.models.files.MediaFile

class QualityObjectMap : ObjectMap<Quality> {
    override fun create(): Quality {
        return Quality()
    }

    override fun createArray(size: Int): Array<Quality?> {
        return arrayOfNulls(size)
    }

    /**
     * Handles thirteen JSON keys. The keys quality_key, size_in_bytes and is_3d differ from their
     * properties qualityKey, sizeInBytes and is3D, while isDownloaded is matched in camelCase.
     * Unknown names return false and leave obj untouched.
     */
    override fun read(
        fieldName: String,
        obj: Quality,
        json: JsonParser,
        node: JsonNode?
    ): Boolean {
        when (fieldName) {
            "files" -> {
                obj.files =
                    JacksonJsoner.readArray(json, node, MediaFile::class.java)
                return true
            }

            "title" -> {
                // Every string case follows the same pattern. A null from valueAsString, such as
                // for a JSON null, is stored as an empty string, and non-null values are interned
                // so repeated labels share one instance.
                val value = json.valueAsString
                val str = value?.intern()
                obj.title = str ?: ""
                return true
            }

            "quality" -> {
                val value = json.valueAsString
                val str = value?.intern()
                obj.quality = str ?: ""
                return true
            }

            "resolution_title" -> {
                val value = json.valueAsString
                val str = value?.intern()
                obj.resolution_title = str ?: ""
                return true
            }

            "resolution_group" -> {
                val value = json.valueAsString
                val str = value?.intern()
                obj.resolution_group = str ?: ""
                return true
            }

            "quality_key" -> {
                val value = json.valueAsString
                val str = value?.intern()
                obj.qualityKey = str ?: ""
                return true
            }

            "size_in_bytes" -> {
                obj.sizeInBytes = JacksonJsoner.tryParseLong(json)
                return true
            }

            "modification_title" -> {
                val value = json.valueAsString
                val str = value?.intern()
                obj.modification_title = str ?: ""
                return true
            }

            "is_3d" -> {
                obj.is3D = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "restricted" -> {
                val value = json.valueAsString
                val str = value?.intern()
                obj.restricted = str ?: ""
                return true
            }

            "dynamic_range_type" -> {
                val value = json.valueAsString
                val str = value?.intern()
                obj.dynamic_range_type = str ?: ""
                return true
            }

            "available" -> {
                obj.available = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "isDownloaded" -> {
                obj.isDownloaded = JacksonJsoner.tryParseBoolean(json)
                return true
            }
        }
        return false
    }

    /**
     * Reads fields in the exact sequence that write produces: available, dynamic_range_type,
     * files, isDownloaded, is3D, then the six strings from modification_title to restricted, then
     * sizeInBytes, then title. Inserting or reordering a field here without the matching change in
     * write would misread every field after it.
     */
    override fun read(obj: Quality, parcel: Parcel) {
        obj.available = Serializer.readBoolean(parcel)
        val dynamicRangeType = parcel.readString()
        obj.dynamic_range_type = dynamicRangeType?.intern() ?: ""
        obj.files = Serializer.readArray(parcel, MediaFile::class.java)
        obj.isDownloaded = Serializer.readBoolean(parcel)
        obj.is3D = Serializer.readBoolean(parcel)
        val modificationTitle = parcel.readString()
        obj.modification_title = modificationTitle?.intern() ?: ""
        val quality = parcel.readString()
        obj.quality = quality?.intern() ?: ""
        val qualityKey = parcel.readString()
        obj.qualityKey = qualityKey?.intern() ?: ""
        val resolutionGroup = parcel.readString()
        obj.resolution_group = resolutionGroup?.intern() ?: ""
        val resolutionTitle = parcel.readString()
        obj.resolution_title = resolutionTitle?.intern() ?: ""
        val restricted = parcel.readString()
        obj.restricted = restricted?.intern() ?: ""
        // The size is written and read as a raw long, with no default substitution like the one
        // the strings get.
        obj.sizeInBytes = parcel.readLong()
        val title = parcel.readString()
        obj.title = title?.intern() ?: ""
    }

    override fun write(obj: Quality, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.available)
        // Null strings are written as empty strings, so a round trip turns a null field into an
        // empty one.
        parcel.writeString(obj.dynamic_range_type ?: "")
        Serializer.writeArray(
            parcel,
            obj.files, MediaFile::class.java
        )
        Serializer.writeBoolean(parcel, obj.isDownloaded)
        Serializer.writeBoolean(parcel, obj.is3D)
        parcel.writeString(obj.modification_title ?: "")
        parcel.writeString(obj.quality ?: "")
        parcel.writeString(obj.qualityKey ?: "")
        parcel.writeString(obj.resolution_group ?: "")
        parcel.writeString(obj.resolution_title ?: "")
        parcel.writeString(obj.restricted ?: "")
        parcel.writeLong(obj.sizeInBytes)
        parcel.writeString(obj.title ?: "")
    }

    /**
     * Strings and flags are assigned directly, which is enough because strings are immutable. Only
     * the files array goes through Copier.cloneArray.
     */
    override fun clone(source: Quality): Quality {
        val result = create()
        result.available = source.available
        result.dynamic_range_type = source.dynamic_range_type
        result.files = Copier.cloneArray(source.files, MediaFile::class.java)
        result.isDownloaded = source.isDownloaded
        result.is3D = source.is3D
        result.modification_title = source.modification_title
        result.quality = source.quality
        result.qualityKey = source.qualityKey
        result.resolution_group = source.resolution_group
        result.resolution_title = source.resolution_title
        result.restricted = source.restricted
        result.sizeInBytes = source.sizeInBytes
        result.title = source.title
        return result
    }

    override fun hashCode(obj: Quality): Int {
        var result = 1
        // 1231 and 1237 are the values Java uses for Boolean true and false hashes, so each flag
        // adds a distinct nonzero term.
        result = 31 * result + (if (obj.available) 1231 else 1237)
        result = 31 * result + obj.dynamic_range_type.hashCode()
        result = 31 * result + obj.files.contentHashCode()
        result = 31 * result + (if (obj.isDownloaded) 1231 else 1237)
        result = 31 * result + (if (obj.is3D) 1231 else 1237)
        result = 31 * result + obj.modification_title.hashCode()
        result = 31 * result + obj.quality.hashCode()
        result = 31 * result + obj.qualityKey.hashCode()
        result = 31 * result + obj.resolution_group.hashCode()
        result = 31 * result + obj.resolution_title.hashCode()
        result = 31 * result + obj.restricted.hashCode()
        // toInt keeps only the low 32 bits of the size. For example, 4294967297 (2^32 + 1) and 1
        // add the same term. This can only add collisions, because equals still compares the full
        // long.
        result = 31 * result + obj.sizeInBytes.toInt()
        result = 31 * result + obj.title.hashCode()
        return result
    }

    /**
     * Compares exactly the thirteen fields that hashCode uses, with files compared element by
     * element, so equal objects keep equal hashes.
     */
    override fun equals(obj1: Quality, obj2: Quality): Boolean {
        return (obj1.available == obj2.available
                && obj1.dynamic_range_type == obj2.dynamic_range_type
                && (obj1.files.contentEquals(obj2.files))
                && obj1.isDownloaded == obj2.isDownloaded
                && obj1.is3D == obj2.is3D
                && obj1.modification_title == obj2.modification_title
                && obj1.quality == obj2.quality
                && obj1.qualityKey == obj2.qualityKey
                && obj1.resolution_group == obj2.resolution_group
                && obj1.resolution_title == obj2.resolution_title
                && obj1.restricted == obj2.restricted
                && obj1.sizeInBytes == obj2.sizeInBytes
                && obj1.title == obj2.title)
    }

    /**
     * The files array prints through contentToString, so each MediaFile is shown rather than an
     * array identity.
     */
    override fun toString(obj: Quality): String {
        return "{ " + "_class_=ru.valvonex.models.content.Quality" +
                ", " + "available=" + obj.available +
                ", " + "dynamic_range_type=" + obj.dynamic_range_type +
                ", " + "files=" + obj.files.contentToString() +
                ", " + "isDownloaded=" + obj.isDownloaded +
                ", " + "is3D=" + obj.is3D +
                ", " + "modification_title=" + obj.modification_title +
                ", " + "quality=" + obj.quality +
                ", " + "qualityKey=" + obj.qualityKey +
                ", " + "resolution_group=" + obj.resolution_group +
                ", " + "resolution_title=" + obj.resolution_title +
                ", " + "restricted=" + obj.restricted +
                ", " + "sizeInBytes=" + obj.sizeInBytes +
                ", " + "title=" + obj.title +
                " }"
    }

    /**
     * Returns a fixed constant that does not depend on any Quality instance or field value.
     */
    override fun getCurrentVersion(): Int {
        return 0x72df8532
    }
}
