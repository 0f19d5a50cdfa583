/*
 * Converts User objects to and from a binary Parcel and JSON fields, and supplies copy, equality,
 * hash and text forms for them. The Parcel read and write walk the same twenty-three fields in the
 * same order, since the stream holds only values, so adding or moving a field means changing both
 * together. Strings travel with null written as empty and are interned on read, and booleans go
 * through Serializer helpers. The profile array, payment credentials and properties are passed to
 * Serializer, Copier and JacksonJsoner together with their class.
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
import ru.valvonex.models.user.User

class UserObjectMap : ObjectMap<User> {
    /**
     * Each read takes the value produced by the write call in the same position. Reading out of
     * order would pair values with the wrong fields.
     */
    override fun read(obj: User, parcel: Parcel) {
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
        // Booleans use Serializer.readBoolean here and Serializer.writeBoolean in write as a
        // matched pair rather than a Parcel primitive, so both sides must keep using the helper.
        obj.is_debug = Serializer.readBoolean(parcel)
        obj.is_personalizable = Serializer.readBoolean(parcel)
        obj.lastname = parcel.readString()?.intern() ?: ""
        obj.mActiveProfileId = parcel.readLong()
        // The nested array and objects are read with their class passed in. This matches
        // Serializer.writeArray and Serializer.write at the same positions in write.
        obj.mProfiles = Serializer.readArray(parcel, Profile::class.java)
        obj.master_uid = parcel.readLong()
        obj.msisdn = parcel.readString()?.intern() ?: ""
        obj.payment_credentials = Serializer.read(parcel, PaymentCredentials::class.java)
        obj.pin = parcel.readString()?.intern() ?: ""
        obj.properties = Serializer.read(parcel, Properties::class.java)
        obj.session = parcel.readString()?.intern() ?: ""
        obj.subscribed = Serializer.readBoolean(parcel)
    }

    override fun write(obj: User, parcel: Parcel) {
        // Null strings are written as empty strings, so after a round trip a null field comes back
        // as an empty string rather than null.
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
        Serializer.writeArray(parcel, obj.mProfiles, Profile::class.java)
        parcel.writeLong(obj.master_uid)
        parcel.writeString(obj.msisdn ?: "")
        Serializer.write(parcel, obj.payment_credentials, PaymentCredentials::class.java)
        parcel.writeString(obj.pin ?: "")
        Serializer.write(parcel, obj.properties, Properties::class.java)
        parcel.writeString(obj.session ?: "")
        Serializer.writeBoolean(parcel, obj.subscribed)
    }

    override fun getCurrentVersion() = -1737953090
    override fun create() = User()
    override fun createArray(i: Int) = arrayOfNulls<User>(i)

    /**
     * Strings and primitives are assigned directly, and sharing Strings is harmless because they
     * are immutable. The profile array, payment credentials and properties go through Copier with
     * their class instead of plain assignment.
     */
    override fun clone(source: User): User {
        val cloned = create()
        cloned.appsflyerId = source.appsflyerId
        cloned.avatar = source.avatar
        cloned.birthday = source.birthday
        cloned.bonus = source.bonus
        cloned.confirmed = source.confirmed
        cloned.email = source.email
        cloned.email_real = source.email_real
        cloned.first_created = source.first_created
        cloned.firstname = source.firstname
        cloned.gender = source.gender
        cloned.id = source.id
        cloned.is_debug = source.is_debug
        cloned.is_personalizable = source.is_personalizable
        cloned.lastname = source.lastname
        cloned.mActiveProfileId = source.mActiveProfileId
        cloned.mProfiles = Copier.cloneArray(source.mProfiles, Profile::class.java)
        cloned.master_uid = source.master_uid
        cloned.msisdn = source.msisdn
        cloned.payment_credentials = Copier.cloneObject(source.payment_credentials, PaymentCredentials::class.java)
        cloned.pin = source.pin
        cloned.properties = Copier.cloneObject(source.properties, Properties::class.java)
        cloned.session = source.session
        cloned.subscribed = source.subscribed
        return cloned
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: User, json: JsonParser, node: JsonNode?): Boolean {
        // Matches by JSON key, so the branch order here is free and differs from the Parcel order.
        // Numbers and booleans go through the JacksonJsoner.tryParse helpers, and the nested
        // fields also receive the node. Returns true once a known key is assigned and false for
        // any other key.
        when (fieldName) {
            "bonus" -> obj.bonus = JacksonJsoner.tryParseFloat(json)
            "id" -> obj.id = JacksonJsoner.tryParseLong(json)
            "first_created" -> obj.first_created = JacksonJsoner.tryParseLong(json)
            "confirmed" -> obj.confirmed = JacksonJsoner.tryParseInteger(json)
            "mActiveProfileId" -> obj.mActiveProfileId = JacksonJsoner.tryParseLong(json)
            "gender" -> obj.gender = JacksonJsoner.tryParseInteger(json)
            "avatar" -> obj.avatar = json.getValueAsString()?.intern() ?: ""
            "appsflyerId" -> obj.appsflyerId = json.getValueAsString()?.intern() ?: ""
            "msisdn" -> obj.msisdn = json.getValueAsString()?.intern() ?: ""
            "pin" -> obj.pin = json.getValueAsString()?.intern() ?: ""
            "lastname" -> obj.lastname = json.getValueAsString()?.intern() ?: ""
            "firstname" -> obj.firstname = json.getValueAsString()?.intern() ?: ""
            "master_uid" -> obj.master_uid = JacksonJsoner.tryParseLong(json)
            "birthday" -> obj.birthday = json.getValueAsString()?.intern() ?: ""
            "email" -> obj.email = json.getValueAsString()?.intern() ?: ""
            "subscribed" -> obj.subscribed = JacksonJsoner.tryParseBoolean(json)
            "mProfiles" -> obj.mProfiles = JacksonJsoner.readArray(json, node, Profile::class.java)
            "email_real" -> obj.email_real = JacksonJsoner.tryParseInteger(json)
            "session" -> obj.session = json.getValueAsString()?.intern() ?: ""
            "payment_credentials" -> obj.payment_credentials = JacksonJsoner.readObject(json, node, PaymentCredentials::class.java)
            "is_personalizable" -> obj.is_personalizable = JacksonJsoner.tryParseBoolean(json)
            "properties" -> obj.properties = JacksonJsoner.readObject(json, node, Properties::class.java)
            "is_debug" -> obj.is_debug = JacksonJsoner.tryParseBoolean(json)
            else -> return false
        }

        return true
    }

    /**
     * Compares field by field. Strings, credentials and properties go through Objects.equals, so
     * two nulls count as equal. The profile array goes through Arrays.equals, which compares
     * element by element, and primitives are compared with ==.
     */
    override fun equals(obj1: User, obj2: User) =
        Objects.equals(obj1.appsflyerId, obj2.appsflyerId)
            && Objects.equals(obj1.avatar, obj2.avatar)
            && Objects.equals(obj1.birthday, obj2.birthday)
            && obj1.bonus == obj2.bonus
            && obj1.confirmed == obj2.confirmed
            && Objects.equals(obj1.email, obj2.email)
            && obj1.email_real == obj2.email_real
            && obj1.first_created == obj2.first_created
            && Objects.equals(obj1.firstname, obj2.firstname)
            && obj1.gender == obj2.gender
            && obj1.id == obj2.id
            && obj1.is_debug == obj2.is_debug
            && obj1.is_personalizable == obj2.is_personalizable
            && Objects.equals(obj1.lastname, obj2.lastname)
            && obj1.mActiveProfileId == obj2.mActiveProfileId
            && Arrays.equals(obj1.mProfiles, obj2.mProfiles)
            && obj1.master_uid == obj2.master_uid
            && Objects.equals(obj1.msisdn, obj2.msisdn)
            && Objects.equals(obj1.payment_credentials, obj2.payment_credentials)
            && Objects.equals(obj1.pin, obj2.pin)
            && Objects.equals(obj1.properties, obj2.properties)
            && Objects.equals(obj1.session, obj2.session)
            && obj1.subscribed == obj2.subscribed

    /**
     * Starts from 1 and multiplies by 31 before adding each field, so the same value placed in
     * different fields changes the result differently. Null strings and objects contribute 0
     * through Objects.hashCode.
     */
    override fun hashCode(obj: User): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.appsflyerId)
        result = 31 * result + Objects.hashCode(obj.avatar)
        result = 31 * result + Objects.hashCode(obj.birthday)
        // Float and Long fields are narrowed with toInt rather than hashed bit by bit. For
        // example, bonus 2.2f and 2.9f both contribute 2, and an id of 4294967297 contributes 1
        // because only the low 32 bits remain. Equal objects still hash alike, since equal values
        // narrow to the same Int.
        result = 31 * result + obj.bonus.toInt()
        result = 31 * result + obj.confirmed
        result = 31 * result + Objects.hashCode(obj.email)
        result = 31 * result + obj.email_real
        result = 31 * result + obj.first_created.toInt()
        result = 31 * result + Objects.hashCode(obj.firstname)
        result = 31 * result + obj.gender
        result = 31 * result + obj.id.toInt()
        // 1231 and 1237 are the values Java's Boolean.hashCode returns for true and false.
        result = 31 * result + if (obj.is_debug) 1231 else 1237
        result = 31 * result + if (obj.is_personalizable) 1231 else 1237
        result = 31 * result + Objects.hashCode(obj.lastname)
        result = 31 * result + obj.mActiveProfileId.toInt()
        // Arrays.hashCode combines the elements' hash codes, in line with the element-wise
        // Arrays.equals above, and a null array gives 0.
        result = 31 * result + Arrays.hashCode(obj.mProfiles)
        result = 31 * result + obj.master_uid.toInt()
        result = 31 * result + Objects.hashCode(obj.msisdn)
        result = 31 * result + Objects.hashCode(obj.payment_credentials)
        result = 31 * result + Objects.hashCode(obj.pin)
        result = 31 * result + Objects.hashCode(obj.properties)
        result = 31 * result + Objects.hashCode(obj.session)
        result = 31 * result + if (obj.subscribed) 1231 else 1237
        return result
    }

    /**
     * Arrays.toString prints the profiles' contents rather than the array's identity, while the
     * other nested objects rely on their own toString.
     */
    override fun toString(obj: User) = "{ _class_=ru.valvonex.models.user.User, appsflyerId=" + obj.appsflyerId + ", avatar=" + obj.avatar + ", birthday=" + obj.birthday + ", bonus=" + obj.bonus + ", confirmed=" + obj.confirmed + ", email=" + obj.email + ", email_real=" + obj.email_real + ", first_created=" + obj.first_created + ", firstname=" + obj.firstname + ", gender=" + obj.gender + ", id=" + obj.id + ", is_debug=" + obj.is_debug + ", is_personalizable=" + obj.is_personalizable + ", lastname=" + obj.lastname + ", mActiveProfileId=" + obj.mActiveProfileId + ", mProfiles=" + Arrays.toString(obj.mProfiles) + ", master_uid=" + obj.master_uid + ", msisdn=" + obj.msisdn + ", payment_credentials=" + obj.payment_credentials + ", pin=" + obj.pin + ", properties=" + obj.properties + ", session=" + obj.session + ", subscribed=" + obj.subscribed + " }"
}
