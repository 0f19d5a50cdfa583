/*
 * Maps AbTestsAndBucket (an AbProfile array plus a bucket number) to JSON, to Parcel and to
 * copies, with value equality, hashing and text. Profiles are handed to JacksonJsoner, Serializer
 * and Copier with AbProfile as the element class.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Arrays

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.abtests.AbProfile
import ru.valvonex.models.abtests.AbTestsAndBucket

class AbTestsAndBucketObjectMap : ObjectMap<AbTestsAndBucket> {
    override fun create(): AbTestsAndBucket {
        return AbTestsAndBucket()
    }

    override fun createArray(size: Int): Array<AbTestsAndBucket?> {
        return arrayOfNulls<AbTestsAndBucket>(size)
    }

    override fun getCurrentVersion(): Int {
        return -104300599
    }

    /**
     * Recognises profiles and user_ab_bucket. Any other field name returns false for the caller to
     * handle.
     */
    override fun read(fieldName: String, obj: AbTestsAndBucket, jp: JsonParser, node: JsonNode?): Boolean {
        return when (fieldName) {
            "profiles" -> {
                obj.profiles = JacksonJsoner.readArray(jp, node, AbProfile::class.java)
                true
            }
            "user_ab_bucket" -> {
                obj.user_ab_bucket = JacksonJsoner.tryParseInteger(jp)
                true
            }
            else -> false
        }
    }

    /**
     * The profiles array comes first and the bucket second, matching write. Swapping either method
     * alone would misread the parcel.
     */
    override fun read(result: AbTestsAndBucket, parcel: Parcel) {
        result.profiles = Serializer.readArray(parcel, AbProfile::class.java)
        result.user_ab_bucket = parcel.readInt()
    }

    override fun write(obj: AbTestsAndBucket, dest: Parcel) {
        Serializer.writeArray(dest, obj.profiles, AbProfile::class.java)
        dest.writeInt(obj.user_ab_bucket)
    }

    /**
     * The profiles array is cloned element by element through Copier, so changes to the copy's
     * profiles do not reach the source array.
     */
    override fun clone(obj: AbTestsAndBucket): AbTestsAndBucket {
        val result = create()
        result.profiles = Copier.cloneArray(obj.profiles, AbProfile::class.java)
        result.user_ab_bucket = obj.user_ab_bucket
        return result
    }

    /**
     * Arrays.hashCode and Arrays.equals compare the profiles element by element, using each
     * AbProfile's own hashCode and equals, and treat two null arrays as equal.
     */
    override fun hashCode(obj: AbTestsAndBucket): Int {
        var result = 1
        result = 31 * result + Arrays.hashCode(obj.profiles)
        result = 31 * result + obj.user_ab_bucket
        return result
    }

    override fun equals(obj1: AbTestsAndBucket, obj2: AbTestsAndBucket): Boolean {
        return Arrays.equals(obj1.profiles, obj2.profiles)
                && obj1.user_ab_bucket == obj2.user_ab_bucket
    }

    override fun toString(obj: AbTestsAndBucket): String {
        return "{ _class_=ru.valvonex.models.abtests.AbTestsAndBucket" +
                ", profiles=" + Arrays.toString(obj.profiles) +
                ", user_ab_bucket=" + obj.user_ab_bucket + " }"
    }
}
