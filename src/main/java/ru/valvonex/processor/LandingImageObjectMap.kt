/*
 * Converts LandingImage, which holds a url, a content_format text and integer width and height,
 * between JSON, a Parcel and copies. It also provides matching equality, hashing and text output.
 * The Parcel read and write move the four properties in one fixed alphabetical sequence and must
 * change together.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.landing.LandingImage

class LandingImageObjectMap : ObjectMap<LandingImage> {
    override fun getCurrentVersion(): Int {
        return -1450194804
    }

    override fun create(): LandingImage {
        return LandingImage()
    }

    override fun createArray(size: Int): Array<LandingImage?> {
        return arrayOfNulls(size)
    }

    /**
     * Returns true only for the four known keys. Text values are interned with null turned into an
     * empty string, and the dimensions go through tryParseInteger.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: LandingImage, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "url" -> {
                obj.url = json.valueAsString?.intern().orEmpty()
            }
            "content_format" -> {
                obj.content_format = json.valueAsString?.intern().orEmpty()
            }
            "width" -> {
                obj.width = JacksonJsoner.tryParseInteger(json)
            }
            "height" -> {
                obj.height = JacksonJsoner.tryParseInteger(json)
            }
            else -> return false
        }
        return true
    }

    /**
     * The order content_format, height, url, width must match write exactly, because strings and
     * ints are read back without field names.
     */
    override fun read(obj: LandingImage, parcel: Parcel) {
        obj.content_format = parcel.readString()?.intern().orEmpty()
        obj.height = parcel.readInt()
        obj.url = parcel.readString()?.intern().orEmpty()
        obj.width = parcel.readInt()
    }

    /**
     * Null strings are written as empty ones, so they come back from read as empty strings.
     */
    override fun write(obj: LandingImage, parcel: Parcel) {
        parcel.writeString(obj.content_format.orEmpty())
        parcel.writeInt(obj.height)
        parcel.writeString(obj.url.orEmpty())
        parcel.writeInt(obj.width)
    }

    /**
     * Every property is a String or an Int, and strings are immutable, so plain assignment gives
     * the clone nothing that can change through the source.
     */
    override fun clone(source: LandingImage): LandingImage {
        val clone = create()
        clone.content_format = source.content_format
        clone.height = source.height
        clone.url = source.url
        clone.width = source.width
        return clone
    }

    override fun equals(obj1: LandingImage, obj2: LandingImage): Boolean {
        return obj1.content_format == obj2.content_format &&
                obj1.height == obj2.height &&
                obj1.url == obj2.url &&
                obj1.width == obj2.width
    }

    override fun toString(obj: LandingImage): String {
        return "{ _class_=ru.valvonex.models.landing.LandingImage, content_format=${obj.content_format}, " +
                "height=${obj.height}, " +
                "url=${obj.url}, " +
                "width=${obj.width} }"
    }

    /**
     * With content_format "a", height 2, url "a" and width 3 the steps give 31 + 97 = 128, then
     * 128 * 31 + 2 = 3970, then 3970 * 31 + 97 = 123167, then 123167 * 31 + 3 = 3818180.
     */
    override fun hashCode(obj: LandingImage): Int {
        var result = 31 + obj.content_format.hashCode()
        result = 31 * result + obj.height
        result = 31 * result + obj.url.hashCode()
        result = 31 * result + obj.width
        return result
    }
}
