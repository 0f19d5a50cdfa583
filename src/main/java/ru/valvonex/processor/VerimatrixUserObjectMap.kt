/*
 * Maps VerimatrixUser objects between three forms: JSON fields pulled one at a time from a Jackson
 * parser, a Parcel stream written and read field by field, and in-memory copies. It also gives
 * them value-style hashing, equality and a debug string. The JSON reader is called once per field
 * name and reports whether it used the value, so unknown names stay with the caller. The Parcel
 * writer and reader must walk the fields in exactly the same order, because the stream carries no
 * names. Nested PaymentCredentials, Properties and Profile values are handed by class to
 * JacksonJsoner, Serializer or Copier.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Arrays
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.profile.Profile
import ru.valvonex.models.user.PaymentCredentials
import ru.valvonex.models.user.Properties
import ru.valvonex.models.user.VerimatrixUser

/**
 * Holds no state of its own; every method works only on the objects passed in, so one instance can
 * serve any number of users.
 */
class VerimatrixUserObjectMap : ObjectMap<VerimatrixUser> {
    /**
     * Sets at most one field per call, chosen by the exact, case-sensitive JSON name, and returns
     * false without touching obj when no name matches. String fields are interned and fall back to
     * "" when the parser gives no text, so a JSON null for "email" leaves email as "" rather than
     * null. Numbers and booleans go through JacksonJsoner's tryParse helpers, while nested objects
     * and the mProfiles array also get node passed along.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: VerimatrixUser, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "master_uid" -> obj.master_uid = JacksonJsoner.tryParseLong(json)
            "appsflyerId" -> obj.appsflyerId = json.valueAsString?.intern() ?: ""
            "lastname" -> obj.lastname = json.valueAsString?.intern() ?: ""
            "avatar" -> obj.avatar = json.valueAsString?.intern() ?: ""
            "mActiveProfileId" -> obj.mActiveProfileId = JacksonJsoner.tryParseLong(json)
            "gender" -> obj.gender = JacksonJsoner.tryParseInteger(json)
            "subscribed" -> obj.subscribed = JacksonJsoner.tryParseBoolean(json)
            "msisdn" -> obj.msisdn = json.valueAsString?.intern() ?: ""
            "confirmed" -> obj.confirmed = JacksonJsoner.tryParseInteger(json)
            "id" -> obj.id = JacksonJsoner.tryParseLong(json)
            "pin" -> obj.pin = json.valueAsString?.intern() ?: ""
            "bonus" -> obj.bonus = JacksonJsoner.tryParseFloat(json)
            "email" -> obj.email = json.valueAsString?.intern() ?: ""
            "is_personalizable" -> obj.is_personalizable = JacksonJsoner.tryParseBoolean(json)
            "is_debug" -> obj.is_debug = JacksonJsoner.tryParseBoolean(json)
            "firstname" -> obj.firstname = json.valueAsString?.intern() ?: ""
            "payment_credentials" -> obj.payment_credentials = JacksonJsoner.readObject(json, node, PaymentCredentials::class.java)
            "properties" -> obj.properties = JacksonJsoner.readObject(json, node, Properties::class.java)
            "first_created" -> obj.first_created = JacksonJsoner.tryParseLong(json)
            "birthday" -> obj.birthday = json.valueAsString?.intern() ?: ""
            "email_real" -> obj.email_real = JacksonJsoner.tryParseInteger(json)
            "mProfiles" -> obj.mProfiles = JacksonJsoner.readArray<Profile>(json, node, Profile::class.java)
            "session" -> obj.session = json.valueAsString?.intern() ?: ""
            else -> return false
        }
        // Reached only when a branch above matched, because the else branch has already returned
        // false.
        return true
    }

    /**
     * Also used by clone below to get the empty target object that it fills.
     */
    override fun create(): VerimatrixUser {
        return VerimatrixUser()
    }

    /**
     * Every slot starts as null, and filling it is left to the caller.
     */
    override fun createArray(size: Int): Array<VerimatrixUser?> {
        return arrayOfNulls<VerimatrixUser>(size)
    }

