/*
 * Maps PopupNotificationIcon, which holds two strings, between JSON fields from a Jackson parser,
 * a Parcel stream and value operations. The second field is nameWithoutSize, read from the JSON
 * key name_without_size. The parcel and value methods always handle name first and nameWithoutSize
 * second.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.popupnotification.PopupNotificationIcon
import java.util.Objects

class PopupNotificationIconObjectMap : ObjectMap<PopupNotificationIcon> {
    override fun create(): PopupNotificationIcon = PopupNotificationIcon()

    override fun createArray(size: Int): Array<PopupNotificationIcon?> = arrayOfNulls(size)

    /**
     * Null JSON strings become the empty string and other values are interned, so repeated icon
     * names share one String instance.
     */
    override fun read(fieldName: String, obj: PopupNotificationIcon, json: JsonParser, node: JsonNode?): Boolean {
        when(fieldName) {
            "name" -> obj.name = (json.getValueAsString())?.intern() ?: ""
            "name_without_size" -> obj.nameWithoutSize = (json.getValueAsString())?.intern() ?: ""
            else -> return false
        }
        return true
    }

    /**
     * Reads name then nameWithoutSize, the order write uses; because of the empty-string fallback,
     * both fields are non-null after reading.
     */
    override fun read(obj: PopupNotificationIcon, parcel: Parcel) {
        obj.name = (parcel.readString())?.intern() ?: ""
        obj.nameWithoutSize = (parcel.readString())?.intern() ?: ""
    }

    /**
     * Null names are written as empty strings, so a null does not survive a round trip.
     */
    override fun write(obj: PopupNotificationIcon, parcel: Parcel) {
        parcel.writeString(obj.name ?: "")
        parcel.writeString(obj.nameWithoutSize ?: "")
    }

    override fun clone(source: PopupNotificationIcon): PopupNotificationIcon {
        val dest = create()
        dest.name = source.name
        dest.nameWithoutSize = source.nameWithoutSize
        return dest
    }

    /**
     * Example: both names null gives 31*1+0=31, then 31*31+0=961.
     */
    override fun hashCode(obj: PopupNotificationIcon): Int {
        var hash = 1
        hash = 31 * hash + Objects.hashCode(obj.name)
        hash = 31 * hash + Objects.hashCode(obj.nameWithoutSize)
        return hash
    }

    /**
     * Uses the same two fields as the hash, so equal icons hash alike.
     */
    override fun equals(obj1: PopupNotificationIcon, obj2: PopupNotificationIcon): Boolean {
        if (!Objects.equals(obj1.name, obj2.name)) return false
        if (!Objects.equals(obj1.nameWithoutSize, obj2.nameWithoutSize)) return false
        return true
    }

    override fun toString(obj: PopupNotificationIcon): String {
        var str = "{ _class_=ru.valvonex.models.popupnotification.PopupNotificationIcon, "
        str += Objects.toString(obj.name).let { "name=$it, " }
        str += Objects.toString(obj.nameWithoutSize).let { "nameWithoutSize=$it " }
        str += "}"
        return str
    }

    override fun getCurrentVersion(): Int = -185892020
}
