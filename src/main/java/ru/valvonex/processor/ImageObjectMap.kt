/*
 * Binds the Image model to JSON, to a Parcel stream and to value operations. create supplies a
 * blank Image, and the field-name read fills one property per call. The Parcel read and write
 * methods traverse content_format, id, path, type and url in one fixed order. The type property is
 * an ImageType enum: JacksonJsoner.readEnum converts it from its JSON string, and the Serializer
 * enum helpers carry it in the Parcel.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.ImageType
import java.io.IOException

class ImageObjectMap : ObjectMap<Image> {
    override fun create(): Image {
        return Image()
    }

    override fun createArray(size: Int): Array<Image?> {
        return arrayOfNulls(size)
    }

    /**
     * A recognised key returns true after its value is stored, and any other key returns false.
     * The key content_format keeps its underscore, matching the property name exactly. Text values
     * are interned, and a null value becomes an empty string.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Image, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "url" -> {
                obj.url = json.valueAsString?.intern() ?: ""
                return true
            }
            "path" -> {
                obj.path = json.valueAsString?.intern() ?: ""
                return true
            }
            "type" -> {
                obj.type = JacksonJsoner.readEnum(json.valueAsString, ImageType::class.java)
                return true
            }
            "content_format" -> {
                obj.content_format = json.valueAsString?.intern() ?: ""
                return true
            }
            else -> return false
        }
    }

    /**
     * The order here, from content_format to url, must stay identical to write, because the Parcel
     * holds only the values and no field names.
     */
    override fun read(obj: Image, parcel: Parcel) {
        obj.content_format = parcel.readString()?.intern() ?: ""
        obj.id = parcel.readInt()
        obj.path = parcel.readString()?.intern() ?: ""
        obj.type = ru.valvonex.mapping.Serializer.readEnum(parcel, ImageType::class.java)
        obj.url = parcel.readString()?.intern() ?: ""
    }

    /**
     * Null strings go out as empty strings, so they come back as empty strings rather than null.
     * The enum is handed to Serializer.writeEnum unchanged.
     */
    override fun write(obj: Image, parcel: Parcel) {
        parcel.writeString(obj.content_format ?: "")
        parcel.writeInt(obj.id)
        parcel.writeString(obj.path ?: "")
        ru.valvonex.mapping.Serializer.writeEnum(parcel, obj.type)
        parcel.writeString(obj.url ?: "")
    }

    override fun clone(source: Image): Image {
        val dest = Image()
        dest.content_format = source.content_format
        dest.id = source.id
        dest.path = source.path
        dest.type = source.type
        dest.url = source.url
        return dest
    }

    override fun hashCode(obj: Image): Int {
        var result = 1
        result = 31 * result + obj.content_format.hashCode()
        result = 31 * result + obj.id.hashCode()
        result = 31 * result + obj.path.hashCode()
        result = 31 * result + obj.type.hashCode()
        result = 31 * result + obj.url.hashCode()
        return result
    }

    override fun equals(obj1: Image, obj2: Image): Boolean {
        return obj1.content_format == obj2.content_format && obj1.id == obj2.id && obj1.path == obj2.path && obj1.type == obj2.type && obj1.url == obj2.url
    }

    override fun toString(obj: Image): String {
        return "{ _class_=ru.valvonex.models.content.Image, content_format=${obj.content_format}, id=${obj.id}, path=${obj.path}, type=${obj.type}, url=${obj.url} }"
    }

    override fun getCurrentVersion(): Int {
        return -1993915429
    }
}
