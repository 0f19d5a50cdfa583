/*
 * Maps ViewProperties, four Int fields plus an optional Int array, between JSON, a Parcel and
 * value operations. JSON fields arrive by name in any order and are set one at a time. Parcel data
 * carries no names, so write and read must produce and consume height, location, paddingLeft,
 * paddingRight, width in the same sequence. The array field is the one place where copying,
 * hashing, comparison and printing go through java.util.Arrays instead of plain Int operations.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.ViewProperties
import java.io.IOException
import java.util.Arrays

class ViewPropertiesObjectMap : ObjectMap<ViewProperties> {
    override fun create(): ViewProperties {
        return ViewProperties()
    }

    override fun createArray(size: Int): Array<ViewProperties?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String, obj: ViewProperties,
        json: JsonParser, node: JsonNode?
    ): Boolean {
        // Each recognised name replaces its field with the parsed value and returns true; an
        // unrecognised name returns false and leaves obj untouched.
        when (fieldName) {
            "location" -> {
                obj.location = JacksonJsoner.readIntArray(json)
            }

            "height" -> {
                obj.height = JacksonJsoner.tryParseInteger(json)
            }

            "paddingLeft" -> {
                obj.paddingLeft = JacksonJsoner.tryParseInteger(json)
            }

            "paddingRight" -> {
                obj.paddingRight = JacksonJsoner.tryParseInteger(json)
            }

            "width" -> {
                obj.width = JacksonJsoner.tryParseInteger(json)
            }

            else -> return false
        }
        return true
    }

    override fun read(obj: ViewProperties, parcel: Parcel) {
        obj.height = parcel.readInt()
        // The array is read second, between height and paddingLeft, mirroring write, and takes
        // whatever Serializer.readIntArray consumes.
        obj.location = Serializer.readIntArray(parcel)
        obj.paddingLeft = parcel.readInt()
        obj.paddingRight = parcel.readInt()
        obj.width = parcel.readInt()
    }

    override fun write(obj: ViewProperties, parcel: Parcel) {
        parcel.writeInt(obj.height)
        Serializer.writeIntArray(parcel, obj.location)
        parcel.writeInt(obj.paddingLeft)
        parcel.writeInt(obj.paddingRight)
        parcel.writeInt(obj.width)
    }

    override fun getCurrentVersion(): Int = -420790598

    override fun clone(source: ViewProperties): ViewProperties {
        val clone = create()
        clone.height = source.height
        // The array is copied so the clone and the source never share one; a null location stays
        // null through the safe call.
        clone.location = source.location?.clone()
        clone.paddingLeft = source.paddingLeft
        clone.paddingRight = source.paddingRight
        clone.width = source.width
        return clone
    }

    override fun hashCode(obj: ViewProperties): Int {
        var result = 1
        result = 31 * result + obj.height
        // Arrays.hashCode hashes content and gives 0 for a null array, so equal contents yield
        // equal hashes.
        result = 31 * result + Arrays.hashCode(obj.location)
        result = 31 * result + obj.paddingLeft
        result = 31 * result + obj.paddingRight
        result = 31 * result + obj.width
        return result
    }

    override fun equals(obj1: ViewProperties, obj2: ViewProperties): Boolean {
        // Arrays.equals compares element by element and treats two null arrays as equal, which
        // matches the hash above.
        return obj1.height == obj2.height && Arrays.equals(
            obj1.location,
            obj2.location
        ) && obj1.paddingLeft == obj2.paddingLeft && obj1.paddingRight == obj2.paddingRight && obj1.width == obj2.width
    }

    override fun toString(obj: ViewProperties): String {
        return "{ _class_=ru.valvonex.models.ViewProperties" + ", height=" + obj.height + ", location=" + Arrays.toString(
            obj.location
        ) + ", paddingLeft=" + obj.paddingLeft + ", paddingRight=" + obj.paddingRight + ", width=" + obj.width + " }"
    }
}
