/*
 * Maps VpkBullet, with its two string fields icon and text, between JSON, a Parcel and value
 * operations. Both input paths intern each incoming string and turn a null value into an empty
 * string. Write also turns null into an empty string, so fields read back from a parcel are never
 * null.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.popupnotification.VpkBullet
import java.io.IOException
import java.util.Objects

class VpkBulletObjectMap : ObjectMap<VpkBullet> {
    override fun create(): VpkBullet {
        return VpkBullet()
    }

    override fun createArray(size: Int): Array<VpkBullet?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String, obj: VpkBullet,
        json: JsonParser, node: JsonNode?
    ): Boolean {
        when (fieldName) {
            "icon" -> {
                // When valueAsString yields null the field becomes "". Interning makes repeated
                // icons and texts share one String instance.
                obj.icon = json.valueAsString?.intern() ?: ""
            }

            "text" -> {
                obj.text = json.valueAsString?.intern() ?: ""
            }

            else -> return false
        }
        return true
    }

    override fun read(obj: VpkBullet, parcel: Parcel) {
        obj.icon = parcel.readString()?.intern() ?: ""
        obj.text = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: VpkBullet, parcel: Parcel) {
        // A null is written as "". Read takes icon and then text, so both sides must keep this
        // order.
        parcel.writeString(obj.icon ?: "")
        parcel.writeString(obj.text ?: "")
    }

    override fun getCurrentVersion(): Int = -185892020

    override fun clone(source: VpkBullet): VpkBullet {
        val clone = create()
        // Strings are immutable, so sharing the references still gives an independent copy.
        clone.icon = source.icon
        clone.text = source.text
        return clone
    }

    override fun hashCode(obj: VpkBullet): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.icon)
        result = 31 * result + Objects.hashCode(obj.text)
        return result
    }

    override fun equals(obj1: VpkBullet, obj2: VpkBullet): Boolean {
        return Objects.equals(obj1.icon, obj2.icon) && Objects.equals(obj1.text, obj2.text)
    }

    override fun toString(obj: VpkBullet): String {
        return "{ _class_=ru.valvonex.models.popupnotification.VpkBullet" + ", icon=" + Objects.toString(
            obj.icon
        ) + ", text=" + Objects.toString(obj.text) + " }"
    }
}
