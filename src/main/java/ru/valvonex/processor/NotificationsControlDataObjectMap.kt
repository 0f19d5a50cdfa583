/*
 * Converts NotificationsControlData, a titled group that holds an array of
 * NotificationsControlChannelData, between JSON and a Parcel, and gives it copying, equality,
 * hashing and a printable form. The channel array is passed to the array helpers of JacksonJsoner,
 * Serializer and Copier together with the channel class. The parcel read and write methods use the
 * order channel, description, id, title and must stay matched.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Arrays
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.notificationscontrol.NotificationsControlChannelData
import ru.valvonex.models.notificationscontrol.NotificationsControlData

class NotificationsControlDataObjectMap : ObjectMap<NotificationsControlData> {
    override fun create(): NotificationsControlData {
        return NotificationsControlData()
    }

    override fun createArray(size: Int): Array<NotificationsControlData?> {
        return arrayOfNulls(size)
    }

    override fun read(fieldName: String, obj: NotificationsControlData, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "children" -> {
                // The JSON key is children, but the array is stored in the property channel.
                obj.channel = JacksonJsoner.readArray(json, node, NotificationsControlChannelData::class.java)
                return true
            }
            "description" -> {
                obj.description = json.valueAsString?.intern() ?: ""
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern() ?: ""
                return true
            }
            else -> return false
        }
    }

    /**
     * The array comes first, then description, id and title, mirroring write.
     */
    override fun read(obj: NotificationsControlData, parcel: Parcel) {
        obj.channel = Serializer.readArray(parcel, NotificationsControlChannelData::class.java)
        obj.description = parcel.readString()?.intern() ?: ""
        obj.id = parcel.readInt()
        obj.title = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: NotificationsControlData, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.channel, NotificationsControlChannelData::class.java)
        parcel.writeString(obj.description ?: "")
        parcel.writeInt(obj.id)
        parcel.writeString(obj.title ?: "")
    }

    override fun getCurrentVersion(): Int {
        return 1297485584
    }

    override fun clone(source: NotificationsControlData): NotificationsControlData {
        val clone = create()
        // The array is passed to Copier.cloneArray rather than having its reference assigned to
        // the clone.
        clone.channel = Copier.cloneArray(source.channel, NotificationsControlChannelData::class.java)
        clone.description = source.description
        clone.id = source.id
        clone.title = source.title
        return clone
    }

    override fun hashCode(obj: NotificationsControlData): Int {
        var result = 1
        // contentHashCode hashes the elements, so two distinct arrays with equal elements give the
        // same value. A null array adds 0.
        result = 31 * result + (obj.channel?.contentHashCode() ?: 0)
        result = 31 * result + (obj.description?.hashCode() ?: 0)
        result = 31 * result + obj.id
        result = 31 * result + (obj.title?.hashCode() ?: 0)
        return result
    }

    override fun equals(obj1: NotificationsControlData, obj2: NotificationsControlData): Boolean {
        // The arrays are compared element by element, and two null arrays count as equal. This
        // matches the content-based hash above.
        return !Arrays.equals(obj1.channel, obj2.channel).not()
            && obj1.description == obj2.description
            && obj1.id == obj2.id
            && obj1.title == obj2.title
    }

    override fun toString(obj: NotificationsControlData): String {
        return "{ _class_=ru.valvonex.models.notificationscontrol.NotificationsControlData" +
            ", channel=" + Arrays.toString(obj.channel) +
            ", description=" + obj.description +
            ", id=" + obj.id +
            ", title=" + obj.title +
        " }"
    }

}
