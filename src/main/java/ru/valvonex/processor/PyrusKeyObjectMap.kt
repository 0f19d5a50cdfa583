/*
 * Converts PyrusKey, a pair of strings named key and uid, to and from JSON and a Parcel, makes
 * copies of it, and gives it value equality, hashing and a text form. On the way in, both strings
 * are interned and any null becomes an empty string. The Parcel layout is key then uid, and it is
 * read back in the same order it is written.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.pyrus.PyrusKey

class PyrusKeyObjectMap : ObjectMap<PyrusKey> {
    override fun create(): PyrusKey {
        return PyrusKey()
    }

    override fun createArray(size: Int): Array<PyrusKey?> {
        return arrayOfNulls(size)
    }

    /**
     * Recognises only the keys key and uid. Any other field name returns false and leaves obj
     * unchanged.
     */
    override fun read(
        fieldName: String,
        obj: PyrusKey,
        json: JsonParser,
        node: JsonNode?
    ): Boolean {
        when (fieldName) {
            "key" -> {
                val value = json.valueAsString
                val str = value?.intern()
                obj.key = str ?: ""
                return true
            }

            "uid" -> {
                val value = json.valueAsString
                val str = value?.intern()
                obj.uid = str ?: ""
                return true
            }
        }
        return false
    }

    override fun read(obj: PyrusKey, parcel: Parcel) {
        val key = parcel.readString()
        obj.key = key?.intern() ?: ""
        val uid = parcel.readString()
        obj.uid = uid?.intern() ?: ""
    }

    override fun write(obj: PyrusKey, parcel: Parcel) {
        // Nulls are written as empty strings, so data from this writer never reads back as null
        // and both fields come back non-null.
        parcel.writeString(obj.key ?: "")
        parcel.writeString(obj.uid ?: "")
    }

    override fun clone(source: PyrusKey): PyrusKey {
        val result = create()
        result.key = source.key
        result.uid = source.uid
        return result
    }

    /**
     * Combines the two string hashes with the usual 31 multiplier over exactly the fields that
     * equals checks, so equal keys give equal hashes.
     */
    override fun hashCode(obj: PyrusKey): Int {
        var result = 1
        result = 31 * result + obj.key.hashCode()
        result = 31 * result + obj.uid.hashCode()
        return result
    }

    override fun equals(obj1: PyrusKey, obj2: PyrusKey): Boolean {
        return (obj1.key == obj2.key
                && obj1.uid == obj2.uid)
    }

    override fun toString(obj: PyrusKey): String {
        return "{ " + "_class_=ru.valvonex.models.pyrus.PyrusKey" +
                ", " + "key=" + obj.key +
                ", " + "uid=" + obj.uid +
                " }"
    }

    override fun getCurrentVersion(): Int {
        return -0xb147cb4
    }
}
