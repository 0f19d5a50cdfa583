/*
 * Maps CookieSyncUrl objects, holding title, ttlSeconds and url, between JSON, a Parcel and
 * copies, and derives equality, hashing and text from the same three properties. JSON keys are
 * matched by name, with the key ttl filling ttlSeconds. The Parcel form relies on write and read
 * keeping the order title, ttlSeconds, url.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.CookieSyncUrl

class CookieSyncUrlObjectMap : ObjectMap<CookieSyncUrl> {
    override fun create(): CookieSyncUrl = CookieSyncUrl()

    override fun createArray(size: Int): Array<CookieSyncUrl> {
        return arrayOfNulls<CookieSyncUrl>(size) as Array<CookieSyncUrl>
    }

    override fun read(fieldName: String, obj: CookieSyncUrl, json: JsonParser, node: JsonNode?): Boolean {
        return when (fieldName) {
            "ttl" -> {
                obj.ttlSeconds = JacksonJsoner.tryParseLong(json)
                true
            }
            "url" -> {
                // A null from the parser is stored as an empty string.
                obj.url = json.getValueAsString()?.intern() ?: ""
                true
            }
            "title" -> {
                obj.title = json.getValueAsString()?.intern() ?: ""
                true
            }
            else -> false
        }
    }

    override fun read(obj: CookieSyncUrl, parcel: Parcel) {
        obj.title = parcel.readString()?.intern() ?: ""
        obj.ttlSeconds = parcel.readLong()
        obj.url = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: CookieSyncUrl, parcel: Parcel) {
        // Null strings are written as empty strings, while ttlSeconds is a plain long written as
        // it is.
        parcel.writeString(obj.title ?: "")
        parcel.writeLong(obj.ttlSeconds)
        parcel.writeString(obj.url ?: "")
    }

    /**
     * All three properties are copied directly, and the strings are shared with source.
     */
    override fun clone(source: CookieSyncUrl): CookieSyncUrl {
        return create().apply {
            title = source.title
            ttlSeconds = source.ttlSeconds
            url = source.url
        }
    }

    override fun hashCode(obj: CookieSyncUrl): Int {
        var result = 31 + java.util.Objects.hashCode(obj.title)
        // toInt() keeps only the low 32 bits of the long. For a null title and url and ttlSeconds
        // 3600, the steps give 31, then 961 + 3600 = 4561, then 4561 * 31 = 141391.
        result = 31 * result + obj.ttlSeconds.toInt()
        result = 31 * result + java.util.Objects.hashCode(obj.url)
        return result
    }

    override fun equals(obj1: CookieSyncUrl, obj2: CookieSyncUrl): Boolean {
        return java.util.Objects.equals(obj1.title, obj2.title) &&
                obj1.ttlSeconds == obj2.ttlSeconds &&
                java.util.Objects.equals(obj1.url, obj2.url)
    }

    override fun toString(obj: CookieSyncUrl): String = java.lang.StringBuilder().apply {
        append("{ ")
        append("_class_=ru.valvonex.models.content.CookieSyncUrl, ")
        append("title=").append(java.util.Objects.toString(
            obj.title
        )).append(", ")
        append("ttlSeconds=").append(java.util.Objects.toString(
            obj.ttlSeconds
        )).append(", ")
        append("url=").append(java.util.Objects.toString(
            obj.url
        ))
        append(" }")
    }.toString()

    override fun getCurrentVersion(): Int = -144014477
}
