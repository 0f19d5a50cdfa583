/*
 * Converts PromoImage, which carries an id, a url and a content_format, between JSON, a Parcel and
 * copies, and gives it content-based equality, hashing and text output. The Parcel read and write
 * order the fields alphabetically and must stay in step. The JSON read accepts three names and
 * reports any other as unhandled.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.promo.PromoImage

class PromoImageObjectMap : ObjectMap<PromoImage> {
    public override fun create(): PromoImage {
        return PromoImage()
    }

    public override fun createArray(length: Int): Array<PromoImage?> {
        return arrayOfNulls<PromoImage?>(length)
    }

    /**
     * Stores a recognised field and returns true. For any other name it reads nothing from the
     * parser and returns false.
     */
    @Throws(IOException::class)
    public override fun read(fieldName: String, obj: PromoImage, parser: JsonParser, objectNode: JsonNode?): Boolean {
        when (fieldName) {
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(parser)
                return true
            }

            "url" -> {
                obj.url = parser.getValueAsString()?.intern() ?: ""
                return true
            }

            "content_format" -> {
                obj.content_format = parser.getValueAsString()?.intern() ?: ""
                return true
            }
        }
        return false
    }

    /**
     * Reads in the order content_format, id, url, mirroring write. A null id was written as 0, so
     * it comes back as 0 rather than null.
     */
    public override fun read(obj: PromoImage, parcel: Parcel) {
        obj.content_format = parcel.readString()?.intern() ?: ""
        obj.id = parcel.readInt()
        obj.url = parcel.readString()?.intern() ?: ""
    }

    public override fun write(obj: PromoImage, parcel: Parcel) {
        parcel.writeString(obj.content_format ?: "")
        // id is nullable here. A null id is written as 0 because the int slot in the Parcel cannot
        // hold null.
        parcel.writeInt(obj.id ?: 0)
        parcel.writeString(obj.url ?: "")
    }

    public override fun clone(original: PromoImage): PromoImage {
        val clone: PromoImage = PromoImage()
        clone.content_format = original.content_format
        // id is the only field handed to Copier. The two strings are shared references.
        clone.id = Copier.cloneObject<Int?>(original.id, Int::class.javaObjectType)
        clone.url = original.url
        return clone
    }

    /**
     * Objects.hashCode maps each null to 0. An image with all three fields null therefore hashes
     * to 1*31*31*31 = 29791.
     */
    public override fun hashCode(obj: PromoImage): Int {
        var result = 1
        result = result * 31 + java.util.Objects.hashCode(obj.content_format)
        result = result * 31 + java.util.Objects.hashCode(obj.id)
        result = result * 31 + java.util.Objects.hashCode(obj.url)
        return result
    }

    public override fun equals(obj: PromoImage, another: PromoImage): Boolean {
        return java.util.Objects.equals(obj.content_format, another.content_format)
                && java.util.Objects.equals(obj.id, another.id)
                && java.util.Objects.equals(obj.url, another.url)
    }

    /**
     * Nulls print as the text null through Objects.toString.
     */
    public override fun toString(obj: PromoImage): String {
        return ("{ _class_=ru.valvonex.models.promo.PromoImage"
                + ", content_format=" + java.util.Objects.toString(obj.content_format)
                + ", id=" + java.util.Objects.toString(obj.id)
                + ", url=" + java.util.Objects.toString(obj.url)
                + " }")
    }

    public override fun getCurrentVersion(): Int {
        return -581293130
    }
}
