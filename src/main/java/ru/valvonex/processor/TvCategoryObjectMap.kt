/*
 * Binds TvCategory's four fields to JSON field names, a Parcel stream and value operations. The
 * Parcel read and write share one fixed field order, and the hash, equality and toString each
 * cover all four fields.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.tv.TvCategory
import java.util.Objects

class TvCategoryObjectMap : ObjectMap<TvCategory> {

    override fun create(): TvCategory = TvCategory()

    override fun createArray(size: Int): Array<TvCategory?> = arrayOfNulls<TvCategory>(size)

    /**
     * Returns false for any name other than the four fields. A JSON null for hru or title becomes
     * an empty string.
     */
    override fun read(fieldName: String, obj: TvCategory, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "hru" -> {
                obj.hru = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "priority" -> {
                obj.priority = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "title" -> {
                obj.title = json.getValueAsString()?.intern() ?: ""
                return true
            }
            else -> return false
        }
    }

    /**
     * The order is hru, id, priority, title, matching write exactly. Since null text is written as
     * "", a round trip never restores null.
     */
    override fun read(obj: TvCategory, parcel: Parcel) {
        obj.hru = parcel.readString()?.intern() ?: ""
        obj.id = parcel.readInt()
        obj.priority = parcel.readInt()
        obj.title = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: TvCategory, parcel: Parcel) {
        parcel.writeString(obj.hru ?: "")
        parcel.writeInt(obj.id)
        parcel.writeInt(obj.priority)
        parcel.writeString(obj.title ?: "")
    }

    override fun clone(source: TvCategory): TvCategory {
        val resultValue = create()
        resultValue.hru = source.hru
        resultValue.id = source.id
        resultValue.priority = source.priority
        resultValue.title = source.title
        return resultValue
    }

    /**
     * Worked example with hru null, id 2, priority 0 and title null. The hash starts at 1, becomes
     * 31 after hru, then 31*31+2=963 after id, then 963*31=29853 after priority, and finally
     * 29853*31=925443 after title.
     */
    override fun hashCode(obj: TvCategory): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.hru)
        result = 31 * result + obj.id
        result = 31 * result + obj.priority
        result = 31 * result + Objects.hashCode(obj.title)
        return result
    }

    /**
     * Text uses Objects.equals, so two null fields match each other, but a null field does not
     * match "".
     */
    override fun equals(obj1: TvCategory, obj2: TvCategory): Boolean =
        Objects.equals(obj1.hru, obj2.hru) &&
        obj1.id == obj2.id &&
        obj1.priority == obj2.priority &&
        Objects.equals(obj1.title, obj2.title)

    override fun toString(obj: TvCategory): String =
        "{ _class_=ru.valvonex.models.tv.TvCategory," +
        " hru=" + Objects.toString(obj.hru) +
        ", id=" + obj.id +
        ", priority=" + obj.priority +
        ", title=" + Objects.toString(obj.title) +
        " }"

    override fun getCurrentVersion(): Int = 1330480416
}
