/*
 * Maps UserRatingData between JSON, a Parcel and in-memory copies, and gives its equality, hashing
 * and text form. The integer field userRating is the only state each operation handles, so JSON
 * read, parcel read and write, clone, equals and hashCode all stay consistent by touching just
 * that one field.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.details.UserRatingData

class UserRatingDataObjectMap : ObjectMap<UserRatingData> {
    override fun create(): UserRatingData {
        return UserRatingData()
    }

    override fun createArray(length: Int): Array<UserRatingData?> {
        return arrayOfNulls<UserRatingData>(length)
    }

    /**
     * Returns false for any field name other than userRating so the caller can deal with that key
     * itself. The node argument is not used.
     */
    override fun read(fieldName: String, obj: UserRatingData, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "userRating" -> {
                obj.userRating = JacksonJsoner.tryParseInteger(json)
            }
            else -> return false
        }
        return true
    }

    override fun read(obj: UserRatingData, parcel: Parcel) {
        obj.userRating = parcel.readInt()
    }

    override fun write(obj: UserRatingData, parcel: Parcel) {
        parcel.writeInt(obj.userRating)
    }

    override fun clone(source: UserRatingData): UserRatingData {
        val clon = create()
        clon.userRating = source.userRating
        return clon
    }

    override fun hashCode(obj: UserRatingData): Int {
        // With userRating 5 the hash is 31 + 5 = 36.
        val hash = 31 + obj.userRating
        return hash
    }

    override fun equals(obj1: UserRatingData, obj2: UserRatingData): Boolean {
        return obj1.userRating == obj2.userRating
    }

    override fun toString(obj: UserRatingData): String {
        return "{ _class_=ru.valvonex.models.details.UserRatingData, userRating=" + obj.userRating + " }"
    }

    override fun getCurrentVersion(): Int {
        return -2133280414
    }
}
