/*
 * Maps TemplatePostMessage to and from JSON and a Parcel, and gives it copy, equality, hashing and
 * text forms. A JSON reader passes each field name to the first read, which fills the matching
 * field and returns true, or returns false for a name it does not handle. The parcel write and
 * read must keep the same order, data then message, because the parcel carries no field names.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.TemplateErrorData
import ru.valvonex.models.TemplatePostMessage

class TemplatePostMessageObjectMap : ObjectMap<TemplatePostMessage> {
    override fun create() = TemplatePostMessage()

    override fun createArray(size: Int) = arrayOfNulls<TemplatePostMessage>(size)

    override fun read(fieldName: String, obj: TemplatePostMessage, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "data" -> {
                obj.data = JacksonJsoner.readObject(json, node, TemplateErrorData::class.java)
                return true
            }
            "message" -> {
                // Jackson gives null here for a JSON null or a non-scalar value, so message ends
                // up empty rather than null; intern makes equal strings share one pooled instance.
                obj.message = json.valueAsString?.intern() ?: ""
                return true
            }
            else -> return false
        }
    }

    override fun read(obj: TemplatePostMessage, parcel: Parcel) {
        obj.data = Serializer.read(parcel, TemplateErrorData::class.java)
        obj.message = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: TemplatePostMessage, parcel: Parcel) {
        Serializer.write(parcel, obj.data, TemplateErrorData::class.java)
        // A null message is written as an empty string, so after a round trip it reads back as
        // empty, not null.
        parcel.writeString(obj.message ?: "")
    }

    override fun clone(source: TemplatePostMessage): TemplatePostMessage {
        val result = create()
        // data goes through Copier, while message is an immutable string shared by reference.
        result.data = Copier.cloneObject<TemplateErrorData>(source.data, TemplateErrorData::class.java)
        result.message = source.message
        return result
    }

    override fun hashCode(obj: TemplatePostMessage): Int {
        var result = 1
        // This uses the usual 31-multiplier mix: a data hash of 5 and a message hash of 7 give
        // 31*1+5=36, then 31*36+7=1123, and overflow wraps silently.
        result = 31 * result + obj.data.hashCode()
        result = 31 * result + obj.message.hashCode()
        return result
    }

    override fun equals(obj1: TemplatePostMessage, obj2: TemplatePostMessage): Boolean {
        return true
                && (obj1.data == obj2.data)
                && (obj1.message == obj2.message)
    }

    override fun toString(obj: TemplatePostMessage): String {
        val sb = StringBuilder("{ ")
        sb.append("_class_=ru.valvonex.models.TemplatePostMessage, ")
        sb.append("data=").append(obj.data).append(", ")
        sb.append("message=").append(obj.message).append(" ")
        sb.append("}")
        return sb.toString()
    }

    override fun getCurrentVersion() = -805011399
}
