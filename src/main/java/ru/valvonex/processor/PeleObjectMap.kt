/*
 * Maps Pele objects to and from JSON and a Parcel, and supplies copy, equality, hash and text
 * forms through the ObjectMap contract. JSON is read one field at a time: the caller passes a
 * field name with the parser on its value, and read reports whether that name is one of this
 * type's two fields. The Parcel read and write visit peleBreak and then version, and they must
 * keep that same order because the parcel carries no field names.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.pele.Pele
import ru.valvonex.models.pele.PeleBreak
import java.io.IOException
import java.util.Arrays
import java.util.Objects

class PeleObjectMap : ObjectMap<Pele> {
    override fun create(): Pele {
        return Pele()
    }

    override fun createArray(size: Int): Array<Pele?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, o: Pele, parser: JsonParser, objectNode: JsonNode?): Boolean {
        // Only "playlist" and "version" are handled; any other name leaves o untouched and returns
        // false.
        when (fieldName) {
            "playlist" -> {
                o.peleBreak = JacksonJsoner.readArray(
                    parser, objectNode,
                    PeleBreak::class.java
                )
                return true
            }

            "version" -> {
                // A null string value is stored as an empty string, so version is not null after
                // this read, and interning lets equal values share one instance.
                o.version = if (parser.valueAsString != null) parser.valueAsString!!.intern() else ""
                return true
            }
        }
        return false
    }

    override fun read(`object`: Pele, parcel: Parcel) {
        `object`.peleBreak = Serializer.readArray(
            parcel,
            PeleBreak::class.java
        )
        `object`.version = parcel.readString()?.intern() ?: ""
    }

    override fun write(`object`: Pele, parcel: Parcel) {
        Serializer.writeArray(
            parcel, `object`.peleBreak,
            PeleBreak::class.java
        )
        // A null version is written as an empty string, so a parcel round trip turns null into "".
        parcel.writeString(`object`.version ?: "")
    }

    override fun getCurrentVersion(): Int {
        return 468353458
    }

    override fun clone(`object`: Pele): Pele {
        val result = Pele()
        result.peleBreak = Copier.cloneArray(
            `object`.peleBreak, PeleBreak::class.java
        )
        result.version = `object`.version
        return result
    }

    override fun equals(`object`: Pele, otherObject: Pele): Boolean {
        return Arrays.equals(`object`.peleBreak, otherObject.peleBreak) && `object`.version == otherObject.version
    }

    override fun hashCode(`object`: Pele): Int {
        var hash = 1
        // Arrays.hashCode returns 0 for a null array, so this line needs no explicit null check.
        hash = 31 * hash + Arrays.hashCode(`object`.peleBreak)
        hash = 31 * hash + Objects.hashCode(`object`.version)
        return hash
    }

    override fun toString(`object`: Pele): String {
        return ("{ _class_=ru.valvonex.models.pele.Pele, peleBreak=" + Arrays.toString(`object`.peleBreak) + ", version=" + Objects.toString(`object`.version) + " }")
    }
}
