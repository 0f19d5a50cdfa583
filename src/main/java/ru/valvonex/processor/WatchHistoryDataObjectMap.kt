/*
 * Maps WatchHistoryData, which has three numeric fields, between JSON, a binary Parcel form and
 * copies, with value-style hashing, equality and text. Each snake_case JSON name sets one property
 * through JacksonJsoner, and the keys may come in any order. The Parcel form is positional and is
 * written and read as id, watch_date, watch_time. That order must stay the same in read and write.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.WatchHistoryData

class WatchHistoryDataObjectMap : ObjectMap<WatchHistoryData> {
    public override fun create(): WatchHistoryData = WatchHistoryData()
    public override fun createArray(size: Int): Array<WatchHistoryData> = arrayOfNulls<WatchHistoryData>(size) as Array<WatchHistoryData>

    public override fun read(fieldName: String, obj: WatchHistoryData, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "watch_date" -> {
                obj.watch_date = JacksonJsoner.tryParseLong(json)
                return true
            }
            "watch_time" -> {
                obj.watch_time = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            else -> return false
        }
    }

    /**
     * The reads go int, long, int and must stay in step with write, since Parcel values carry no
     * names.
     */
    override fun read(obj: WatchHistoryData, parcel: Parcel) {
        obj.id = parcel.readInt()
        obj.watch_date = parcel.readLong()
        obj.watch_time = parcel.readInt()
    }

    override fun write(obj: WatchHistoryData, parcel: Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeLong(obj.watch_date)
        parcel.writeInt(obj.watch_time)
    }

    override fun getCurrentVersion(): Int = 314231977

    override fun clone(source: WatchHistoryData): WatchHistoryData {
        val item = create()
        item.id = source.id
        item.watch_date = source.watch_date
        item.watch_time = source.watch_time
        return item
    }

    override fun hashCode(obj: WatchHistoryData): Int {
        // Example: id 2, watch_date 0 and watch_time 5 give 33, then 31*33+0 = 1023, then
        // 31*1023+5 = 31718.
        var result = 31 + obj.id
        // Only the low 32 bits of watch_date enter the hash, so dates that differ only in higher
        // bits collide. Equals still tells them apart.
        result = 31 * result + obj.watch_date.toInt()
        result = 31 * result + obj.watch_time
        return result
    }

    override fun equals(obj1: WatchHistoryData, obj2: WatchHistoryData): Boolean {
        if (obj1.id != obj2.id) {
            return false
        }
        if (obj1.watch_date != obj2.watch_date) {
            return false
        }
        if (obj1.watch_time != obj2.watch_time) {
            return false
        }
        return true
    }

    override fun toString(obj: WatchHistoryData): String = "{ _class_=ru.valvonex.models.content.WatchHistoryData, id=" + obj.id + ", watch_date=" + obj.watch_date + ", watch_time=" + obj.watch_time + " }"
}
