/*
 * Maps Controls, a pair of Control values named cancel and main, between JSON, a Parcel and
 * copies, with equality, hashing and text built from those two properties. Each nested Control is
 * passed by class to JacksonJsoner, Serializer or Copier, which handle it.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.Control
import ru.valvonex.models.Controls

class ControlsObjectMap : ObjectMap<Controls> {
    override fun create(): Controls = Controls()

    override fun createArray(size: Int): Array<Controls> {
        return arrayOfNulls<Controls>(size) as Array<Controls>
    }

    override fun read(fieldName: String, obj: Controls, json: JsonParser, node: JsonNode?): Boolean {
        // Known keys store a parsed Control and return true; any other name returns false.
        return when (fieldName) {
            "cancel" -> {
                obj.cancel = JacksonJsoner.readObject(
                    json, node, Control::class.java
                )
                true
            }
            "main" -> {
                obj.main = JacksonJsoner.readObject(
                    json, node, Control::class.java
                )
                true
            }
            else -> false
        }
    }

    /**
     * cancel is read before main, the order write uses. Swapping one side would swap the two
     * values.
     */
    override fun read(obj: Controls, parcel: Parcel) {
        obj.cancel = Serializer.read(
            parcel, Control::class.java
        )
        obj.main = Serializer.read(
            parcel, Control::class.java
        )
    }

    override fun write(obj: Controls, parcel: Parcel) {
        Serializer.write(parcel, obj.cancel, Control::class.java)
        Serializer.write(parcel, obj.main, Control::class.java)
    }

    /**
     * Each Control is cloned through Copier rather than shared with source.
     */
    override fun clone(source: Controls): Controls {
        return create().apply {
            cancel = Copier.cloneObject(
                source.cancel, Control::class.java
            )
            main = Copier.cloneObject(
                source.main, Control::class.java
            )
        }
    }

    override fun hashCode(obj: Controls): Int {
        // With both properties null the steps give 31 and then 31 * 31 = 961.
        var result = 31 + java.util.Objects.hashCode(obj.cancel)
        result = 31 * result + java.util.Objects.hashCode(obj.main)
        return result
    }

    override fun equals(obj1: Controls, obj2: Controls): Boolean {
        return java.util.Objects.equals(obj1.cancel, obj2.cancel) &&
                java.util.Objects.equals(obj1.main, obj2.main)
    }

    override fun toString(obj: Controls): String = java.lang.StringBuilder().apply {
        append("{ ")
        append("_class_=ru.valvonex.models.Controls, ")
        append("cancel=").append(java.util.Objects.toString(
            obj.cancel
        )).append(", ")
        append("main=").append(java.util.Objects.toString(
            obj.main
        ))
        append(" }")
    }.toString()

    /**
     * Returns a fixed constant; toInt() on an Int literal leaves it unchanged.
     */
    override fun getCurrentVersion(): Int = 2109907532.toInt()
}
