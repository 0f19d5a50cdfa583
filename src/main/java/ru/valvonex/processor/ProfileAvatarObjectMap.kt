/*
 * Maps ProfileAvatar objects to and from JSON fields and a Parcel, and provides creation, deep
 * copy, hashing, equality and text for them. JSON is read one field at a time, and read returns
 * false for any field name it does not handle. The Parcel methods use a fixed order of id, image,
 * then type, so write and read must change together. The nested image is passed to the Storyboard
 * handling in JacksonJsoner, Serializer and Copier.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Objects
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.auth.ProfileAvatar
import ru.valvonex.models.content.Storyboard

class ProfileAvatarObjectMap : ObjectMap<ProfileAvatar> {
    override fun create(): ProfileAvatar {
        return ProfileAvatar()
    }

    override fun createArray(i: Int): Array<ProfileAvatar> {
        // Returns an array of i null slots cast to a non-null element type, so each slot holds
        // null until it is set.
        return arrayOfNulls<ru.valvonex.models.auth.ProfileAvatar>(i) as Array<ProfileAvatar>
    }

    override fun read(fieldName: String, obj: ProfileAvatar, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "image" -> {
                obj.image = JacksonJsoner.readObject(json, node, ru.valvonex.models.content.Storyboard::class.java)
                return true
            }
            "type" -> {
                val value = json.valueAsString
                // A null string value becomes an empty string; other values are interned so equal
                // type strings share one instance, which lets equals stop at its reference check.
                obj.type = if (value == null) "" else value.intern()
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
        }
        return false
    }

    /**
     * Reads in the same order that write emits: int id, then Storyboard, then string.
     */
    override fun read(obj: ProfileAvatar, parcel: Parcel) {
        obj.id = parcel.readInt()
        obj.image = Serializer.read(parcel, ru.valvonex.models.content.Storyboard::class.java)
        val value = parcel.readString()
        obj.type = if (value == null) "" else value.intern()
    }

    override fun write(obj: ProfileAvatar, parcel: Parcel) {
        parcel.writeInt(obj.id)
        Serializer.write(parcel, obj.image, ru.valvonex.models.content.Storyboard::class.java)
        // A null type is written as an empty string, so it reads back as empty, not null.
        parcel.writeString(obj.type ?: "")
    }

    override fun clone(source: ProfileAvatar): ProfileAvatar {
        val res = create()
        res.id = source.id
        // The image is deep-copied through Copier while type is shared, since strings are
        // immutable.
        res.image = Copier.cloneObject(source.image, ru.valvonex.models.content.Storyboard::class.java)
        res.type = source.type
        return res
    }

    override fun hashCode(obj: ProfileAvatar): Int {
        // With id 0 and a null image and type, the result is 31, then 961, then 29791, because
        // Objects.hashCode(null) is 0.
        var result = obj.id + 31
        result = 31 * result + Objects.hashCode(obj.image)
        result = 31 * result + Objects.hashCode(obj.type)
        return result
    }

    override fun equals(obj1: ProfileAvatar, obj2: ProfileAvatar): Boolean {
        if (obj1.id != obj2.id) return false
        // The reference check comes first, so two nulls count as equal before any structural
        // equals is called.
        if (obj1.image !== obj2.image && obj1.image != obj2.image) return false
        return if (obj1.type !== obj2.type && obj1.type != obj2.type) false else true
    }

    override fun toString(obj: ProfileAvatar): String {
        return "{ _class_=ru.valvonex.models.auth.ProfileAvatar, id=" + obj.id + ", image=" + obj.image + ", type=" + obj.type + " }"
    }

    override fun getCurrentVersion(): Int {
        return 1011752775
    }
}
