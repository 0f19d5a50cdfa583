/*
 * Maps AbTest, a record of three strings, to JSON, to Parcel and to copies, with value equality,
 * hashing and text. In every path a missing string becomes "" and read strings are interned.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Objects

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.abtests.AbTest

class AbTestObjectMap : ObjectMap<AbTest> {
    override fun create(): AbTest {
        return AbTest()
    }

    override fun createArray(size: Int): Array<AbTest?> {
        return arrayOfNulls<AbTest>(size)
    }

    override fun getCurrentVersion(): Int {
        return -1764861954
    }

    /**
     * Only group_code, test_code and value are taken from JSON. Any other name returns false and
     * leaves the object unchanged.
     */
    override fun read(fieldName: String, obj: AbTest, jp: JsonParser, node: JsonNode?): Boolean {
        return when (fieldName) {
            "group_code" -> {
                obj.group_code = jp.valueAsString?.intern() ?: ""
                true
            }
            "test_code" -> {
                obj.test_code = jp.valueAsString?.intern() ?: ""
                true
            }
            "value" -> {
                obj.value = jp.valueAsString?.intern() ?: ""
                true
            }
            else -> false
        }
    }

    /**
     * Reads the three strings in the same order write emits them: group_code, test_code, value.
     */
    override fun read(result: AbTest, parcel: Parcel) {
        result.group_code = parcel.readString()?.intern() ?: ""
        result.test_code = parcel.readString()?.intern() ?: ""
        result.value = parcel.readString()?.intern() ?: ""
    }

    /**
     * Null fields are written as "", so they come back as "" rather than null.
     */
    override fun write(obj: AbTest, dest: Parcel) {
        dest.writeString(obj.group_code ?: "")
        dest.writeString(obj.test_code ?: "")
        dest.writeString(obj.value ?: "")
    }

    /**
     * All three fields are strings, so this copy shares them instead of duplicating.
     */
    override fun clone(obj: AbTest): AbTest {
        val result = create()
        result.group_code = obj.group_code
        result.test_code = obj.test_code
        result.value = obj.value
        return result
    }

    /**
     * Hashing covers the same three fields as equals, and Objects.hashCode gives 0 for a null
     * field.
     */
    override fun hashCode(obj: AbTest): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.group_code)
        result = 31 * result + Objects.hashCode(obj.test_code)
        result = 31 * result + Objects.hashCode(obj.value)
        return result
    }

    override fun equals(obj1: AbTest, obj2: AbTest): Boolean {
        return Objects.equals(obj1.group_code, obj2.group_code)
                && Objects.equals(obj1.test_code, obj2.test_code)
                && Objects.equals(obj1.value, obj2.value)
    }

    override fun toString(obj: AbTest): String {
        return "{ _class_=ru.valvonex.models.abtests.AbTest" +
                ", group_code=" + Objects.toString(obj.group_code) +
                ", test_code=" + Objects.toString(obj.test_code) +
                ", value=" + Objects.toString(obj.value) + " }"
    }
}
