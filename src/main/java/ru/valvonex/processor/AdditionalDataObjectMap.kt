/*
 * Maps AdditionalData objects between JSON, a binary Parcel and in-memory copies, and supplies
 * their equality, hash and text forms. A caller feeds each JSON key to read, which sets the
 * matching field. The Parcel pair reads and writes seven fields in one fixed alphabetical order
 * that both methods must share. The JSON key "pixelaudit" fills the pixelAudits field, so the JSON
 * and code names differ there.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.AdditionalData
import ru.valvonex.models.content.PixelAudit
import ru.valvonex.models.files.MediaFile
import java.util.Arrays
import java.util.Objects

class AdditionalDataObjectMap : ObjectMap<AdditionalData> {
    public override fun create(): AdditionalData {
        return AdditionalData()
    }

    public override fun createArray(i: Int): Array<AdditionalData> {
        return arrayOfNulls<AdditionalData>(i) as Array<AdditionalData>
    }

    /**
     * Returns true only for the seven known keys; any other key returns false and leaves obj as it
     * was.
     */
    public override fun read(fieldName: String, obj: AdditionalData, json: JsonParser, node: JsonNode?): Boolean {
        when(fieldName) {
            "duration" -> {
                obj.duration = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "data_type" -> {
                obj.data_type = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "pixelaudit" -> {
                // The key spelling differs from the field name, so renaming either side alone
                // stops this array from being filled.
                obj.pixelAudits = JacksonJsoner.readArray<PixelAudit>(json, node, PixelAudit::class.java)
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "files" -> {
                obj.files = JacksonJsoner.readArray<MediaFile>(json, node, MediaFile::class.java)
                return true
            }
            "title" -> {
                obj.title = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "watchid" -> {
                // A null or non-scalar value leaves "" here, not null.
                obj.watchid = json.getValueAsString()?.intern() ?: ""
                return true
            }
        }
        return false
    }

    /**
     * Field order mirrors write exactly because the Parcel carries no names; changing the order in
     * only one method misreads every later field.
     */
    public override fun read(obj: AdditionalData, parcel: Parcel) {
        obj.data_type = parcel.readString()?.intern() ?: ""
        obj.duration = parcel.readInt()
        obj.files = Serializer.readArray<MediaFile>(parcel, MediaFile::class.java)
        obj.id = parcel.readInt()
        obj.pixelAudits = Serializer.readArray<PixelAudit>(parcel, PixelAudit::class.java)
        obj.title = parcel.readString()?.intern() ?: ""
        obj.watchid = parcel.readString()?.intern() ?: ""
    }

    public override fun write(obj: AdditionalData, parcel: Parcel) {
        // Null strings are stored as "", so after a round trip they read back as "" and compare
        // unequal to the null original.
        parcel.writeString(obj.data_type ?: "")
        parcel.writeInt(obj.duration)
        Serializer.writeArray<MediaFile>(parcel, obj.files, MediaFile::class.java)
        parcel.writeInt(obj.id)
        Serializer.writeArray<PixelAudit>(parcel, obj.pixelAudits, PixelAudit::class.java)
        parcel.writeString(obj.title ?: "")
        parcel.writeString(obj.watchid ?: "")
    }

    /**
     * files and pixelAudits go through Copier.cloneArray, while the strings are assigned directly
     * and stay shared with source.
     */
    public override fun clone(source: AdditionalData): AdditionalData {
        val result = create()
        result.data_type = source.data_type
        result.duration = source.duration
        result.files = Copier.cloneArray<MediaFile>(source.files, MediaFile::class.java)
        result.id = source.id
        result.pixelAudits = Copier.cloneArray<PixelAudit>(source.pixelAudits, PixelAudit::class.java)
        result.title = source.title
        result.watchid = source.watchid
        return result
    }

    public override fun hashCode(obj: AdditionalData): Int {
        val prime = 31
        var result = 1
        // Each step multiplies by 31 and adds one field's hash, wrapping on overflow; a null
        // string contributes 0, so a null data_type gives 31 * 1 + 0 = 31 after this line.
        result = prime * result + Objects.hashCode(obj.data_type)
        result = prime * result + obj.duration
        result = prime * result + Arrays.hashCode(obj.files)
        result = prime * result + obj.id
        result = prime * result + Arrays.hashCode(obj.pixelAudits)
        result = prime * result + Objects.hashCode(obj.title)
        result = prime * result + Objects.hashCode(obj.watchid)
        return result
    }

    /**
     * Checks the same seven fields that hashCode uses, comparing arrays element by element, so
     * equal objects keep equal hashes.
     */
    public override fun equals(obj1: AdditionalData, obj2: AdditionalData): Boolean {
        return Objects.equals(obj1.data_type, obj2.data_type)
                && obj1.duration == obj2.duration
                && Arrays.equals(obj1.files, obj2.files)
                && obj1.id == obj2.id
                && Arrays.equals(obj1.pixelAudits, obj2.pixelAudits)
                && Objects.equals(obj1.title, obj2.title)
                && Objects.equals(obj1.watchid, obj2.watchid)
    }

    public override fun toString(obj: AdditionalData): String {
        // Arrays.toString prints each element's own toString, or "null" for a null array.
        return "{ _class_=ru.valvonex.models.AdditionalData, data_type=${Objects.toString(obj.data_type)}, duration=${obj.duration}, files=${Arrays.toString(obj.files)}, id=${obj.id}, pixelAudits=${Arrays.toString(obj.pixelAudits)}, title=${Objects.toString(obj.title)}, watchid=${Objects.toString(obj.watchid)} }"
    }

    public override fun getCurrentVersion(): Int {
        return 1144772085
    }
}
