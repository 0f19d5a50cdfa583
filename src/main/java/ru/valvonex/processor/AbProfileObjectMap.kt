/*
 * Maps AbProfile to JSON, to Parcel and to copies, and supplies value equality, hashing and text.
 * JSON fields are matched by name in any order. The parcel read and write must use the same fixed
 * field order. Nested AbTest arrays go through JacksonJsoner, Serializer and Copier.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Arrays
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.abtests.AbProfile
import ru.valvonex.models.abtests.AbTest

class AbProfileObjectMap : ObjectMap<AbProfile> {
    override fun create(): AbProfile {
        return AbProfile()
    }

    override fun createArray(size: Int): Array<AbProfile?> {
        return arrayOfNulls<AbProfile>(size)
    }

    override fun getCurrentVersion(): Int {
        return 1846630475
    }

    /**
     * Returns true when the name matches a known field, and false otherwise, so the caller can
     * handle unknown keys. A missing kind string is stored as "".
     */
    override fun read(fieldName: String, obj: AbProfile, jp: JsonParser, node: JsonNode?): Boolean {
        return when (fieldName) {
            "actual_app_version" -> {
                obj.actual_app_version = JacksonJsoner.tryParseInteger(jp)
                true
            }
            "uid" -> {
                obj.uid = JacksonJsoner.tryParseInteger(jp)
                true
            }
            "kind" -> {
                obj.kind = jp.valueAsString?.intern() ?: ""
                true
            }
            "current" -> {
                obj.current = JacksonJsoner.tryParseBoolean(jp)
                true
            }
            "user_ab_tests" -> {
                obj.user_ab_tests = JacksonJsoner.readArray(jp, node, AbTest::class.java)
                true
            }
            else -> false
        }
    }

    /**
     * Field order must mirror write exactly: actual_app_version, current, kind, uid,
     * user_ab_tests. Any reordering in one method without the other would shift every later value.
     */
    override fun read(result: AbProfile, parcel: Parcel) {
        result.actual_app_version = parcel.readInt()
        result.current = Serializer.readBoolean(parcel)
        result.kind = parcel.readString()?.intern() ?: ""
        result.uid = parcel.readInt()
        result.user_ab_tests = Serializer.readArray(parcel, AbTest::class.java)
    }

    override fun write(obj: AbProfile, dest: Parcel) {
        dest.writeInt(obj.actual_app_version)
        Serializer.writeBoolean(dest, obj.current)
        // A null kind is written as "". After a round trip, kind therefore reads back as "" rather
        // than null.
        dest.writeString(obj.kind ?: "")
        dest.writeInt(obj.uid)
        Serializer.writeArray(dest, obj.user_ab_tests, AbTest::class.java)
    }

    /**
     * Scalars and the kind string are shared as is, while the test array is rebuilt with
     * Copier.cloneArray.
     */
    override fun clone(obj: AbProfile): AbProfile {
        val result = create()
        result.actual_app_version = obj.actual_app_version
        result.current = obj.current
        result.kind = obj.kind
        result.uid = obj.uid
        result.user_ab_tests = Copier.cloneArray(obj.user_ab_tests, AbTest::class.java)
        return result
    }

    /**
     * Hashing uses a 31-multiplier chain over the same fields that equals compares, so equal
     * profiles hash alike. A boolean adds 1231 for true and 1237 for false.
     */
    override fun hashCode(obj: AbProfile): Int {
        var result = 1
        result = 31 * result + obj.actual_app_version
        result = 31 * result + if (obj.current) 1231 else 1237
        result = 31 * result + Objects.hashCode(obj.kind)
        result = 31 * result + obj.uid
        // Arrays.hashCode and Arrays.equals rely on each AbTest element's own hashCode and equals.
        result = 31 * result + Arrays.hashCode(obj.user_ab_tests)
        return result
    }

    override fun equals(obj1: AbProfile, obj2: AbProfile): Boolean {
        return obj1.actual_app_version == obj2.actual_app_version
                && obj1.current == obj2.current
                && Objects.equals(obj1.kind, obj2.kind)
                && obj1.uid == obj2.uid
                && Arrays.equals(obj1.user_ab_tests, obj2.user_ab_tests)
    }

    override fun toString(obj: AbProfile): String {
        return "{ _class_=ru.valvonex.models.abtests.AbProfile" +
                ", actual_app_version=" + obj.actual_app_version +
                ", current=" + obj.current +
                ", kind=" + Objects.toString(obj.kind) +
                ", uid=" + obj.uid +
                ", user_ab_tests=" + Arrays.toString(obj.user_ab_tests) + " }"
    }
}
