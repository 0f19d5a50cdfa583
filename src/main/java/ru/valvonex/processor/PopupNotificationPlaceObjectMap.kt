/*
 * Converts PopupNotificationPlace, whose only property is the uiType string, to and from JSON and
 * Parcel form, and gives it cloning, hashing, equality and text rendering. Both readers intern the
 * value and turn null into an empty string, and the writer emits an empty string for null.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.popupnotification.PopupNotificationPlace

class PopupNotificationPlaceObjectMap : ObjectMap<PopupNotificationPlace> {

    override fun create() = PopupNotificationPlace()

    override fun createArray(size: Int): Array<PopupNotificationPlace?> = arrayOfNulls(size)

    override fun getCurrentVersion() = 366142910

    /**
     * Returns false for every name except ui_type, leaving the object unchanged.
     */
    override fun read(field: String, `object`: PopupNotificationPlace, jp: JsonParser, oc: JsonNode?): Boolean {
        when (field) {
            "ui_type" -> {
                `object`.uiType = jp.valueAsString?.intern() ?: ""
                return true
            }
        }
        return false
    }

    override fun read(`object`: PopupNotificationPlace, pr: Parcel) {
        `object`.uiType = pr.readString()?.intern() ?: ""
    }

    /**
     * A null uiType is written as an empty string, so read yields "" after a round trip.
     */
    override fun write(`object`: PopupNotificationPlace, pw: Parcel) {
        pw.writeString(`object`.uiType ?: "")
    }

    override fun clone(`object`: PopupNotificationPlace): PopupNotificationPlace {
        val __clone = create()
        __clone.uiType = `object`.uiType
        return __clone
    }

    /**
     * With one property, the result is 31 plus the string's hash, or exactly 31 when uiType is
     * null.
     */
    override fun hashCode(`object`: PopupNotificationPlace): Int {
        var __hash = 1
        __hash = 31 * __hash + java.util.Objects.hashCode(`object`.uiType)
        return __hash
    }

    override fun equals(`object1`: PopupNotificationPlace, `object2`: PopupNotificationPlace): Boolean {
        return true && java.util.Objects.equals(`object1`.uiType, `object2`.uiType)
    }

    override fun toString(`object`: PopupNotificationPlace): String {
        return ("{ _class_=ru.valvonex.models.popupnotification.PopupNotificationPlace"
                + ", uiType=" + java.util.Objects.toString(`object`.uiType)
                + " }")
    }
}
