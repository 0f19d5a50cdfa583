/*
 * Maps Profile to and from JSON and a Parcel, and supplies copying, hashing, equality and a text
 * form through the ObjectMap contract. JSON reading works one field at a time: the caller passes a
 * field name with the parser at that field's value, and read either sets the matching property or
 * returns false. Parcel read and write go through the same 28 fields in the same ASCII-sorted name
 * order, so the two methods must be edited together. Strings from either source are interned, and
 * a null string becomes empty. Nested avatar, credentials, properties and sub-profile values go
 * through JacksonJsoner, Serializer and Copier.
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
import ru.valvonex.models.auth.ProfileAvatar
import ru.valvonex.models.profile.Profile
import ru.valvonex.models.profile.ProfileType
import ru.valvonex.models.user.PaymentCredentials
import ru.valvonex.models.user.Properties

/**
 * The class has no fields of its own, so one instance can serve any number of Profile objects.
 */
class ProfileObjectMap : ObjectMap<Profile> {
    override fun create(): Profile {
        return Profile()
    }

    /**
     * Every slot of the returned array is null, and filling it is left to the caller.
     */
    override fun createArray(size: Int): Array<Profile?> {
        return arrayOfNulls(size)
    }

    /**
     * Sets only the property named by fieldName and returns true. For an unknown name such as
     * "nickname" it falls to else, returns false and leaves obj untouched. node is passed on only
     * to the nested object and array readers.
     */
    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: Profile,
        json: JsonParser,
        node: JsonNode?
    ): Boolean {
        // Starts as true, and only the else branch clears it.
        var result = true
        when (fieldName) {
            "master_uid" -> {
                obj.master_uid = JacksonJsoner.tryParseLong(json)
            }

            "appsflyerId" -> {
                // valueAsString gives null for a JSON null, and that is stored as an empty string.
                // Non-null text is interned so that equal values share one instance.
                obj.appsflyerId = json.valueAsString?.intern() ?: ""
            }

            "lastname" -> {
                obj.lastname = json.valueAsString?.intern() ?: ""
            }

            "avatar" -> {
                obj.avatar = json.valueAsString?.intern() ?: ""
            }

            "mActiveProfileId" -> {
                obj.mActiveProfileId = JacksonJsoner.tryParseLong(json)
            }

            "gender" -> {
                obj.gender = JacksonJsoner.tryParseInteger(json)
            }

            "subscribed" -> {
                obj.subscribed = JacksonJsoner.tryParseBoolean(json)
            }

            "msisdn" -> {
                obj.msisdn = json.valueAsString?.intern() ?: ""
            }

            "properties" -> {
                // Nested objects are handed to readObject with both the parser and node, unlike
                // the scalar fields, which use only the parser.
                obj.properties = JacksonJsoner.readObject(json, node, Properties::class.java)
            }

            "confirmed" -> {
                obj.confirmed = JacksonJsoner.tryParseInteger(json)
            }

            "mProfiles" -> {
                // The array holds Profile values, so a profile can carry nested profiles of its
                // own type.
                obj.mProfiles = JacksonJsoner.readArray(json, node, Profile::class.java)
            }

            "id" -> {
                obj.id = JacksonJsoner.tryParseLong(json)
            }

            "pin" -> {
                obj.pin = json.valueAsString?.intern() ?: ""
            }

            "kind" -> {
                // The enum comes from the string value passed to readEnum for ProfileType. Unlike
                // the plain string fields, no empty-string default is applied here.
                obj.kind = JacksonJsoner.readEnum(json.valueAsString, ProfileType::class.java)
            }

            "nick" -> {
                obj.nick = json.valueAsString?.intern() ?: ""
            }

            "bonus" -> {
                obj.bonus = JacksonJsoner.tryParseFloat(json)
            }

            "email" -> {
                obj.email = json.valueAsString?.intern() ?: ""
            }

            "is_personalizable" -> {
                obj.is_personalizable = JacksonJsoner.tryParseBoolean(json)
            }

            "is_debug" -> {
                obj.is_debug = JacksonJsoner.tryParseBoolean(json)
            }

            "firstname" -> {
                obj.firstname = json.valueAsString?.intern() ?: ""
            }

            "avatar_info" -> {
                obj.avatar_info = JacksonJsoner.readObject(json, node, ProfileAvatar::class.java)
            }

            "payment_credentials" -> {
                obj.payment_credentials =
                    JacksonJsoner.readObject(json, node, PaymentCredentials::class.java)
            }

            "first_created" -> {
                obj.first_created = JacksonJsoner.tryParseLong(json)
            }

            "birthday" -> {
                obj.birthday = json.valueAsString?.intern() ?: ""
            }

            "current" -> {
                obj.current = JacksonJsoner.tryParseBoolean(json)
            }

            "email_real" -> {
                obj.email_real = JacksonJsoner.tryParseInteger(json)
            }

            "pin_required" -> {
                obj.pin_required = JacksonJsoner.tryParseBoolean(json)
            }

            "session" -> {
                obj.session = json.valueAsString?.intern() ?: ""
            }

            else -> {
                // An unrecognised name is reported back through the false result rather than by
                // throwing.
                result = false
            }
        }
        return result
    }

    /**
     * Fields must be read in exactly the order write puts them, sorted by ASCII name. That is why
     * mActiveProfileId and mProfiles come before master_uid: uppercase letters sort before
     * lowercase. A new field must be added at the same position in both methods, or every later
     * value is taken from the wrong bytes.
     */
    override fun read(obj: Profile, parcel: Parcel) {
        // A null string from the parcel becomes an empty string, matching how the JSON path treats
        // missing text.
        obj.appsflyerId = parcel.readString()?.intern() ?: ""
        obj.avatar = parcel.readString()?.intern() ?: ""
        // Nested objects are read by Serializer for their class, in the same slot that write used
        // for them.
        obj.avatar_info = Serializer.read(parcel, ProfileAvatar::class.java)
        obj.birthday = parcel.readString()?.intern() ?: ""
        obj.bonus = parcel.readFloat()
        obj.confirmed = parcel.readInt()
        obj.current = Serializer.readBoolean(parcel)
        obj.email = parcel.readString()?.intern() ?: ""
        obj.email_real = parcel.readInt()
        obj.first_created = parcel.readLong()
        obj.firstname = parcel.readString()?.intern() ?: ""
        obj.gender = parcel.readInt()
        obj.id = parcel.readLong()
        obj.is_debug = Serializer.readBoolean(parcel)
        obj.is_personalizable = Serializer.readBoolean(parcel)
        obj.kind = Serializer.readEnum(parcel, ProfileType::class.java)
        obj.lastname = parcel.readString()?.intern() ?: ""
        obj.mActiveProfileId = parcel.readLong()
        // The sub-profile array is read through Serializer as Profile elements.
        obj.mProfiles = Serializer.readArray(parcel, Profile::class.java)
        obj.master_uid = parcel.readLong()
        obj.msisdn = parcel.readString()?.intern() ?: ""
        obj.nick = parcel.readString()?.intern() ?: ""
        obj.payment_credentials = Serializer.read(parcel, PaymentCredentials::class.java)
        obj.pin = parcel.readString()?.intern() ?: ""
        obj.pin_required = Serializer.readBoolean(parcel)
        obj.properties = Serializer.read(parcel, Properties::class.java)
        obj.session = parcel.readString()?.intern() ?: ""
        obj.subscribed = Serializer.readBoolean(parcel)
    }

    /**
     * Null strings are written as empty strings. A Profile whose email is null therefore comes
     * back from read with email equal to "", and equals no longer matches it with the original.
     */
    override fun write(obj: Profile, parcel: Parcel) {
        parcel.writeString(obj.appsflyerId ?: "")
        parcel.writeString(obj.avatar ?: "")
        Serializer.write(parcel, obj.avatar_info, ProfileAvatar::class.java)
        parcel.writeString(obj.birthday ?: "")
        parcel.writeFloat(obj.bonus)
        parcel.writeInt(obj.confirmed)
        Serializer.writeBoolean(parcel, obj.current)
        parcel.writeString(obj.email ?: "")
        parcel.writeInt(obj.email_real)
        parcel.writeLong(obj.first_created)
        parcel.writeString(obj.firstname ?: "")
        parcel.writeInt(obj.gender)
        parcel.writeLong(obj.id)
        Serializer.writeBoolean(parcel, obj.is_debug)
        Serializer.writeBoolean(parcel, obj.is_personalizable)
        // The enum is written through Serializer in the slot between is_personalizable and
        // lastname, where read expects it.
        Serializer.writeEnum(parcel, obj.kind)
        parcel.writeString(obj.lastname ?: "")
        parcel.writeLong(obj.mActiveProfileId)
        Serializer.writeArray(parcel, obj.mProfiles, Profile::class.java)
        parcel.writeLong(obj.master_uid)
        parcel.writeString(obj.msisdn ?: "")
        parcel.writeString(obj.nick ?: "")
        Serializer.write(parcel, obj.payment_credentials, PaymentCredentials::class.java)
        parcel.writeString(obj.pin ?: "")
        Serializer.writeBoolean(parcel, obj.pin_required)
        Serializer.write(parcel, obj.properties, Properties::class.java)
        parcel.writeString(obj.session ?: "")
        Serializer.writeBoolean(parcel, obj.subscribed)
    }

    /**
     * Strings, numbers, booleans and the enum are assigned directly, so the copy shares those
     * references. The three nested objects and the mProfiles array are copied through Copier
     * instead.
     */
    override fun clone(source: Profile): Profile {
        val result = create()
        result.appsflyerId = (source.appsflyerId)
        result.avatar = (source.avatar)
        result.avatar_info = Copier.cloneObject(source.avatar_info, ProfileAvatar::class.java)
        result.birthday = (source.birthday)
        result.bonus = (source.bonus)
        result.confirmed = (source.confirmed)
        result.current = (source.current)
        result.email = (source.email)
        result.email_real = (source.email_real)
        result.first_created = (source.first_created)
        result.firstname = (source.firstname)
        result.gender = (source.gender)
        result.id = (source.id)
        result.is_debug = (source.is_debug)
        result.is_personalizable = (source.is_personalizable)
        result.kind = (source.kind)
        result.lastname = (source.lastname)
        result.mActiveProfileId = (source.mActiveProfileId)
        result.mProfiles = Copier.cloneArray(source.mProfiles, Profile::class.java)
        result.master_uid = (source.master_uid)
        result.msisdn = (source.msisdn)
        result.nick = (source.nick)
        result.payment_credentials = Copier.cloneObject(source.payment_credentials, PaymentCredentials::class.java)
        result.pin = (source.pin)
        result.pin_required = (source.pin_required)
        result.properties = Copier.cloneObject(source.properties, Properties::class.java)
        result.session = (source.session)
        result.subscribed = (source.subscribed)
        return result
    }

    /**
     * Fields are combined in the same sorted order with the multiply-by-31 scheme. Booleans add
     * 1231 for true and 1237 for false, the same values java.lang.Boolean.hashCode uses.
     */
    override fun hashCode(obj: Profile): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.appsflyerId)
        result = 31 * result + Objects.hashCode(obj.avatar)
        result = 31 * result + Objects.hashCode(obj.avatar_info)
        result = 31 * result + Objects.hashCode(obj.birthday)
        // The float is truncated, so 2.9f and 2.1f both add 2. Values that compare equal still add
        // the same amount.
        result = 31 * result + obj.bonus.toInt()
        result = 31 * result + obj.confirmed
        result = 31 * result + if (obj.current) 1231 else 1237
        result = 31 * result + Objects.hashCode(obj.email)
        result = 31 * result + obj.email_real
        // toInt keeps only the low 32 bits. A first_created of 4294967301 (2^32 + 5) adds 5, the
        // same as a value of 5.
        result = 31 * result + obj.first_created.toInt()
        result = 31 * result + Objects.hashCode(obj.firstname)
        result = 31 * result + obj.gender
        result = 31 * result + obj.id.toInt()
        result = 31 * result + if (obj.is_debug) 1231 else 1237
        result = 31 * result + if (obj.is_personalizable) 1231 else 1237
        result = 31 * result + Objects.hashCode(obj.kind)
        result = 31 * result + Objects.hashCode(obj.lastname)
        result = 31 * result + obj.mActiveProfileId.toInt()
        // Arrays.hashCode gives 0 for a null array and otherwise hashes each element through its
        // own hashCode.
        result = 31 * result + Arrays.hashCode(obj.mProfiles)
        result = 31 * result + obj.master_uid.toInt()
        result = 31 * result + Objects.hashCode(obj.msisdn)
        result = 31 * result + Objects.hashCode(obj.nick)
        result = 31 * result + Objects.hashCode(obj.payment_credentials)
        result = 31 * result + Objects.hashCode(obj.pin)
        result = 31 * result + if (obj.pin_required) 1231 else 1237
        result = 31 * result + Objects.hashCode(obj.properties)
        result = 31 * result + Objects.hashCode(obj.session)
        result = 31 * result + if (!obj.subscribed) 1237 else 1231
        return result
    }

    /**
     * Compares the same fields the hash uses, in the same order, and stops at the first mismatch.
     * Nullable references go through Objects.equals, so two nulls match. mProfiles is compared
     * element by element through Arrays.equals.
     */
    override fun equals(obj1: Profile, obj2: Profile): Boolean {
        return (Objects.equals(obj1.appsflyerId, obj2.appsflyerId)
                && Objects.equals(obj1.avatar, obj2.avatar)
                && Objects.equals(obj1.avatar_info, obj2.avatar_info)
                && Objects.equals(obj1.birthday, obj2.birthday)
                && obj1.bonus == obj2.bonus
                && obj1.confirmed == obj2.confirmed
                && obj1.current == obj2.current
                && Objects.equals(obj1.email, obj2.email)
                && obj1.email_real == obj2.email_real
                && obj1.first_created == obj2.first_created
                && Objects.equals(obj1.firstname, obj2.firstname)
                && obj1.gender == obj2.gender
                && obj1.id == obj2.id
                && obj1.is_debug == obj2.is_debug
                && obj1.is_personalizable == obj2.is_personalizable
                && Objects.equals(obj1.kind, obj2.kind)
                && Objects.equals(obj1.lastname, obj2.lastname)
                && obj1.mActiveProfileId == obj2.mActiveProfileId
                && Arrays.equals(obj1.mProfiles, obj2.mProfiles)
                && obj1.master_uid == obj2.master_uid
                && Objects.equals(obj1.msisdn, obj2.msisdn)
                && Objects.equals(obj1.nick, obj2.nick)
                && Objects.equals(obj1.payment_credentials, obj2.payment_credentials)
                && Objects.equals(obj1.pin, obj2.pin)
                && obj1.pin_required == obj2.pin_required
                && Objects.equals(obj1.properties, obj2.properties)
                && Objects.equals(obj1.session, obj2.session)
                && obj1.subscribed == obj2.subscribed)
    }

    /**
     * Builds one line such as "{ _class_=ru.valvonex.models.profile.Profile, appsflyerId=...,
     * subscribed=false }". Null references print as "null" through Objects.toString, and mProfiles
     * prints each element through Arrays.toString.
     */
    override fun toString(obj: Profile): String {
        return "{ " +
                "_class_" + '=' + "ru.valvonex.models.profile.Profile" + ", " +
                "appsflyerId" + '=' + Objects.toString(obj.appsflyerId) + ", " +
                "avatar" + '=' + Objects.toString(obj.avatar) + ", " +
                "avatar_info" + '=' + Objects.toString(obj.avatar_info) + ", " +
                "birthday" + '=' + Objects.toString(obj.birthday) + ", " +
                "bonus" + '=' + obj.bonus + ", " +
                "confirmed" + '=' + obj.confirmed + ", " +
                "current" + '=' + obj.current + ", " +
                "email" + '=' + Objects.toString(obj.email) + ", " +
                "email_real" + '=' + obj.email_real + ", " +
                "first_created" + '=' + obj.first_created + ", " +
                "firstname" + '=' + Objects.toString(obj.firstname) + ", " +
                "gender" + '=' + obj.gender + ", " +
                "id" + '=' + obj.id + ", " +
                "is_debug" + '=' + obj.is_debug + ", " +
                "is_personalizable" + '=' + obj.is_personalizable + ", " +
                "kind" + '=' + Objects.toString(obj.kind) + ", " +
                "lastname" + '=' + Objects.toString(obj.lastname) + ", " +
                "mActiveProfileId" + '=' + obj.mActiveProfileId + ", " +
                "mProfiles" + '=' + Arrays.toString(obj.mProfiles) + ", " +
                "master_uid" + '=' + obj.master_uid + ", " +
                "msisdn" + '=' + Objects.toString(obj.msisdn) + ", " +
                "nick" + '=' + Objects.toString(obj.nick) + ", " +
                "payment_credentials" + '=' + Objects.toString(obj.payment_credentials) + ", " +
                "pin" + '=' + Objects.toString(obj.pin) + ", " +
                "pin_required" + '=' + obj.pin_required + ", " +
                "properties" + '=' + Objects.toString(obj.properties) + ", " +
                "session" + '=' + Objects.toString(obj.session) + ", " +
                "subscribed" + '=' + obj.subscribed + ' ' +
                '}'
    }

    /**
     * Returns a fixed constant that is not derived from the fields above. Changing the parcel
     * layout does not change this number by itself.
     */
    override fun getCurrentVersion(): Int {
        return -1764648356
    }
}
