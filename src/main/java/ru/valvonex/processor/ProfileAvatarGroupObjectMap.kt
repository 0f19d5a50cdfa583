/*
 * Maps ProfileAvatarGroup, an array of ProfileAvatar plus an integer id, between JSON, a Parcel
 * and copies. The avatar array goes through JacksonJsoner, Serializer and Copier with
 * ProfileAvatar::class.java, while the id is a plain int. Both directions of the Parcel layout put
 * the avatars first and then the id.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import java.util.Arrays
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.auth.ProfileAvatar
import ru.valvonex.models.auth.ProfileAvatarGroup

class ProfileAvatarGroupObjectMap : ObjectMap<ProfileAvatarGroup> {
    override fun create(): ProfileAvatarGroup {
        return ProfileAvatarGroup()
    }

    override fun createArray(size: Int): Array<ProfileAvatarGroup?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ProfileAvatarGroup, json: JsonParser, node: JsonNode?): Boolean {
        // Only avatars and id are accepted, and any other name returns false.
        when (fieldName) {
            "avatars" -> obj.avatars =
                JacksonJsoner.readArray(json, node, ProfileAvatar::class.java)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            else -> return false
        }
        return true
    }

    override fun read(obj: ProfileAvatarGroup, parcel: Parcel) {
        obj.avatars = Serializer.readArray(parcel, ProfileAvatar::class.java)
        // The id follows the avatar array in the parcel, as in write.
        obj.id = parcel.readInt()
    }

    override fun write(obj: ProfileAvatarGroup, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.avatars, ProfileAvatar::class.java)
        parcel.writeInt(obj.id)
    }

    override fun clone(source: ProfileAvatarGroup): ProfileAvatarGroup {
        val obj = create()
        obj.avatars = Copier.cloneArray(source.avatars, ProfileAvatar::class.java)
        obj.id = source.id
        return obj
    }

    override fun hashCode(obj: ProfileAvatarGroup): Int {
        var result = 1
        result = 31 * result + Arrays.hashCode(obj.avatars)
        // Example: an empty avatar array hashes to 1 under Arrays.hashCode, so with id 7 the
        // result is 31*(31+1)+7=999.
        result = 31 * result + obj.id
        return result
    }

    override fun equals(obj1: ProfileAvatarGroup, obj2: ProfileAvatarGroup): Boolean {
        // Arrays.equals compares the avatars element by element, so two groups holding equal but
        // separate arrays are equal.
        return Arrays.equals(obj1.avatars, obj2.avatars) && obj1.id == obj2.id
    }

    override fun toString(obj: ProfileAvatarGroup): String {
        return ("{ _class_=ru.valvonex.models.auth.ProfileAvatarGroup"
                + ", avatars=" + Arrays.toString(obj.avatars)
                + ", id=" + obj.id + " }")
    }

    override fun getCurrentVersion(): Int = 2021952729
}
