/*
 * Maps WatchHistory between camelCase JSON fields, a binary Parcel form and copies, with
 * value-style hashing, equality and text over four numeric fields. Each JSON key sets one property
 * through JacksonJsoner, and the keys may come in any order. The Parcel form is positional and has
 * its own order: contentId, profileId, watchDate, watchTime. This differs from the order of the
 * JSON cases, and read and write must both keep it.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.WatchHistory

class WatchHistoryObjectMap : ObjectMap<WatchHistory> {
    public override fun create(): WatchHistory = WatchHistory()
    public override fun createArray(size: Int): Array<WatchHistory> = arrayOfNulls<WatchHistory>(size) as Array<WatchHistory>

    public override fun read(fieldName: String, obj: WatchHistory, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "profileId" -> {
                obj.profileId = JacksonJsoner.tryParseLong(json)
                return true
            }
            "contentId" -> {
                obj.contentId = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "watchDate" -> {
                obj.watchDate = JacksonJsoner.tryParseLong(json)
                return true
            }
            "watchTime" -> {
                obj.watchTime = JacksonJsoner.tryParseInteger(json)
                return true
            }
            else -> return false
        }
    }

    /**
     * The reads go int, long, long, int. Reading a long where an int was written would shift every
     * value after it.
     */
    override fun read(obj: WatchHistory, parcel: Parcel) {
        obj.contentId = parcel.readInt()
        obj.profileId = parcel.readLong()
        obj.watchDate = parcel.readLong()
        obj.watchTime = parcel.readInt()
    }

    override fun write(obj: WatchHistory, parcel: Parcel) {
        parcel.writeInt(obj.contentId)
        parcel.writeLong(obj.profileId)
        parcel.writeLong(obj.watchDate)
        parcel.writeInt(obj.watchTime)
    }

    override fun getCurrentVersion(): Int = -1649921064

    override fun clone(source: WatchHistory): WatchHistory {
        val item = create()
        item.contentId = source.contentId
        item.profileId = source.profileId
        item.watchDate = source.watchDate
        item.watchTime = source.watchTime
        return item
    }

    override fun hashCode(obj: WatchHistory): Int {
        var result = 31 + obj.contentId
        // Both longs are cut to their low 32 bits before mixing. For example, profileId 4294967296
        // adds the same amount as profileId 0.
        result = 31 * result + obj.profileId.toInt()
        result = 31 * result + obj.watchDate.toInt()
        result = 31 * result + obj.watchTime
        return result
    }

    /**
     * Fields are compared in Parcel order, and the check stops at the first difference.
     */
    override fun equals(obj1: WatchHistory, obj2: WatchHistory): Boolean {
        if (obj1.contentId != obj2.contentId) {
            return false
        }
        if (obj1.profileId != obj2.profileId) {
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

    override fun toString(obj: WatchHistory): String = "{ _class_=ru.valvonex.models.WatchHistory, contentId=" + obj.contentId + ", profileId=" + obj.profileId + ", watchDate=" + obj.watchDate + ", watchTime=" + obj.watchTime + " }"
}
