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
import ru.valvonex.models.metagenre.MetaGenreImage

/**
 * Reads and writes MetaGenreImage: its @Value fields by JSON key, and in this order in a parcel.
 */
class MetaGenreImageObjectMap : ObjectMap<MetaGenreImage> {
    override fun getCurrentVersion(): Int = -603954531

    override fun create(): MetaGenreImage = MetaGenreImage()

    override fun createArray(capacity: Int): Array<MetaGenreImage?> = arrayOfNulls(capacity)

    override fun read(key: String, obj: MetaGenreImage, json: JsonParser, node: JsonNode?): Boolean {
        when (key) {
            "url" -> obj.url = json.valueAsString?.intern() ?: ""
            "content_format" -> obj.content_format = json.valueAsString?.intern() ?: ""
            else -> return false
        }
        return true
    }

    override fun read(obj: MetaGenreImage, parcel: Parcel) {
        obj.url = parcel.readString()?.intern() ?: ""
        obj.content_format = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: MetaGenreImage, parcel: Parcel) {
        parcel.writeString(obj.url ?: "")
        parcel.writeString(obj.content_format ?: "")
    }

    override fun clone(source: MetaGenreImage): MetaGenreImage {
        val result = create()
        result.url = source.url
        result.content_format = source.content_format
        return result
    }

    override fun equals(obj1: MetaGenreImage, obj2: MetaGenreImage): Boolean {
        return obj1.url == obj2.url
                && obj1.content_format == obj2.content_format
    }

    override fun hashCode(obj: MetaGenreImage): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.url)
        result = 31 * result + Objects.hashCode(obj.content_format)
        return result
    }

    override fun toString(obj: MetaGenreImage): String {
        return "{ _class_=ru.valvonex.models.metagenre.MetaGenreImage" +
                ", url=" + Objects.toString(obj.url) +
                ", content_format=" + Objects.toString(obj.content_format) + " }"
    }
}
