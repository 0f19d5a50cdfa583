/*
 * Maps VideoWatchtime objects between JSON, a Parcel stream and the value operations of ObjectMap.
 * JSON input is handled one field name at a time. The parcel pair writes and reads all three
 * fields in one fixed sequence that both sides must share. The clone, hashCode, equals and
 * toString methods each cover the same three fields, so a new field has to be added to every
 * method.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.VideoWatchtime
import java.io.IOException

class VideoWatchtimeObjectMap : ObjectMap<VideoWatchtime> {
    override fun create(): VideoWatchtime {
        return VideoWatchtime()
    }

    override fun createArray(size: Int): Array<VideoWatchtime?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String, obj: VideoWatchtime,
        json: JsonParser, node: JsonNode?
    ): Boolean {
        // A known name assigns the parsed value and falls through to return true; any other name
        // returns false and leaves obj unchanged.
        when (fieldName) {
            "watch_time" -> {
                obj.watch_time = JacksonJsoner.tryParseInteger(json)
            }

            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
            }

            "finished" -> {
                obj.finished = JacksonJsoner.tryParseBoolean(json)
            }

            else -> return false
        }
        return true
    }

    /**
     * Reads finished, id, watch_time in the order write emits them; reordering only one side
     * misaligns every later value.
     */
    override fun read(obj: VideoWatchtime, parcel: Parcel) {
        obj.finished = Serializer.readBoolean(parcel)
        obj.id = parcel.readInt()
        obj.watch_time = parcel.readInt()
    }

    override fun write(obj: VideoWatchtime, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.finished)
        parcel.writeInt(obj.id)
        parcel.writeInt(obj.watch_time)
    }

    override fun getCurrentVersion(): Int = 800433607

    override fun clone(source: VideoWatchtime): VideoWatchtime {
        val clone = create()
        clone.watch_time = source.watch_time
        clone.id = source.id
        clone.finished = source.finished
        return clone
    }

    override fun hashCode(obj: VideoWatchtime): Int {
        // Example: finished=true, id=2, watch_time=5 gives 31+1231=1262, then 31*1262+2=39124,
        // then 31*39124+5=1212849; Int arithmetic wraps on overflow.
        var result = 1
        // 1231 and 1237 are the values java.lang.Boolean.hashCode uses for true and false.
        result = 31 * result + if (obj.finished) 1231 else 1237
        result = 31 * result + obj.id
        result = 31 * result + obj.watch_time
        return result
    }

    override fun equals(obj1: VideoWatchtime, obj2: VideoWatchtime): Boolean {
        return obj1.finished == obj2.finished && obj1.id == obj2.id && obj1.watch_time == obj2.watch_time
    }

    override fun toString(obj: VideoWatchtime): String {
        return "{ _class_=ru.valvonex.models.content.VideoWatchtime" + ", finished=" + obj.finished + ", id=" + obj.id + ", watch_time=" + obj.watch_time + " }"
    }
}
