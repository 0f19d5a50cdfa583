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
import ru.valvonex.models.content.VideoPersonBlock

/**
 * Reads and writes VideoPersonBlock: its @Value fields by JSON key, and in this order in a parcel.
 */
class VideoPersonBlockObjectMap : ObjectMap<VideoPersonBlock> {
    override fun getCurrentVersion(): Int = -344574436

    override fun create(): VideoPersonBlock = VideoPersonBlock()

    override fun createArray(capacity: Int): Array<VideoPersonBlock?> = arrayOfNulls(capacity)

    override fun read(key: String, obj: VideoPersonBlock, json: JsonParser, node: JsonNode?): Boolean {
        when (key) {
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "title" -> obj.title = json.valueAsString?.intern() ?: ""
            "description" -> obj.description = json.valueAsString?.intern() ?: ""
            "catalogue" -> obj.catalogue = JacksonJsoner.readArray(json, node, ru.valvonex.models.content.CardlistContent::class.java)
            else -> return false
        }
        return true
    }

    override fun read(obj: VideoPersonBlock, parcel: Parcel) {
        obj.id = parcel.readInt()
        obj.title = parcel.readString()?.intern() ?: ""
        obj.description = parcel.readString()?.intern() ?: ""
        obj.catalogue = Serializer.readArray(parcel, ru.valvonex.models.content.CardlistContent::class.java)
    }

    override fun write(obj: VideoPersonBlock, parcel: Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeString(obj.title ?: "")
        parcel.writeString(obj.description ?: "")
        Serializer.writeArray(parcel, obj.catalogue, ru.valvonex.models.content.CardlistContent::class.java)
    }

    override fun clone(source: VideoPersonBlock): VideoPersonBlock {
        val result = create()
        result.id = source.id
        result.title = source.title
        result.description = source.description
        result.catalogue = Copier.cloneArray(source.catalogue, ru.valvonex.models.content.CardlistContent::class.java)
        return result
    }

    override fun equals(obj1: VideoPersonBlock, obj2: VideoPersonBlock): Boolean {
        return obj1.id == obj2.id
                && obj1.title == obj2.title
                && obj1.description == obj2.description
                && Arrays.equals(obj1.catalogue, obj2.catalogue)
    }

    override fun hashCode(obj: VideoPersonBlock): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.id)
        result = 31 * result + Objects.hashCode(obj.title)
        result = 31 * result + Objects.hashCode(obj.description)
        result = 31 * result + Arrays.hashCode(obj.catalogue)
        return result
    }

    override fun toString(obj: VideoPersonBlock): String {
        return "{ _class_=ru.valvonex.models.content.VideoPersonBlock" +
                ", id=" + Objects.toString(obj.id) +
                ", title=" + Objects.toString(obj.title) +
                ", description=" + Objects.toString(obj.description) +
                ", catalogue=" + Arrays.toString(obj.catalogue) + " }"
    }
}
