/*
 * Maps AdditionalDataInfo objects to and from JSON and a binary Parcel, and gives them copy,
 * equality, hashing and text forms without touching the model class. JSON reading goes one key at
 * a time: a caller passes each field name to read, which sets the matching field. The Parcel read
 * and write methods must visit the nine fields in the same fixed order, here alphabetical by field
 * name. Strings are interned on the way in and a missing string becomes "". clone, equals,
 * hashCode and toString all walk the same nine fields, so equal objects hash alike.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.AdditionalDataInfo
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.promo.PromoImage
import java.util.Arrays
import java.util.Objects

class AdditionalDataInfoObjectMap : ObjectMap<AdditionalDataInfo> {
    public override fun create(): AdditionalDataInfo {
        return AdditionalDataInfo()
    }

    public override fun createArray(i: Int): Array<AdditionalDataInfo> {
        // The cast only changes the static type, so every slot holds null until the caller fills
        // it.
        return arrayOfNulls<AdditionalDataInfo>(i) as Array<AdditionalDataInfo>
    }

    /**
     * Returns true when fieldName is one of the nine known keys and the field was set, and false
     * for any other key, leaving obj unchanged. The parser must sit on the value token; node is
     * passed on only to the nested object and array readers.
     */
    public override fun read(fieldName: String, obj: AdditionalDataInfo, json: JsonParser, node: JsonNode?): Boolean {
        when(fieldName) {
            "priority" -> {
                obj.priority = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "data_type" -> {
                // A JSON null, or a value Jackson cannot turn into a string, yields null here,
                // which is stored as "" rather than null; interning shares one String per distinct
                // value.
                obj.data_type = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "preview" -> {
                obj.preview = JacksonJsoner.readObject<PromoImage>(json, node, PromoImage::class.java)
                return true
            }
            "title" -> {
                obj.title = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "localizations" -> {
                obj.localizations = JacksonJsoner.readArray<DescriptorLocalization>(json, node, DescriptorLocalization::class.java)
                return true
            }
            "use_for_background" -> {
                obj.use_for_background = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "date_insert" -> {
                obj.date_insert = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "additional_data_id" -> {
                obj.additional_data_id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "is_paid" -> {
                obj.is_paid = JacksonJsoner.tryParseBoolean(json)
                return true
            }
        }
        return false
    }

    /**
     * Must read in exactly the order write emits, since the Parcel holds no field names; swapping
     * or inserting a line here without the same change in write shifts every later value.
     */
    public override fun read(obj: AdditionalDataInfo, parcel: Parcel) {
        obj.additional_data_id = parcel.readInt()
        obj.data_type = parcel.readString()?.intern() ?: ""
        obj.date_insert = parcel.readString()?.intern() ?: ""
        obj.is_paid = Serializer.readBoolean(parcel)
        obj.localizations = Serializer.readArray<DescriptorLocalization>(parcel, DescriptorLocalization::class.java)
        obj.preview = Serializer.read<PromoImage>(parcel, PromoImage::class.java)
        obj.priority = parcel.readInt()
        obj.title = parcel.readString()?.intern() ?: ""
        obj.use_for_background = Serializer.readBoolean(parcel)
    }

    public override fun write(obj: AdditionalDataInfo, parcel: Parcel) {
        parcel.writeInt(obj.additional_data_id)
        // Null strings are written as "", so a null title or date reads back as "" and no longer
        // equals the source under equals.
        parcel.writeString(obj.data_type ?: "")
        parcel.writeString(obj.date_insert ?: "")
        Serializer.writeBoolean(parcel, obj.is_paid)
        Serializer.writeArray<DescriptorLocalization>(parcel, obj.localizations, DescriptorLocalization::class.java)
        Serializer.write<PromoImage>(parcel, obj.preview, PromoImage::class.java)
        parcel.writeInt(obj.priority)
        parcel.writeString(obj.title ?: "")
        Serializer.writeBoolean(parcel, obj.use_for_background)
    }

    /**
     * Strings and scalars are assigned directly, so result shares those String objects with
     * source; only localizations and preview go through Copier.
     */
    public override fun clone(source: AdditionalDataInfo): AdditionalDataInfo {
        val result = create()
        result.additional_data_id = source.additional_data_id
        result.data_type = source.data_type
        result.date_insert = source.date_insert
        result.is_paid = source.is_paid
        result.localizations = Copier.cloneArray<DescriptorLocalization>(source.localizations, DescriptorLocalization::class.java)
        result.preview = Copier.cloneObject<PromoImage>(source.preview, PromoImage::class.java)
        result.priority = source.priority
        result.title = source.title
        result.use_for_background = source.use_for_background
        return result
    }

    public override fun hashCode(obj: AdditionalDataInfo): Int {
        val prime = 31
        var result = 1
        // Each step multiplies the running value by 31 and adds one field's hash, wrapping on Int
        // overflow; with additional_data_id 5, this line gives 31 * 1 + 5 = 36.
        result = prime * result + obj.additional_data_id
        result = prime * result + Objects.hashCode(obj.data_type)
        result = prime * result + Objects.hashCode(obj.date_insert)
        // 1231 and 1237 are the values java.lang.Boolean.hashCode uses for true and false.
        result = prime * result + (if (obj.is_paid) 1231 else 1237)
        // Arrays.hashCode combines element hashes, which matches the element-wise Arrays.equals in
        // equals, and gives 0 for a null array.
        result = prime * result + Arrays.hashCode(obj.localizations)
        result = prime * result + Objects.hashCode(obj.preview)
        result = prime * result + obj.priority
        result = prime * result + Objects.hashCode(obj.title)
        result = prime * result + (if (obj.use_for_background) 1231 else 1237)
        return result
    }

    /**
     * Compares the same nine fields that hashCode folds, so equal objects get equal hashes;
     * Objects.equals lets either side hold null.
     */
    public override fun equals(obj1: AdditionalDataInfo, obj2: AdditionalDataInfo): Boolean {
        return obj1.additional_data_id == obj2.additional_data_id
                && Objects.equals(obj1.data_type, obj2.data_type)
                && Objects.equals(obj1.date_insert, obj2.date_insert)
                && obj1.is_paid == obj2.is_paid
                && Arrays.equals(obj1.localizations, obj2.localizations)
                && Objects.equals(obj1.preview, obj2.preview)
                && obj1.priority == obj2.priority
                && Objects.equals(obj1.title, obj2.title)
                && obj1.use_for_background == obj2.use_for_background
    }

    public override fun toString(obj: AdditionalDataInfo): String {
        return "{ _class_=ru.valvonex.models.content.AdditionalDataInfo, additional_data_id=${obj.additional_data_id}, data_type=${Objects.toString(obj.data_type)}, date_insert=${Objects.toString(obj.date_insert)}, is_paid=${obj.is_paid}, localizations=${Arrays.toString(obj.localizations)}, preview=${Objects.toString(obj.preview)}, priority=${obj.priority}, title=${Objects.toString(obj.title)}, use_for_background=${obj.use_for_background} }"
    }

    public override fun getCurrentVersion(): Int {
        return -1855193612
    }
}
