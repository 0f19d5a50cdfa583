/*
 * Binds IconedTextInitData to JSON, to a Parcel byte stream and to value operations. A blank
 * instance from create is filled one JSON field per read call, and each call reports whether it
 * recognised the field name. The Parcel read and write methods walk the same five fields in the
 * same sorted order, so data written here can only be read back by that same sequence. Clone,
 * equals, hashCode and toString all cover those five fields.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.uikit.IconedTextInitData
import java.io.IOException

class IconedTextInitDataObjectMap : ObjectMap<IconedTextInitData> {
    override fun create(): IconedTextInitData {
        return IconedTextInitData()
    }

    override fun createArray(size: Int): Array<IconedTextInitData?> {
        return arrayOfNulls(size)
    }

    /**
     * Returns true once the named field is stored in obj and false for any other name, leaving
     * that field to the caller. The text fields store the interned string, or an empty string when
     * the JSON value yields null.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: IconedTextInitData, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "titleRes" -> {
                obj.titleRes = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "extraRes" -> {
                obj.extraRes = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "extra" -> {
                obj.extra = json.valueAsString?.intern() ?: ""
                return true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern() ?: ""
                return true
            }
            "iconRes" -> {
                obj.iconRes = JacksonJsoner.tryParseInteger(json)
                return true
            }
            else -> return false
        }
    }

    /**
     * Must read in exactly the order write emits: extra, extraRes, iconRes, title, titleRes.
     * Reordering either side shifts every later value onto the wrong field.
     */
    override fun read(obj: IconedTextInitData, parcel: Parcel) {
        obj.extra = parcel.readString()?.intern() ?: ""
        obj.extraRes = parcel.readInt()
        obj.iconRes = parcel.readInt()
        obj.title = parcel.readString()?.intern() ?: ""
        obj.titleRes = parcel.readInt()
    }

    /**
     * A null extra or title is written as an empty string, so after a round trip it reads back as
     * an empty string rather than null.
     */
    override fun write(obj: IconedTextInitData, parcel: Parcel) {
        parcel.writeString(obj.extra ?: "")
        parcel.writeInt(obj.extraRes)
        parcel.writeInt(obj.iconRes)
        parcel.writeString(obj.title ?: "")
        parcel.writeInt(obj.titleRes)
    }

    override fun clone(source: IconedTextInitData): IconedTextInitData {
        val dest = IconedTextInitData()
        dest.extra = source.extra
        dest.extraRes = source.extraRes
        dest.iconRes = source.iconRes
        dest.title = source.title
        dest.titleRes = source.titleRes
        return dest
    }

    /**
     * Folds the fields in write order with the multiplier 31, starting from 1. These are the same
     * fields compared in equals, so equal objects get equal hashes.
     */
    override fun hashCode(obj: IconedTextInitData): Int {
        var result = 1
        result = 31 * result + obj.extra.hashCode()
        result = 31 * result + obj.extraRes.hashCode()
        result = 31 * result + obj.iconRes.hashCode()
        result = 31 * result + obj.title.hashCode()
        result = 31 * result + obj.titleRes.hashCode()
        return result
    }

    override fun equals(obj1: IconedTextInitData, obj2: IconedTextInitData): Boolean {
        return obj1.extra == obj2.extra && obj1.extraRes == obj2.extraRes && obj1.iconRes == obj2.iconRes && obj1.title == obj2.title && obj1.titleRes == obj2.titleRes
    }

    override fun toString(obj: IconedTextInitData): String {
        return "{ _class_=ru.valvonex.models.uikit.IconedTextInitData, extra=${obj.extra}, extraRes=${obj.extraRes}, iconRes=${obj.iconRes}, title=${obj.title}, titleRes=${obj.titleRes} }"
    }

    override fun getCurrentVersion(): Int {
        return 377901814
    }
}
