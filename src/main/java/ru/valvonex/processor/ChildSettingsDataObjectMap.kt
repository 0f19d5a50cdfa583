/*
 * Maps ChildSettingsData to and from JSON and a Parcel stream, and gives it clone, hash, equality
 * and string forms. It covers nine fields: three ints, an int array, a GENDER enum, three flags
 * and a ProfileAvatar object. Parcel read and write handle the fields in one shared order, which
 * must stay in step between the two methods. The collectionIds array is treated by content
 * throughout, through Arrays in hashing, equality and printing and through copyOf in cloning.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Arrays
import java.util.Objects
import ru.valvonex.constants.Constants.GENDER
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.auth.ProfileAvatar
import ru.valvonex.models.profilewatching.ChildSettingsData

class ChildSettingsDataObjectMap : ObjectMap<ChildSettingsData> {
    override fun create(): ChildSettingsData = ChildSettingsData()
    override fun createArray(size: Int): Array<ChildSettingsData?> = arrayOfNulls(size)
    override fun getCurrentVersion(): Int = -2123517600
    /**
     * Returns true after setting the field named fieldName, or false for any other name. gender is
     * looked up from the current token's text through readEnum against GENDER; the int fields go
     * through tryParseInteger.
     */
    override fun read(fieldName: String, obj: ChildSettingsData, jp: JsonParser,
                      node: JsonNode?): Boolean {
        when (fieldName) {
            "ageRestrictionId" -> obj.ageRestrictionId = JacksonJsoner.tryParseInteger(jp)
            "collectionIds" -> obj.collectionIds = JacksonJsoner.readIntArray(jp)
            "gender" -> obj.gender = JacksonJsoner.readEnum(jp.valueAsString, GENDER::class.java)
            "isAgeNotSet" -> obj.isAgeNotSet = JacksonJsoner.tryParseBoolean(jp)
            "isEdit" -> obj.isEdit = JacksonJsoner.tryParseBoolean(jp)
            "isProfileCreated" -> obj.isProfileCreated = JacksonJsoner.tryParseBoolean(jp)
            "monthOfBirth" -> obj.monthOfBirth = JacksonJsoner.tryParseInteger(jp)
            "profileAvatar" -> obj.profileAvatar = JacksonJsoner.readObject(jp, node, ProfileAvatar::class.java)
            "yearsOld" -> obj.yearsOld = JacksonJsoner.tryParseInteger(jp)
            else -> return false
        }
        return true
    }

    /**
     * Reads from dest in exactly the order write emits. The ints use dest.readInt directly while
     * the array, enum, flags and avatar go through Serializer, so a mismatch in either method
     * shifts every later field.
     */
    override fun read(obj: ChildSettingsData, dest: Parcel): Unit {
        obj.ageRestrictionId = dest.readInt()
        obj.collectionIds = Serializer.readIntArray(dest)
        obj.gender = Serializer.readEnum(dest, GENDER::class.java)
        obj.isAgeNotSet = Serializer.readBoolean(dest)
        obj.isEdit = Serializer.readBoolean(dest)
        obj.isProfileCreated = Serializer.readBoolean(dest)
        obj.monthOfBirth = dest.readInt()
        obj.profileAvatar = Serializer.read(dest, ProfileAvatar::class.java)
        obj.yearsOld = dest.readInt()
    }

    /**
     * Emits ageRestrictionId, collectionIds, gender, the three flags, monthOfBirth, profileAvatar
     * and then yearsOld. The read method consumes them in this same sequence.
     */
    override fun write(obj: ChildSettingsData, dest: Parcel): Unit {
        dest.writeInt(obj.ageRestrictionId)
        Serializer.writeIntArray(dest, obj.collectionIds)
        Serializer.writeEnum(dest, obj.gender)
        Serializer.writeBoolean(dest, obj.isAgeNotSet)
        Serializer.writeBoolean(dest, obj.isEdit)
        Serializer.writeBoolean(dest, obj.isProfileCreated)
        dest.writeInt(obj.monthOfBirth)
        Serializer.write(dest, obj.profileAvatar, ProfileAvatar::class.java)
        dest.writeInt(obj.yearsOld)
    }

    override fun clone(original: ChildSettingsData): ChildSettingsData {
        val clone_ = create()
        clone_.ageRestrictionId = original.ageRestrictionId
        // A non-null array is copied with copyOf to its own length, so the clone never shares the
        // original's int array. A null array stays null.
        clone_.collectionIds = if (original.collectionIds == null)
            null
        else
            original.collectionIds?.copyOf(original.collectionIds!!.size)
        // Enum constants are single instances, so assigning the same reference keeps the clone
        // independent.
        clone_.gender = original.gender
        clone_.isAgeNotSet = original.isAgeNotSet
        clone_.isEdit = original.isEdit
        clone_.isProfileCreated = original.isProfileCreated
        clone_.monthOfBirth = original.monthOfBirth
        clone_.profileAvatar = Copier.cloneObject(original.profileAvatar, ProfileAvatar::class.java)
        clone_.yearsOld = original.yearsOld
        return clone_
    }

    /**
     * Arrays.hashCode hashes collectionIds by its elements, matching Arrays.equals in equals, and
     * gives 0 for null. Int fields are added as they are. For example, an ageRestrictionId of 3
     * turns the starting 1 into 31*1+3 = 34.
     */
    override fun hashCode(obj: ChildSettingsData): Int {
        var result = 1
        result = 31 * result + obj.ageRestrictionId
        result = 31 * result + Arrays.hashCode(obj.collectionIds)
        result = 31 * result + Objects.hashCode(obj.gender)
        result = 31 * result + if (obj.isAgeNotSet) 1231 else 1237
        result = 31 * result + if (obj.isEdit) 1231 else 1237
        result = 31 * result + if (obj.isProfileCreated) 1231 else 1237
        result = 31 * result + obj.monthOfBirth
        result = 31 * result + Objects.hashCode(obj.profileAvatar)
        result = 31 * result + obj.yearsOld
        return result
    }

    /**
     * Arrays.equals compares collectionIds element by element and treats two null arrays as equal.
     * The whole chain stops at the first field that differs.
     */
    override fun equals(obj1: ChildSettingsData, obj2: ChildSettingsData): Boolean {
        return obj1.ageRestrictionId == obj2.ageRestrictionId && Arrays.equals(obj1.collectionIds, obj2.collectionIds) && java.util.Objects.equals(obj1.gender, obj2.gender) && obj1.isAgeNotSet == obj2.isAgeNotSet && obj1.isEdit == obj2.isEdit && obj1.isProfileCreated == obj2.isProfileCreated && obj1.monthOfBirth == obj2.monthOfBirth && java.util.Objects.equals(obj1.profileAvatar, obj2.profileAvatar) && obj1.yearsOld == obj2.yearsOld
    }

    override fun toString(obj: ChildSettingsData): String {
        val result = StringBuilder()
        result.append("{ _class_=ru.valvonex.models.profilewatching.ChildSettingsData")
        result.append(", ageRestrictionId=").append(obj.ageRestrictionId)
        // Arrays.toString prints the elements, as in "[1, 2]", or "null" when the array is
        // missing.
        result.append(", collectionIds=").append(Arrays.toString(obj.collectionIds))
        result.append(", gender=").append(java.util.Objects.toString(obj.gender))
        result.append(", isAgeNotSet=").append(obj.isAgeNotSet)
        result.append(", isEdit=").append(obj.isEdit)
        result.append(", isProfileCreated=").append(obj.isProfileCreated)
        result.append(", monthOfBirth=").append(obj.monthOfBirth)
        result.append(", profileAvatar=").append(java.util.Objects.toString(obj.profileAvatar))
        result.append(", yearsOld=").append(obj.yearsOld)
        result.append(" }")
        return result.toString()
    }
}
