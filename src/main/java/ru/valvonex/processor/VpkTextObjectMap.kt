/*
 * Maps VpkText, a model with one string, between JSON, a binary Parcel form and copies, and gives
 * it value-style hashing, equality and text. The JSON reader and the Parcel reader both intern the
 * string and turn null into "", so text is never null after either read. Write also stores "" for
 * a null text, so a null text read back from a Parcel comes back as "".
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.popupnotification.VpkText

class VpkTextObjectMap : ObjectMap<VpkText> {
    public override fun create(): VpkText = VpkText()
    /**
     * Every slot of the returned array starts as null.
     */
    public override fun createArray(size: Int): Array<VpkText> = arrayOfNulls<VpkText>(size) as Array<VpkText>

    public override fun read(fieldName: String, obj: VpkText, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "text" -> {
                val text = json.getValueAsString()
                // Interning lets equal strings from many payloads share one instance.
                obj.text = text?.intern() ?: ""
                return true
            }
            else -> return false
        }
    }

    override fun read(obj: VpkText, parcel: Parcel) {
        val text = parcel.readString()
        obj.text = text?.intern() ?: ""
    }

    override fun write(obj: VpkText, parcel: Parcel) {
        parcel.writeString(obj.text ?: "")
    }

    override fun getCurrentVersion(): Int = 366142910

    override fun clone(source: VpkText): VpkText {
        val item = create()
        item.text = source.text
        return item
    }

    override fun hashCode(obj: VpkText): Int {
        // A null text gives a hash of 31. Any other text gives 31 plus the string's own hash.
        var result = 31 + (obj.text?.hashCode() ?: 0)
        return result
    }

    override fun equals(obj1: VpkText, obj2: VpkText): Boolean {
        if (obj1.text != obj2.text) {
            return false
        }
        return true
    }

    override fun toString(obj: VpkText): String = "{ _class_=ru.valvonex.models.popupnotification.VpkText, text=" + obj.text + " }"
}
