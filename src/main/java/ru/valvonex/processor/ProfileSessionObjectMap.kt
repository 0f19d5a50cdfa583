/*
 * Maps ProfileSession, whose only property is the session string, through the same ObjectMap
 * steps: JSON field reading, Parcel read and write, copying, hashing, equality and text form. A
 * null session is stored as an empty string when read from JSON or a parcel. It is also written as
 * an empty string, so the parcel always holds a string here.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.profile.ProfileSession

class ProfileSessionObjectMap : ObjectMap<ProfileSession> {
    override fun create(): ProfileSession {
        return ProfileSession()
    }

    override fun createArray(size: Int): Array<ProfileSession?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: ProfileSession,
        json: JsonParser,
        node: JsonNode?
    ): Boolean {
        var result = true
        // Any name other than "session" returns false and leaves obj unchanged.
        when (fieldName) {
            "session" -> {
                obj.session = json.valueAsString?.intern() ?: ""
            }

            else -> {
                result = false
            }
        }
        return result
    }

    override fun read(obj: ProfileSession, parcel: Parcel) {
        obj.session = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: ProfileSession, parcel: Parcel) {
        parcel.writeString(obj.session ?: "")
    }

    override fun clone(source: ProfileSession): ProfileSession {
        val result = create()
        result.session = (source.session)
        return result
    }

    override fun hashCode(obj: ProfileSession): Int {
        var result = 1
        // With session null this gives 31 * 1 + 0 = 31, since Objects.hashCode of null is 0.
        result = 31 * result + Objects.hashCode(obj.session)
        return result
    }

    override fun equals(obj1: ProfileSession, obj2: ProfileSession): Boolean {
        return (Objects.equals(obj1.session, obj2.session))
    }

    override fun toString(obj: ProfileSession): String {
        return "{ " +
                "_class_" + '=' + "ru.valvonex.models.profile.ProfileSession" + ", " +
                "session" + '=' + Objects.toString(obj.session) + ' ' +
                '}'
    }

    /**
     * A fixed constant, unrelated to the single field written above.
     */
    override fun getCurrentVersion(): Int {
        return 366142910
    }
}
