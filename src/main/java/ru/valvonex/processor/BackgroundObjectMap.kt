/*
 * Maps Background, which has two string fields, path and type, between JSON, a Parcel, copies,
 * equality, hashing and text. The parcel form is positional, path then type, so write and read
 * must keep that order. Null strings become "" on JSON reads, parcel reads and parcel writes.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.Background

class BackgroundObjectMap() : ObjectMap<Background> {

    override fun create(): Background {
        return Background()
    }

    override fun createArray(count: Int): Array<Background?> {
        return arrayOfNulls<Background>(count)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Background, json: JsonParser, context: JsonNode?): Boolean {
        // Returns true for "path" or "type", and false for any other key, which leaves obj
        // unchanged.
        when (fieldName) {
            "path" -> {
                obj.path = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "type" -> {
                obj.type = json.getValueAsString()?.intern() ?: ""
                return true
            }
            else -> {
                return false
            }
        }
    }

    override fun read(obj: Background, parcel: Parcel) {
        obj.path = parcel.readString()?.intern() ?: ""
        obj.type = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: Background, parcel: Parcel) {
        // A null path is sent as "", so the reader gets "" back instead of null.
        parcel.writeString(obj.path ?: "")
        parcel.writeString(obj.type ?: "")
    }

    override fun clone(orig: Background): Background {
        val obj = create()
        obj.path = orig.path
        obj.type = orig.type
        return obj
    }

    override fun hashCode(obj: Background): Int {
        // Null and "" both hash to 0, so a Background with both fields null or empty hashes to
        // 961. With path "a" (hash 97) and a null type, the result is 31 * 1 + 97 = 128, then 31 *
        // 128 = 3968.
        var result = 1
        result = 31 * result + Objects.hashCode(obj.path)
        result = 31 * result + Objects.hashCode(obj.type)
        return result
    }

    override fun equals(obj: Background, other: Background): Boolean {
        if (!Objects.equals(obj.path, other.path)) {
            return false
        }
        if (!Objects.equals(obj.type, other.type)) {
            return false
        }
        return true
    }

    override fun toString(obj: Background): String {
        val sb = StringBuilder()
        sb.append("{")
        sb.append(" _class_=").append("ru.valvonex.models.content.Background")
        sb.append(", path=").append(Objects.toString(obj.path))
        sb.append(", type=").append(Objects.toString(obj.type))
        sb.append(" }")
        return sb.toString()
    }

    override fun getCurrentVersion(): Int {
        return -185892020
    }


}
