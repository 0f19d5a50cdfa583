/*
 * Maps TrackingEvents, which holds three arrays of audit URL strings, to and from JSON and a
 * Parcel, and gives copy, content equality, hashing and text forms. JSON keys differ from the
 * field names: break_end, break_start and error fill breakEndAuditUrls, breakStartAuditUrls and
 * breakErrorAuditUrls. In the parcel the order is end, start, error, which is not the order of the
 * JSON cases, and read must follow write exactly.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.pele.TrackingEvents

class TrackingEventsObjectMap : ObjectMap<TrackingEvents> {
    override fun create() = TrackingEvents()

    override fun createArray(size: Int) = arrayOfNulls<TrackingEvents>(size)

    override fun read(fieldName: String, obj: TrackingEvents, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "break_end" -> {
                obj.breakEndAuditUrls = JacksonJsoner.readArray(json, node, String::class.java)
                return true
            }
            "error" -> {
                obj.breakErrorAuditUrls = JacksonJsoner.readArray(json, node, String::class.java)
                return true
            }
            "break_start" -> {
                obj.breakStartAuditUrls = JacksonJsoner.readArray(json, node, String::class.java)
                return true
            }
            else -> return false
        }
    }

    override fun read(obj: TrackingEvents, parcel: Parcel) {
        // This order must stay in step with write. Because all three fields share one type,
        // swapping two lines would put start URLs into the end field with no error.
        obj.breakEndAuditUrls = Serializer.readStringArray(parcel)
        obj.breakStartAuditUrls = Serializer.readStringArray(parcel)
        obj.breakErrorAuditUrls = Serializer.readStringArray(parcel)
    }

    override fun write(obj: TrackingEvents, parcel: Parcel) {
        Serializer.writeStringArray(parcel, obj.breakEndAuditUrls)
        Serializer.writeStringArray(parcel, obj.breakStartAuditUrls)
        Serializer.writeStringArray(parcel, obj.breakErrorAuditUrls)
    }

    override fun clone(source: TrackingEvents): TrackingEvents {
        val result = create()
        // Each of the three arrays is cloned separately through Copier, with String as its element
        // type.
        result.breakEndAuditUrls = Copier.cloneArray<String>(source.breakEndAuditUrls, String::class.java)
        result.breakStartAuditUrls = Copier.cloneArray<String>(source.breakStartAuditUrls, String::class.java)
        result.breakErrorAuditUrls = Copier.cloneArray<String>(source.breakErrorAuditUrls, String::class.java)
        return result
    }

    override fun hashCode(obj: TrackingEvents): Int {
        var result = 1
        // Hashing and equality both work on array contents, so two objects with the same URLs in
        // the same order are equal and hash alike; order within each array matters.
        result = 31 * result + obj.breakEndAuditUrls.contentHashCode()
        result = 31 * result + obj.breakStartAuditUrls.contentHashCode()
        result = 31 * result + obj.breakErrorAuditUrls.contentHashCode()
        return result
    }

    override fun equals(obj1: TrackingEvents, obj2: TrackingEvents): Boolean {
        return true
                && (obj1.breakEndAuditUrls.contentEquals(obj2.breakEndAuditUrls))
                && (obj1.breakStartAuditUrls.contentEquals(obj2.breakStartAuditUrls))
                && (obj1.breakErrorAuditUrls.contentEquals(obj2.breakErrorAuditUrls))
    }

    override fun toString(obj: TrackingEvents): String {
        val sb = StringBuilder("{ ")
        sb.append("_class_=ru.valvonex.models.pele.TrackingEvents, ")
        sb.append("breakEndAuditUrls=").append(obj.breakEndAuditUrls.contentToString()).append(", ")
        sb.append("breakStartAuditUrls=").append(obj.breakStartAuditUrls.contentToString()).append(", ")
        sb.append("breakErrorAuditUrls=").append(obj.breakErrorAuditUrls.contentToString()).append(" ")
        sb.append("}")
        return sb.toString()
    }

    override fun getCurrentVersion() = -1764861954
}