    /**
     * Must read in exactly the order write uses. Adding, removing or moving a field on only one
     * side shifts every later value, so a readFloat would land on bytes written for a string. A
     * null from readString becomes "", which matches write, since write never stores a null
     * string.
     */
    override fun read(obj: VerimatrixUser, parcel: Parcel) {
        obj.appsflyerId = parcel.readString()?.intern() ?: ""
        obj.avatar = parcel.readString()?.intern() ?: ""
        obj.birthday = parcel.readString()?.intern() ?: ""
        obj.bonus = parcel.readFloat()
        obj.confirmed = parcel.readInt()
        obj.email = parcel.readString()?.intern() ?: ""
        obj.email_real = parcel.readInt()
        obj.first_created = parcel.readLong()
        obj.firstname = parcel.readString()?.intern() ?: ""
        obj.gender = parcel.readInt()
        obj.id = parcel.readLong()
        // Booleans go through Serializer rather than the parcel directly, so their encoding is
        // whatever Serializer.writeBoolean produces, and both sides must keep using that pair.
        obj.is_debug = Serializer.readBoolean(parcel)
        obj.is_personalizable = Serializer.readBoolean(parcel)
        obj.lastname = parcel.readString()?.intern() ?: ""
        obj.mActiveProfileId = parcel.readLong()
        obj.mProfiles = Serializer.readArray<Profile>(parcel, Profile::class.java)
        obj.master_uid = parcel.readLong()
        obj.msisdn = parcel.readString()?.intern() ?: ""
        obj.payment_credentials = Serializer.read(parcel, PaymentCredentials::class.java)
        obj.pin = parcel.readString()?.intern() ?: ""
        obj.properties = Serializer.read(parcel, Properties::class.java)
        obj.session = parcel.readString()?.intern() ?: ""
        obj.subscribed = Serializer.readBoolean(parcel)
    }

    /**
     * Writes the fields in ASCII order of their names, from appsflyerId to subscribed, and read
     * mirrors that order. A null string is written as "", so a user with a null pin comes back
     * from a write and read with pin equal to "", and equals then reports the original and the
     * copy as different.
     */
    override fun write(obj: VerimatrixUser, parcel: Parcel) {
        parcel.writeString(obj.appsflyerId ?: "")
        parcel.writeString(obj.avatar ?: "")
        parcel.writeString(obj.birthday ?: "")
        parcel.writeFloat(obj.bonus)
        parcel.writeInt(obj.confirmed)
        parcel.writeString(obj.email ?: "")
        parcel.writeInt(obj.email_real)
        parcel.writeLong(obj.first_created)
        parcel.writeString(obj.firstname ?: "")
        parcel.writeInt(obj.gender)
        parcel.writeLong(obj.id)
        Serializer.writeBoolean(parcel, obj.is_debug)
        Serializer.writeBoolean(parcel, obj.is_personalizable)
        parcel.writeString(obj.lastname ?: "")
        parcel.writeLong(obj.mActiveProfileId)
        // The nested array and objects are written by Serializer with their class, and only
        // Serializer.readArray and Serializer.read can decode what it writes.
        Serializer.writeArray(parcel, obj.mProfiles, Profile::class.java)
        parcel.writeLong(obj.master_uid)
        parcel.writeString(obj.msisdn ?: "")
        Serializer.write(parcel, obj.payment_credentials, PaymentCredentials::class.java)
        parcel.writeString(obj.pin ?: "")
        Serializer.write(parcel, obj.properties, Properties::class.java)
        parcel.writeString(obj.session ?: "")
        Serializer.writeBoolean(parcel, obj.subscribed)
    }

    /**
     * Strings and primitives are assigned as they are. mProfiles, payment_credentials and
     * properties are passed through Copier.cloneArray and Copier.cloneObject with their class, and
     * the result is stored instead of the source reference.
     */
    override fun clone(source: VerimatrixUser): VerimatrixUser {
        val obj = create()

        obj.appsflyerId = source.appsflyerId
        obj.avatar = source.avatar
        obj.birthday = source.birthday
        obj.bonus = source.bonus
        obj.confirmed = source.confirmed
        obj.email = source.email
        obj.email_real = source.email_real
        obj.first_created = source.first_created
        obj.firstname = source.firstname
        obj.gender = source.gender
        obj.id = source.id
        obj.is_debug = source.is_debug
        obj.is_personalizable = source.is_personalizable
        obj.lastname = source.lastname
        obj.mActiveProfileId = source.mActiveProfileId
        obj.mProfiles = Copier.cloneArray<Profile>(source.mProfiles, Profile::class.java)
        obj.master_uid = source.master_uid
        obj.msisdn = source.msisdn
        obj.payment_credentials = Copier.cloneObject(source.payment_credentials, PaymentCredentials::class.java)
        obj.pin = source.pin
        obj.properties = Copier.cloneObject(source.properties, Properties::class.java)
        obj.session = source.session
        obj.subscribed = source.subscribed

        return obj
    }

    /**
     * Returns a fixed constant that does not depend on the object.
     */
    override fun getCurrentVersion(): Int {
        return -1737953090
    }

