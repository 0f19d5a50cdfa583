/*
 * Maps SimpleIcon's three String fields between JSON, a Parcel, and the ObjectMap operations for
 * copy, hash, equality and text. Strings read from JSON or from a Parcel are interned, and a
 * missing value becomes an empty string. The Parcel pair works by position, in the order color,
 * icon, type.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.SimpleIcon

class SimpleIconObjectMap : ObjectMap<SimpleIcon> {
    override fun getCurrentVersion(): Int {
        return -1764861954
    }

    override fun create(): SimpleIcon {
        return SimpleIcon()
    }

    override fun createArray(size: Int): Array<SimpleIcon?> {
        return arrayOfNulls(size)
    }

    override fun read(
        fieldName: String,
        obj: SimpleIcon,
        jp: JsonParser,
        tree: JsonNode?
    ): Boolean {
        when (fieldName) {
            "type" -> {
                // getValueAsString gives null when the current token has no string form, such as a
                // JSON null, so the field falls back to ""; intern makes equal values share one
                // instance.
                obj.type = jp.getValueAsString()?.intern() ?: ""
                return true
            }

            "icon" -> {
                obj.icon = jp.getValueAsString()?.intern() ?: ""
                return true
            }

            "color" -> {
                obj.color = jp.getValueAsString()?.intern() ?: ""
                return true
            }
        }
        return false
    }

    override fun read(obj: SimpleIcon, p: Parcel) {
        obj.color = p.readString()?.intern() ?: ""
        obj.icon = p.readString()?.intern() ?: ""
        obj.type = p.readString()?.intern() ?: ""
    }

    override fun write(obj: SimpleIcon, p: Parcel) {
        // Null is written as "", so after a round trip through read a null field comes back as an
        // empty string.
        p.writeString(obj.color ?: "")
        p.writeString(obj.icon ?: "")
        p.writeString(obj.type ?: "")
    }

    override fun clone(obj: SimpleIcon): SimpleIcon {
        val out = create()
        // Copies references only; String instances cannot change, so later edits to obj do not
        // reach the copy.
        out.color = obj.color
        out.icon = obj.icon
        out.type = obj.type
        return out
    }

    override fun hashCode(obj: SimpleIcon): Int {
        var result = 1
        result = 31 * result + if ((obj.color == null)) 0 else obj.color.hashCode()
        result = 31 * result + if ((obj.icon == null)) 0 else obj.icon.hashCode()
        result = 31 * result + if ((obj.type == null)) 0 else obj.type.hashCode()
        return result
    }

    override fun equals(obj1: SimpleIcon, obj2: SimpleIcon): Boolean {
        var result = true
        // Compares each field with Kotlin ==, so two nulls match but null and "" do not; the &&
        // chain stops at the first mismatch.
        result = result && obj1.color == obj2.color
        result = result && obj1.icon == obj2.icon
        result = result && obj1.type == obj2.type
        return result
    }

    override fun toString(obj: SimpleIcon): String {
        val parts: MutableList<String?> = ArrayList<String?>()
        parts.add("_class_=ru.valvonex.models.SimpleIcon")
        parts.add("color=" + obj.color)
        parts.add("icon=" + obj.icon)
        parts.add("type=" + obj.type)

        var result = ""
        for (part in parts) {
            result += "$part, "
        }
        if (!result.isEmpty()) {
            result = result.substring(0, result.length - 2)
        }
        return "{ $result }"
    }
}
