/*
 * Converts LightCompilation, which carries only an id and a title, between JSON, a binary Parcel
 * and in-memory copies, with matching hash, equality and text built from those two fields.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Objects
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.LightCompilation

class LightCompilationObjectMap : ObjectMap<LightCompilation> {
    override fun getCurrentVersion(): Int {
            return 983003944
        }

    override fun create(): LightCompilation {
        return LightCompilation()
    }

    override fun createArray(length: Int): Array<LightCompilation?> {
        return arrayOfNulls(length)
    }

    override fun read(
        name: String,
        `object`: LightCompilation,
        parser: JsonParser,
        node: JsonNode?
    ): Boolean {
        // Only id and title are recognised; any other key returns false without reading from
        // parser, and a null title becomes an interned empty string.
        when (name) {
            "id" -> {
                `object`.id = JacksonJsoner.tryParseInteger(parser)
                return true
            }
            "title" -> {
                `object`.title = parser.valueAsString?.intern() ?: ""
                return true
            }
        }
        return false
    }

    /**
     * Reads id and then title, the order write uses; a null string from the parcel becomes empty,
     * just as write turns a null title into empty text.
     */
    override fun read(`object`: LightCompilation, parcel: Parcel) {
        `object`.id = parcel.readInt()
        `object`.title = parcel.readString()?.intern() ?: ""
    }

    override fun write(`object`: LightCompilation, parcel: Parcel) {
        parcel.writeInt(`object`.id)
        parcel.writeString(`object`.title ?: "")
    }

    override fun clone(`object`: LightCompilation): LightCompilation {
        val clone =
            create()
        clone.id = `object`.id
        // The string is shared rather than copied, since strings are immutable.
        clone.title = `object`.title
        return clone
    }

    /**
     * Example: id 5 and a null title give 31*1+5 = 36, then 31*36+0 = 1116, because
     * Objects.hashCode of null is 0.
     */
    override fun hashCode(`object`: LightCompilation): Int {
        var hash = 1
        hash = 31 * hash + `object`.id
        hash = 31 * hash + Objects.hashCode(`object`.title)
        return hash
    }

    override fun equals(
        obj1: LightCompilation,
        obj2: LightCompilation
    ): Boolean {
        return obj1.id == obj2.id && Objects.equals(
                obj1.title,
                obj2.title
        )
    }

    override fun toString(`object`: LightCompilation): String {
        return "{ _class_=ru.valvonex.models.content.LightCompilation, id=" + `object`.id + ", title=" + Objects.toString(
                `object`.title
        ) + " }"
    }
}
