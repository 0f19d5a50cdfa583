/*
 * Maps WatchHistoryOffline between JSON, a binary Parcel form and copies, with value-style
 * hashing, equality and text. Unlike the other history maps, the watch date here is kept as a
 * string. The JSON and Parcel readers intern it and turn null into "", and write stores "" for
 * null. The Parcel form is positional (contentId, watchDate, watchTime), and read must follow the
 * order of write exactly.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.WatchHistoryOffline

class WatchHistoryOfflineObjectMap : ObjectMap<WatchHistoryOffline> {
    public override fun create(): WatchHistoryOffline = WatchHistoryOffline()
    public override fun createArray(size: Int): Array<WatchHistoryOffline> = arrayOfNulls<WatchHistoryOffline>(size) as Array<WatchHistoryOffline>

    public override fun read(fieldName: String, obj: WatchHistoryOffline, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "watch_date" -> {
                // The date is kept as the string Jackson gives for the value, with no parsing into
                // a number. A JSON null becomes "".
                val watchDate = json.getValueAsString()
                obj.watchDate = watchDate?.intern() ?: ""
                return true
            }
            "watch_time" -> {
                // watch_time and content_id are both read as longs here, while the other history
                // maps use ints for those values.
                obj.watchTime = JacksonJsoner.tryParseLong(json)
                return true
            }
            "content_id" -> {
                obj.contentId = JacksonJsoner.tryParseLong(json)
                return true
            }
            else -> return false
        }
    }

    override fun read(obj: WatchHistoryOffline, parcel: Parcel) {
        obj.contentId = parcel.readLong()
        val watchDate = parcel.readString()
        obj.watchDate = watchDate?.intern() ?: ""
        obj.watchTime = parcel.readLong()
    }

    override fun write(obj: WatchHistoryOffline, parcel: Parcel) {
        parcel.writeLong(obj.contentId)
        parcel.writeString(obj.watchDate ?: "")
        parcel.writeLong(obj.watchTime)
    }

    override fun getCurrentVersion(): Int = 893904084

    override fun clone(source: WatchHistoryOffline): WatchHistoryOffline {
        val item = create()
        item.contentId = source.contentId
        item.watchDate = source.watchDate
        item.watchTime = source.watchTime
        return item
    }

    override fun hashCode(obj: WatchHistoryOffline): Int {
        // Example: contentId 7, a null watchDate and watchTime 3 give 38, then 31*38+0 = 1178,
        // then 31*1178+3 = 36521.
        var result = 31 + obj.contentId.toInt()
        result = 31 * result + (obj.watchDate?.hashCode() ?: 0)
        result = 31 * result + obj.watchTime.toInt()
        return result
    }

    override fun equals(obj1: WatchHistoryOffline, obj2: WatchHistoryOffline): Boolean {
        if (obj1.contentId != obj2.contentId) {
            return false
        }
        if (obj1.watchDate != obj2.watchDate) {
            return false
        }
        if (obj1.watchTime != obj2.watchTime) {
            return false
        }
        return true
    }

    override fun toString(obj: WatchHistoryOffline): String = "{ _class_=ru.valvonex.models.WatchHistoryOffline, contentId=" + obj.contentId + ", watchDate=" + obj.watchDate + ", watchTime=" + obj.watchTime + " }"
}
