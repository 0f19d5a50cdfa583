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
import ru.valvonex.models.NotificationData

/**
 * Reads and writes NotificationData: its @Value fields by JSON key, and in this order in a parcel.
 */
class NotificationDataObjectMap : ObjectMap<NotificationData> {
    override fun getCurrentVersion(): Int = 516888282

    override fun create(): NotificationData = NotificationData()

    override fun createArray(capacity: Int): Array<NotificationData?> = arrayOfNulls(capacity)

    override fun read(key: String, obj: NotificationData, json: JsonParser, node: JsonNode?): Boolean {
        when (key) {
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "mGCampaign" -> obj.mGCampaign = json.valueAsString?.intern() ?: ""
            "mDeliveryId" -> obj.mDeliveryId = json.valueAsString?.intern() ?: ""
            "mAttempt" -> obj.mAttempt = JacksonJsoner.tryParseInteger(json)
            "mContentId" -> obj.mContentId = JacksonJsoner.tryParseInteger(json)
            "mContentType" -> obj.mContentType = JacksonJsoner.tryParseInteger(json)
            "mTimestamp" -> obj.mTimestamp = JacksonJsoner.tryParseLong(json)
            else -> return false
        }
        return true
    }

    override fun read(obj: NotificationData, parcel: Parcel) {
        obj.id = parcel.readInt()
        obj.mGCampaign = parcel.readString()?.intern() ?: ""
        obj.mDeliveryId = parcel.readString()?.intern() ?: ""
        obj.mAttempt = parcel.readInt()
        obj.mContentId = parcel.readInt()
        obj.mContentType = parcel.readInt()
        obj.mTimestamp = parcel.readLong()
    }

    override fun write(obj: NotificationData, parcel: Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeString(obj.mGCampaign ?: "")
        parcel.writeString(obj.mDeliveryId ?: "")
        parcel.writeInt(obj.mAttempt)
        parcel.writeInt(obj.mContentId)
        parcel.writeInt(obj.mContentType)
        parcel.writeLong(obj.mTimestamp)
    }

    override fun clone(source: NotificationData): NotificationData {
        val result = create()
        result.id = source.id
        result.mGCampaign = source.mGCampaign
        result.mDeliveryId = source.mDeliveryId
        result.mAttempt = source.mAttempt
        result.mContentId = source.mContentId
        result.mContentType = source.mContentType
        result.mTimestamp = source.mTimestamp
        return result
    }

    override fun equals(obj1: NotificationData, obj2: NotificationData): Boolean {
        return obj1.id == obj2.id
                && obj1.mGCampaign == obj2.mGCampaign
                && obj1.mDeliveryId == obj2.mDeliveryId
                && obj1.mAttempt == obj2.mAttempt
                && obj1.mContentId == obj2.mContentId
                && obj1.mContentType == obj2.mContentType
                && obj1.mTimestamp == obj2.mTimestamp
    }

    override fun hashCode(obj: NotificationData): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.id)
        result = 31 * result + Objects.hashCode(obj.mGCampaign)
        result = 31 * result + Objects.hashCode(obj.mDeliveryId)
        result = 31 * result + Objects.hashCode(obj.mAttempt)
        result = 31 * result + Objects.hashCode(obj.mContentId)
        result = 31 * result + Objects.hashCode(obj.mContentType)
        result = 31 * result + Objects.hashCode(obj.mTimestamp)
        return result
    }

    override fun toString(obj: NotificationData): String {
        return "{ _class_=ru.valvonex.models.NotificationData" +
                ", id=" + Objects.toString(obj.id) +
                ", mGCampaign=" + Objects.toString(obj.mGCampaign) +
                ", mDeliveryId=" + Objects.toString(obj.mDeliveryId) +
                ", mAttempt=" + Objects.toString(obj.mAttempt) +
                ", mContentId=" + Objects.toString(obj.mContentId) +
                ", mContentType=" + Objects.toString(obj.mContentType) +
                ", mTimestamp=" + Objects.toString(obj.mTimestamp) + " }"
    }
}
