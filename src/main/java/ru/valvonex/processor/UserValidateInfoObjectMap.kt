/*
 * Reads UserValidateInfo from JSON one field at a time, writes it to a Parcel and restores it, and
 * gives field-wise clone, equality, hashing and text. Strings coming in from JSON or the parcel
 * are interned, and null becomes an empty string. Writing also sends null strings as empty, so
 * after a round trip a string field never comes back null. The nullable needAcceptOferta flag is
 * written as false when null, so a null flag reads back as false, even though equals treats null
 * and false as different.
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
import ru.valvonex.models.user.UserValidateInfo

class UserValidateInfoObjectMap : ObjectMap<UserValidateInfo> {
    override fun create(): UserValidateInfo {
        return UserValidateInfo()
    }

    override fun createArray(length: Int): Array<UserValidateInfo?> {
        return arrayOfNulls(length)
    }

    /**
     * Recognises the keys action, need_accept_oferta and what. Any other key returns false and
     * leaves obj unchanged.
     */
    override fun read(fieldName: String, obj: UserValidateInfo, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "action" -> {
                val action = json.valueAsString
                obj.action = if (action != null) action.intern() else ""
            }
            "need_accept_oferta" -> {
                obj.needAcceptOferta = JacksonJsoner.tryParseBoolean(json)
            }
            "what" -> {
                val what = json.valueAsString
                obj.what = if (what != null) what.intern() else ""
            }
            else -> return false
        }
        return true
    }

    /**
     * Reads action, then the flag, then what, which is the same order write emits them. Both
     * methods must change together.
     */
    override fun read(obj: UserValidateInfo, parcel: Parcel) {
        val copy_action = parcel.readString()
        obj.action = if (copy_action != null) copy_action.intern() else ""
        obj.needAcceptOferta = Serializer.readBoolean(parcel)
        val copy_what = parcel.readString()
        obj.what = if (copy_what != null) copy_what.intern() else ""
    }

    override fun write(obj: UserValidateInfo, parcel: Parcel) {
        parcel.writeString(obj.action ?: "")
        val copy_needAcceptOferta = obj.needAcceptOferta
        Serializer.writeBoolean(parcel, copy_needAcceptOferta ?: false)
        parcel.writeString(obj.what ?: "")
    }

    override fun clone(source: UserValidateInfo): UserValidateInfo {
        val clon = create()
        clon.action = source.action
        clon.needAcceptOferta = Copier.cloneObject(source.needAcceptOferta, Boolean::class.java)
        clon.what = source.what
        return clon
    }

    override fun hashCode(obj: UserValidateInfo): Int {
        var hash = 31 + Objects.hashCode(obj.action)
        // Null counts as 0, true as 1231 and false as 1237. With both strings null and the flag
        // true, the hash goes 31, then 31 * 31 + 1231 = 2192, then 31 * 2192 + 0 = 67952.
        hash = 31 * hash + if (obj.needAcceptOferta != null) if (obj.needAcceptOferta!!) 1231 else 1237 else 0
        hash = 31 * hash + Objects.hashCode(obj.what)
        return hash
    }

    override fun equals(obj1: UserValidateInfo, obj2: UserValidateInfo): Boolean {
        return Objects.equals(obj1.action, obj2.action) && Objects.equals(obj1.needAcceptOferta, obj2.needAcceptOferta) && Objects.equals(obj1.what, obj2.what)
    }

    override fun toString(obj: UserValidateInfo): String {
        return "{ _class_=ru.valvonex.models.user.UserValidateInfo" + ", action=" + Objects.toString(obj.action) + ", needAcceptOferta=" + Objects.toString(obj.needAcceptOferta) + ", what=" + Objects.toString(obj.what) + " }"
    }

    override fun getCurrentVersion(): Int {
        return 84043997
    }
}
