/*
 * Maps a General, whose only state is its pageElements array, between JSON, a Parcel and copies,
 * and gives it value equality, hashing and a text form. JSON reading goes field by field through
 * the read overload that takes a field name, while the Parcel overloads read and write the whole
 * array in one step. Every method consults only pageElements, so a new field has to be added to
 * each of them to be covered.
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
import ru.valvonex.models.billing.subscription.General
import ru.valvonex.models.billing.subscription.PageElement

class GeneralObjectMap : ObjectMap<General> {
    override fun getCurrentVersion(): Int = 457673430

    override fun create(): General = General()

    override fun createArray(size: Int): Array<General?> = arrayOfNulls(size)

    /**
     * Only "page_elements" is consumed; any other name returns false and leaves obj unchanged.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: General, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "page_elements" -> {
                obj.pageElements = JacksonJsoner.readArray(json, node, PageElement::class.java)

                return true
            }
        }

        return false
    }

    override fun read(obj: General, parcel: Parcel) {
        obj.pageElements = Serializer.readArray(parcel, PageElement::class.java)
    }

    override fun write(obj: General, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.pageElements, PageElement::class.java)
    }

    override fun clone(source: General): General {
        val clone = create()

        clone.pageElements = Copier.cloneArray(source.pageElements, PageElement::class.java)

        return clone
    }

    override fun hashCode(obj: General): Int {
        var result = 1

        // Arrays.hashCode of a null array is 0, so a General with no elements hashes to 31, which
        // agrees with equals, where two null arrays compare equal.
        result = result * 31 + Arrays.hashCode(obj.pageElements)

        return result
    }

    override fun equals(obj1: General, obj2: General): Boolean {
        var result: Boolean

        result = Arrays.equals(obj1.pageElements, obj2.pageElements)
        return result
    }

    override fun toString(obj: General): String {
        val buffer = StringBuilder()

        buffer.append("{ ")
        buffer.append("_class_=ru.valvonex.models.billing.subscription.General")
        buffer.append(", pageElements=").append(Arrays.toString(obj.pageElements))
        buffer.append(" }")

        return buffer.toString()
    }
}
