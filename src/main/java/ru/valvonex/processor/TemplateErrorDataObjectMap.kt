/*
 * Maps TemplateErrorData, an error code and a text string, between JSON and a Parcel, and gives it
 * cloning, hashing, equality and text. The JSON name error_code fills the errorCode property. The
 * parcel layout is errorCode then text, and read must match write.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.TemplateErrorData

class TemplateErrorDataObjectMap : ObjectMap<TemplateErrorData> {
    override fun create(): TemplateErrorData = TemplateErrorData()
    override fun createArray(size: Int): Array<TemplateErrorData?> = arrayOfNulls(size)
    override fun read(fieldName: String, `object`: TemplateErrorData, jp: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "error_code" -> {
                // The JSON key uses an underscore, unlike the property name. A null value becomes
                // "".
                `object`.errorCode = jp.getValueAsString()?.intern() ?: ""
                return true
            }

            "text" -> {
                `object`.text = jp.getValueAsString()?.intern() ?: ""
                return true
            }
        }
        return false
    }

    override fun read(`object`: TemplateErrorData, parcel: Parcel) {
        // The order must mirror write, errorCode before text, or the two values swap.
        `object`.errorCode = parcel.readString()?.intern() ?: ""
        `object`.text = parcel.readString()?.intern() ?: ""
    }

    override fun write(`object`: TemplateErrorData, parcel: Parcel) {
        // Null is written as "", so it reads back as an empty string.
        parcel.writeString(`object`.errorCode ?: "")
        parcel.writeString(`object`.text ?: "")
    }

    override fun clone(`object`: TemplateErrorData): TemplateErrorData {
        val result = create()
        result.errorCode = `object`.errorCode
        result.text = `object`.text
        return result
    }

    override fun hashCode(`object`: TemplateErrorData): Int {
        // When both fields are null: (0 + 31) * 31 + 0 = 961.
        return ((`object`.errorCode?.hashCode() ?: 0) + 31)*31 + (`object`.text?.hashCode() ?: 0)
    }

    override fun equals(obj1: TemplateErrorData, obj2: TemplateErrorData): Boolean {
        return obj1.errorCode == obj2.errorCode && obj1.text == obj2.text
    }

    override fun getCurrentVersion(): Int {
        return -185892020
    }

    override fun toString(`object`: TemplateErrorData): String {
        return "{ _class_=ru.valvonex.models.TemplateErrorData, errorCode=${`object`.errorCode}, text=${`object`.text} }"
    }
}
