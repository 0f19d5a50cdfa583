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
import ru.valvonex.models.VideoStatisticData

/**
 * Reads and writes VideoStatisticData: its @Value fields by JSON key, and in this order in a parcel.
 */
class VideoStatisticDataObjectMap : ObjectMap<VideoStatisticData> {
    override fun getCurrentVersion(): Int = 848135690

    override fun create(): VideoStatisticData = VideoStatisticData()

    override fun createArray(capacity: Int): Array<VideoStatisticData?> = arrayOfNulls(capacity)

    override fun read(key: String, obj: VideoStatisticData, json: JsonParser, node: JsonNode?): Boolean {
        when (key) {
            "isVideoWatchedSent" -> obj.isVideoWatchedSent = JacksonJsoner.tryParseBoolean(json)
            "isVideoStartSent" -> obj.isVideoStartSent = JacksonJsoner.tryParseBoolean(json)
            "isVideoFinishSent" -> obj.isVideoFinishSent = JacksonJsoner.tryParseBoolean(json)
            "isCpaViewActionSent" -> obj.isCpaViewActionSent = JacksonJsoner.tryParseBoolean(json)
            "isFirstContentTimeSent" -> obj.isFirstContentTimeSent = JacksonJsoner.tryParseBoolean(json)
            "secCount" -> obj.secCount = JacksonJsoner.tryParseInteger(json)
            "lastSec" -> obj.lastSec = JacksonJsoner.tryParseInteger(json)
            else -> return false
        }
        return true
    }

    override fun read(obj: VideoStatisticData, parcel: Parcel) {
        obj.isVideoWatchedSent = Serializer.readBoolean(parcel)
        obj.isVideoStartSent = Serializer.readBoolean(parcel)
        obj.isVideoFinishSent = Serializer.readBoolean(parcel)
        obj.isCpaViewActionSent = Serializer.readBoolean(parcel)
        obj.isFirstContentTimeSent = Serializer.readBoolean(parcel)
        obj.secCount = parcel.readInt()
        obj.lastSec = parcel.readInt()
    }

    override fun write(obj: VideoStatisticData, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.isVideoWatchedSent)
        Serializer.writeBoolean(parcel, obj.isVideoStartSent)
        Serializer.writeBoolean(parcel, obj.isVideoFinishSent)
        Serializer.writeBoolean(parcel, obj.isCpaViewActionSent)
        Serializer.writeBoolean(parcel, obj.isFirstContentTimeSent)
        parcel.writeInt(obj.secCount)
        parcel.writeInt(obj.lastSec)
    }

    override fun clone(source: VideoStatisticData): VideoStatisticData {
        val result = create()
        result.isVideoWatchedSent = source.isVideoWatchedSent
        result.isVideoStartSent = source.isVideoStartSent
        result.isVideoFinishSent = source.isVideoFinishSent
        result.isCpaViewActionSent = source.isCpaViewActionSent
        result.isFirstContentTimeSent = source.isFirstContentTimeSent
        result.secCount = source.secCount
        result.lastSec = source.lastSec
        return result
    }

    override fun equals(obj1: VideoStatisticData, obj2: VideoStatisticData): Boolean {
        return obj1.isVideoWatchedSent == obj2.isVideoWatchedSent
                && obj1.isVideoStartSent == obj2.isVideoStartSent
                && obj1.isVideoFinishSent == obj2.isVideoFinishSent
                && obj1.isCpaViewActionSent == obj2.isCpaViewActionSent
                && obj1.isFirstContentTimeSent == obj2.isFirstContentTimeSent
                && obj1.secCount == obj2.secCount
                && obj1.lastSec == obj2.lastSec
    }

    override fun hashCode(obj: VideoStatisticData): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.isVideoWatchedSent)
        result = 31 * result + Objects.hashCode(obj.isVideoStartSent)
        result = 31 * result + Objects.hashCode(obj.isVideoFinishSent)
        result = 31 * result + Objects.hashCode(obj.isCpaViewActionSent)
        result = 31 * result + Objects.hashCode(obj.isFirstContentTimeSent)
        result = 31 * result + Objects.hashCode(obj.secCount)
        result = 31 * result + Objects.hashCode(obj.lastSec)
        return result
    }

    override fun toString(obj: VideoStatisticData): String {
        return "{ _class_=ru.valvonex.models.VideoStatisticData" +
                ", isVideoWatchedSent=" + Objects.toString(obj.isVideoWatchedSent) +
                ", isVideoStartSent=" + Objects.toString(obj.isVideoStartSent) +
                ", isVideoFinishSent=" + Objects.toString(obj.isVideoFinishSent) +
                ", isCpaViewActionSent=" + Objects.toString(obj.isCpaViewActionSent) +
                ", isFirstContentTimeSent=" + Objects.toString(obj.isFirstContentTimeSent) +
                ", secCount=" + Objects.toString(obj.secCount) +
                ", lastSec=" + Objects.toString(obj.lastSec) + " }"
    }
}
