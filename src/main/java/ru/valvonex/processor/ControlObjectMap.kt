/*
 * Maps Control objects between JSON, a Parcel and in-memory copies, and supplies the equality,
 * hashing and text form used for them. JSON input arrives one field at a time through
 * read(fieldName, ...), which picks the target property by key and reports whether the key was
 * known. The Parcel methods write and read must visit the six properties in the same order, since
 * the stream carries no field names. Nested ActionParams values are handed to Serializer,
 * JacksonJsoner and Copier rather than handled here.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.Action
import ru.valvonex.models.ActionParams
import ru.valvonex.models.ButtonType
import ru.valvonex.models.Control

class ControlObjectMap : ObjectMap<Control> {
    override fun create(): Control = Control()

    override fun createArray(size: Int): Array<Control> {
        // Every slot starts out null even though the element type is non-null.
        return arrayOfNulls<Control>(size) as Array<Control>
    }

    override fun read(fieldName: String, obj: Control, json: JsonParser, node: JsonNode?): Boolean {
        // Returns true once a known key has been stored on obj, and false for any other name,
        // leaving obj untouched.
        return when (fieldName) {
            "action" -> {
                obj.action = JacksonJsoner.readEnum(json.getValueAsString(), Action::class.java)
                true
            }
            "type" -> {
                obj.type = JacksonJsoner.readEnum(json.getValueAsString(), ButtonType::class.java)
                true
            }
            "caption" -> {
                // A null from the parser becomes an empty string, and interning lets repeated
                // captions share one String instance.
                obj.caption = json.getValueAsString()?.intern() ?: ""
                true
            }
            "has_gradient" -> {
                obj.hasGradient = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "action_params" -> {
                obj.action_params = JacksonJsoner.readObject(json, node, ActionParams::class.java)
                true
            }
            "groot_identifier" -> {
                obj.groot_identifier = json.getValueAsString()?.intern() ?: ""
                true
            }
            else -> false
        }
    }

    /**
     * Reads in the order write emits: action, action_params, caption, groot_identifier,
     * hasGradient, type. Reordering either side shifts every later value.
     */
    override fun read(obj: Control, parcel: Parcel) {
        obj.action = Serializer.readEnum(parcel, Action::class.java)
        obj.action_params = Serializer.read(parcel, ActionParams::class.java)
        obj.caption = parcel.readString()?.intern() ?: ""
        obj.groot_identifier = parcel.readString()?.intern() ?: ""
        obj.hasGradient = Serializer.readBoolean(parcel)
        obj.type = Serializer.readEnum(parcel, ButtonType::class.java)
    }

    override fun write(obj: Control, parcel: Parcel) {
        Serializer.writeEnum(parcel, obj.action)
        Serializer.write(parcel, obj.action_params, ActionParams::class.java)
        // Null strings go out as empty strings, so after a Parcel round trip caption and
        // groot_identifier are empty rather than null.
        parcel.writeString(obj.caption ?: "")
        parcel.writeString(obj.groot_identifier ?: "")
        // A null hasGradient is written as false, so the null does not survive the Parcel.
        Serializer.writeBoolean(parcel, obj.hasGradient ?: false)
        Serializer.writeEnum(parcel, obj.type)
    }

    override fun clone(source: Control): Control {
        // Enums and strings are shared with source, while action_params and the boxed hasGradient
        // go through Copier; javaObjectType names the boxed Boolean class, not the primitive one.
        return create().apply {
            action = source.action
            action_params = Copier.cloneObject(
                source.action_params, ActionParams::class.java
            )
            caption = source.caption
            groot_identifier = source.groot_identifier
            hasGradient = Copier.cloneObject(
                source.hasGradient, Boolean::class.javaObjectType
            )
            type = source.type
        }
    }

    override fun hashCode(obj: Control): Int {
        // Starts from 1 and folds in each property with the multiplier 31, in the order equals
        // compares them. With every property null the result is 31^6 = 887503681.
        var result = 31 + java.util.Objects.hashCode(obj.action)
        result = 31 * result + java.util.Objects.hashCode(obj.action_params)
        result = 31 * result + java.util.Objects.hashCode(obj.caption)
        result = 31 * result + java.util.Objects.hashCode(obj.groot_identifier)
        // 1231 and 1237 are what Boolean.hashCode gives for true and false, and null adds 0.
        result = 31 * result +
                if (obj.hasGradient != null) {
                    if (obj.hasGradient ?: false) 1231 else 1237
                } else 0
        result = 31 * result + java.util.Objects.hashCode(obj.type)
        return result
    }

    override fun equals(obj1: Control, obj2: Control): Boolean {
        return java.util.Objects.equals(obj1.action, obj2.action) &&
                java.util.Objects.equals(obj1.action_params, obj2.action_params) &&
                java.util.Objects.equals(obj1.caption, obj2.caption) &&
                java.util.Objects.equals(obj1.groot_identifier, obj2.groot_identifier) &&
                java.util.Objects.equals(obj1.hasGradient, obj2.hasGradient) &&
                java.util.Objects.equals(obj1.type, obj2.type)
    }

    /**
     * Produces text such as { _class_=ru.valvonex.models.Control, action=..., type=... }, with
     * null properties printed as null.
     */
    override fun toString(obj: Control): String = java.lang.StringBuilder().apply {
        append("{ ")
        append("_class_=ru.valvonex.models.Control, ")
        append("action=").append(java.util.Objects.toString(obj.action)).append(", ")
        append("action_params=").append(java.util.Objects.toString(
            obj.action_params
        )).append(", ")
        append("caption=").append(java.util.Objects.toString(
            obj.caption
        )).append(", ")
        append("groot_identifier=").append(java.util.Objects.toString(
            obj.groot_identifier
        )).append(", ")
        append("hasGradient=").append(java.util.Objects.toString(
            obj.hasGradient
        )).append(", ")
        append("type=").append(java.util.Objects.toString(
            obj.type
        ))
        append(" }")
    }.toString()

    override fun getCurrentVersion(): Int = 223289930
}
