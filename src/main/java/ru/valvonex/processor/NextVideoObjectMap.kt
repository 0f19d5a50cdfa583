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
import ru.valvonex.models.content.NextVideo

/**
 * Reads and writes NextVideo: its @Value fields by JSON key, and in this order in a parcel.
 */
class NextVideoObjectMap : ObjectMap<NextVideo> {
    override fun getCurrentVersion(): Int = -1890720947

    override fun create(): NextVideo = NextVideo()

    override fun createArray(capacity: Int): Array<NextVideo?> = arrayOfNulls(capacity)

    override fun read(key: String, obj: NextVideo, json: JsonParser, node: JsonNode?): Boolean {
        when (key) {
            "video" -> obj.video = JacksonJsoner.readObject(json, node, ru.valvonex.models.content.Video::class.java)
            else -> return false
        }
        return true
    }

    override fun read(obj: NextVideo, parcel: Parcel) {
        obj.video = Serializer.read(parcel, ru.valvonex.models.content.Video::class.java)
    }

    override fun write(obj: NextVideo, parcel: Parcel) {
        Serializer.write(parcel, obj.video, ru.valvonex.models.content.Video::class.java)
    }

    override fun clone(source: NextVideo): NextVideo {
        val result = create()
        result.video = Copier.cloneObject(source.video, ru.valvonex.models.content.Video::class.java)
        return result
    }

    override fun equals(obj1: NextVideo, obj2: NextVideo): Boolean {
        return obj1.video == obj2.video
    }

    override fun hashCode(obj: NextVideo): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.video)
        return result
    }

    override fun toString(obj: NextVideo): String {
        return "{ _class_=ru.valvonex.models.content.NextVideo" +
                ", video=" + Objects.toString(obj.video) + " }"
    }
}
