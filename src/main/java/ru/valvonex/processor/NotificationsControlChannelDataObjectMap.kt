/*
 * Converts NotificationsControlChannelData between JSON and a Parcel, copies it, and gives it
 * value equality, hashing and a printable form. The object has four properties, id, state, title
 * and type, and every method here handles them in that same order. JSON arrives one key at a time
 * through read(fieldName, ...), while the parcel pair reads and writes the whole object and must
 * keep a matching order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.notificationscontrol.NotificationsControlChannelData

class NotificationsControlChannelDataObjectMap : ObjectMap<NotificationsControlChannelData> {
    override fun create(): NotificationsControlChannelData {
        return NotificationsControlChannelData()
    }

    override fun createArray(size: Int): Array<NotificationsControlChannelData?> {
        return arrayOfNulls(size)
    }

    /**
     * Fills the property for a known key and returns true, while an unknown key returns false and
     * leaves obj untouched. The id is parsed by JacksonJsoner.tryParseInteger, and the other three
     * properties are taken as text.
     */
    override fun read(fieldName: String, obj: NotificationsControlChannelData, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "state" -> {
                // A missing string value becomes the empty string, and the text is interned.
                obj.state = json.valueAsString?.intern() ?: ""
                return true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern() ?: ""
                return true
            }
            "type" -> {
                obj.type = json.valueAsString?.intern() ?: ""
                return true
            }
            else -> return false
        }
    }

    /**
     * The sequence int, string, string, string must mirror write exactly.
     */
    override fun read(obj: NotificationsControlChannelData, parcel: Parcel) {
        obj.id = parcel.readInt()
        obj.state = parcel.readString()?.intern() ?: ""
        obj.title = parcel.readString()?.intern() ?: ""
        obj.type = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: NotificationsControlChannelData, parcel: Parcel) {
        parcel.writeInt(obj.id)
        // Null strings are written as empty, so a round trip turns null into the empty string.
        parcel.writeString(obj.state ?: "")
        parcel.writeString(obj.title ?: "")
        parcel.writeString(obj.type ?: "")
    }

    override fun getCurrentVersion(): Int {
        return -348057624
    }

    /**
     * Every property is a String or an Int, so copying the values is enough and no nested object
     * needs separate copying.
     */
    override fun clone(source: NotificationsControlChannelData): NotificationsControlChannelData {
        val clone = create()
        clone.id = source.id
        clone.state = source.state
        clone.title = source.title
        clone.type = source.type
        return clone
    }

    /**
     * For example, id 2 with all three strings null gives 31+2=33, then 33*31=1023, then
     * 1023*31=31713, then 31713*31=983103.
     */
    override fun hashCode(obj: NotificationsControlChannelData): Int {
        var result = 1
        result = 31 * result + obj.id
        result = 31 * result + (obj.state?.hashCode() ?: 0)
        result = 31 * result + (obj.title?.hashCode() ?: 0)
        result = 31 * result + (obj.type?.hashCode() ?: 0)
        return result
    }

    override fun equals(obj1: NotificationsControlChannelData, obj2: NotificationsControlChannelData): Boolean {
        return obj1.id == obj2.id
            && obj1.state == obj2.state
            && obj1.title == obj2.title
            && obj1.type == obj2.type
    }

    override fun toString(obj: NotificationsControlChannelData): String {
        return "{ _class_=ru.valvonex.models.notificationscontrol.NotificationsControlChannelData" +
            ", id=" + obj.id +
            ", state=" + obj.state +
            ", title=" + obj.title +
            ", type=" + obj.type +
        " }"
    }

}
