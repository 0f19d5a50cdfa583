/*
 * Maps ChangeProfileAuthData, whose only field is the nullable sms_left, between JSON, a Parcel
 * and copies, and derives hashing, equality and text from that field. The Parcel form stores a
 * plain int, so a null count is written as 0 and comes back as 0, not null.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Objects
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.kotlinmodels.ChangeProfileAuthData

class ChangeProfileAuthDataObjectMap : ObjectMap<ChangeProfileAuthData> {
    override fun create() = ChangeProfileAuthData()
    override fun createArray(count: Int): kotlin.Array<ChangeProfileAuthData?> = kotlin.arrayOfNulls<ChangeProfileAuthData>(count)

    override fun getCurrentVersion() = -2133280414
    override fun read(fieldName: String, obj: ChangeProfileAuthData, json: JsonParser, node: JsonNode?): Boolean {
        // Only the sms_left key is recognised; any other key returns false and leaves obj
        // untouched.
        when (fieldName) {
            "sms_left" -> obj.sms_left = JacksonJsoner.tryParseInteger(json)
            else -> return false
        }
        return true
    }

    override fun read(obj: ChangeProfileAuthData, parcel: Parcel) {
        obj.sms_left = parcel.readInt()
    }

    override fun write(obj: ChangeProfileAuthData, dest: Parcel) {
        dest.writeInt(obj.sms_left ?: 0)
    }

    override fun clone(source: ChangeProfileAuthData): ChangeProfileAuthData {
        val clone = create();
        // Int::class.javaObjectType is the boxed Integer class, which matches the nullable field.
        clone.sms_left = Copier.cloneObject(source.sms_left, Int::class.javaObjectType)
        return clone
    }

    override fun hashCode(obj: ChangeProfileAuthData): Int {
        // A null sms_left hashes to 31, and a count of 3 hashes to 34, because an Integer hashes
        // to its own value.
        return 31 + Objects.hashCode(obj.sms_left)
    }

    override fun equals(obj1: ChangeProfileAuthData, obj2: ChangeProfileAuthData): Boolean {
        return Objects.equals(obj1.sms_left, obj2.sms_left)
    }

    override fun toString(obj: ChangeProfileAuthData): String {
        return "{ _class_=ru.valvonex.models.kotlinmodels.ChangeProfileAuthData, " +
                "sms_left=" + Objects.toString(obj.sms_left) + " }"
    }

}