    /**
     * Folds each field into the usual multiply-by-31 hash, in the same order as write; the Int
     * arithmetic wraps silently on overflow. bonus is cut down with toInt, so 2.9f and 2.1f both
     * add 2, and each long keeps only its low 32 bits. Booleans add 1231 or 1237, the values
     * Boolean.hashCode uses. Every field that equals compares feeds into this hash, so equal
     * objects get equal hashes, and mProfiles is hashed by its contents through Arrays.hashCode.
     */
    override fun hashCode(obj: VerimatrixUser): Int {
        var _result = 1
        _result = 31 * _result + Objects.hashCode(obj.appsflyerId)
        _result = 31 * _result + Objects.hashCode(obj.avatar)
        _result = 31 * _result + Objects.hashCode(obj.birthday)
        _result = 31 * _result + obj.bonus.toInt()
        _result = 31 * _result + obj.confirmed
        _result = 31 * _result + Objects.hashCode(obj.email)
        _result = 31 * _result + obj.email_real
        _result = 31 * _result + obj.first_created.toInt()
        _result = 31 * _result + Objects.hashCode(obj.firstname)
        _result = 31 * _result + obj.gender
        _result = 31 * _result + obj.id.toInt()
        _result = 31 * _result + if (obj.is_debug) 1231 else 1237
        _result = 31 * _result + if (obj.is_personalizable) 1231 else 1237
        _result = 31 * _result + Objects.hashCode(obj.lastname)
        _result = 31 * _result + obj.mActiveProfileId.toInt()
        _result = 31 * _result + Arrays.hashCode(obj.mProfiles)
        _result = 31 * _result + obj.master_uid.toInt()
        _result = 31 * _result + Objects.hashCode(obj.msisdn)
        _result = 31 * _result + Objects.hashCode(obj.payment_credentials)
        _result = 31 * _result + Objects.hashCode(obj.pin)
        _result = 31 * _result + Objects.hashCode(obj.properties)
        _result = 31 * _result + Objects.hashCode(obj.session)
        _result = 31 * _result + if (obj.subscribed) 1231 else 1237

        return _result
    }

    /**
     * Kotlin == calls equals and treats two nulls as equal, so strings and nested objects are
     * compared by value. mProfiles needs Arrays.equals, which compares element by element with
     * each Profile's equals, because == on arrays would only compare references.
     */
    override fun equals(obj1: VerimatrixUser, obj2: VerimatrixUser): Boolean {
        return obj1.appsflyerId == obj2.appsflyerId && obj1.avatar == obj2.avatar
                && obj1.birthday == obj2.birthday && obj1.bonus == obj2.bonus
                && obj1.confirmed == obj2.confirmed && obj1.email == obj2.email
                && obj1.email_real == obj2.email_real && obj1.first_created == obj2.first_created
                && obj1.firstname == obj2.firstname && obj1.gender == obj2.gender
                && obj1.id == obj2.id && obj1.is_debug == obj2.is_debug
                && obj1.is_personalizable == obj2.is_personalizable
                && obj1.lastname == obj2.lastname && obj1.mActiveProfileId == obj2.mActiveProfileId
                && Arrays.equals(obj1.mProfiles, obj2.mProfiles) && obj1.master_uid == obj2.master_uid
                && obj1.msisdn == obj2.msisdn
                && obj1.payment_credentials == obj2.payment_credentials
                && obj1.pin == obj2.pin && obj1.properties == obj2.properties
                && obj1.session == obj2.session && obj1.subscribed == obj2.subscribed
    }

    /**
     * Lists the fields in the same order as write, after a _class_ entry. StringBuilder.append
     * prints a null field as "null", and Arrays.toString prints mProfiles as its bracketed
     * elements, or as "null" when the array is null.
     */
    override fun toString(obj: VerimatrixUser): String {
        val _sb = StringBuilder()

        _sb.append("{ ")

        _sb.append("_class_=ru.valvonex.models.user.VerimatrixUser, ")
        _sb.append("appsflyerId=").append(obj.appsflyerId).append(", ")
        _sb.append("avatar=").append(obj.avatar).append(", ")
        _sb.append("birthday=").append(obj.birthday).append(", ")
        _sb.append("bonus=").append(obj.bonus).append(", ")
        _sb.append("confirmed=").append(obj.confirmed).append(", ")
        _sb.append("email=").append(obj.email).append(", ")
        _sb.append("email_real=").append(obj.email_real).append(", ")
        _sb.append("first_created=").append(obj.first_created).append(", ")
        _sb.append("firstname=").append(obj.firstname).append(", ")
        _sb.append("gender=").append(obj.gender).append(", ")
        _sb.append("id=").append(obj.id).append(", ")
        _sb.append("is_debug=").append(obj.is_debug).append(", ")
        _sb.append("is_personalizable=").append(obj.is_personalizable).append(", ")
        _sb.append("lastname=").append(obj.lastname).append(", ")
        _sb.append("mActiveProfileId=").append(obj.mActiveProfileId).append(", ")
        _sb.append("mProfiles=").append(Arrays.toString(obj.mProfiles)).append(", ")
        _sb.append("master_uid=").append(obj.master_uid).append(", ")
        _sb.append("msisdn=").append(obj.msisdn).append(", ")
        _sb.append("payment_credentials=").append(obj.payment_credentials).append(", ")
        _sb.append("pin=").append(obj.pin).append(", ")
        _sb.append("properties=").append(obj.properties).append(", ")
        _sb.append("session=").append(obj.session).append(", ")
        _sb.append("subscribed=").append(obj.subscribed)

        _sb.append(" }")

        return _sb.toString()
    }
}
