/*
 * Maps RpcContext between JSON, a Parcel stream and in-memory copies, and supplies field-by-field
 * equality, hashing and text output for it. JSON input arrives one field at a time through
 * read(fieldName, ...). The Parcel read and write move all fourteen fields in one fixed order that
 * both sides must keep identical. clone, hashCode, equals and toString visit the same fields, with
 * array helpers so serialVideoIds is handled by content rather than by reference.
 */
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
import ru.valvonex.models.VersionInfo
import ru.valvonex.models.rpc.RpcContext

class RpcContextObjectMap : ObjectMap<RpcContext> {
    override fun getCurrentVersion(): Int {
        return 1707759267
    }

    override fun create(): RpcContext {
        return RpcContext()
    }

    override fun createArray(size: Int): Array<RpcContext?> {
        // Every slot starts as null until the caller fills it.
        return arrayOfNulls(size)
    }

    /**
     * Stores the value and returns true when fieldName is one of the handled keys. Any other key
     * returns false so the caller can deal with it or skip it. The parser must already sit on that
     * field's value token.
     */
    override fun read(fieldName: String, obj: RpcContext, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "session" -> {
                // Interning makes equal strings share one instance from the JVM string pool. A
                // JSON null gives null from valueAsString, and that is stored as an empty string.
                obj.session = json.valueAsString?.intern() ?: ""
                return true
            }
            "uid" -> {
                obj.uid = json.valueAsString?.intern() ?: ""
                return true
            }
            "urlPart" -> {
                obj.urlPart = json.valueAsString?.intern() ?: ""
                return true
            }
            "actualAppVersion" -> {
                obj.actualAppVersion = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "castAppVersion" -> {
                obj.castAppVersion = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "actualSubsiteId" -> {
                obj.actualSubsiteId = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "castSubsiteId" -> {
                obj.castSubsiteId = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "baseAppVersion" -> {
                obj.baseAppVersion = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "versionInfo" -> {
                // Only this nested VersionInfo read passes node along; the scalar fields read
                // straight from the parser.
                obj.versionInfo = JacksonJsoner.readObject(json, node, VersionInfo::class.java)
                return true
            }
            "device" -> {
                obj.device = json.valueAsString?.intern() ?: ""
                return true
            }
            "iviuid" -> {
                obj.iviuid = json.valueAsString?.intern() ?: ""
                return true
            }
            "watchid" -> {
                obj.watchid = json.valueAsString?.intern() ?: ""
                return true
            }
            "contentid" -> {
                obj.contentid = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "serial_video_ids" -> {
                // The JSON key is snake case, unlike the serialVideoIds property it fills.
                obj.serialVideoIds = JacksonJsoner.readIntArray(json)
                return true
            }
        }
        return false
    }

    /**
     * Reads fields in exactly the order write emits them, which is alphabetical by property name.
     * Reordering, or adding a field on only one side, shifts every later value onto the wrong
     * field.
     */
    override fun read(obj: RpcContext, parcel: Parcel) {
        obj.actualAppVersion = parcel.readInt()
        obj.actualSubsiteId = parcel.readInt()
        obj.baseAppVersion = parcel.readInt()
        obj.castAppVersion = parcel.readInt()
        obj.castSubsiteId = parcel.readInt()
        obj.contentid = parcel.readInt()
        obj.device = parcel.readString()?.intern() ?: ""
        obj.iviuid = parcel.readString()?.intern() ?: ""
        obj.serialVideoIds = Serializer.readIntArray(parcel)
        obj.session = parcel.readString()?.intern() ?: ""
        obj.uid = parcel.readString()?.intern() ?: ""
        obj.urlPart = parcel.readString()?.intern() ?: ""
        obj.versionInfo = Serializer.read(parcel, VersionInfo::class.java)
        obj.watchid = parcel.readString()?.intern() ?: ""
    }

    /**
     * This order is the wire format and must stay in step with read above.
     */
    override fun write(obj: RpcContext, parcel: Parcel) {
        parcel.writeInt(obj.actualAppVersion)
        parcel.writeInt(obj.actualSubsiteId)
        parcel.writeInt(obj.baseAppVersion)
        parcel.writeInt(obj.castAppVersion)
        parcel.writeInt(obj.castSubsiteId)
        parcel.writeInt(obj.contentid)
        // Null strings are written as empty strings, so after a round trip through read they come
        // back as an empty string rather than null.
        parcel.writeString(obj.device ?: "")
        parcel.writeString(obj.iviuid ?: "")
        Serializer.writeIntArray(parcel, obj.serialVideoIds)
        parcel.writeString(obj.session ?: "")
        parcel.writeString(obj.uid ?: "")
        parcel.writeString(obj.urlPart ?: "")
        Serializer.write(parcel, obj.versionInfo, VersionInfo::class.java)
        parcel.writeString(obj.watchid ?: "")
    }

    /**
     * Starts from create() and copies every field. Strings are assigned directly because they are
     * immutable.
     */
    override fun clone(source: RpcContext): RpcContext {
        val result = create()
        result.actualAppVersion = source.actualAppVersion
        result.actualSubsiteId = source.actualSubsiteId
        result.baseAppVersion = source.baseAppVersion
        result.castAppVersion = source.castAppVersion
        result.castSubsiteId = source.castSubsiteId
        result.contentid = source.contentid
        result.device = source.device
        result.iviuid = source.iviuid
        // Copying the int array keeps edits to the clone's array from reaching the source; a null
        // array stays null.
        result.serialVideoIds = source.serialVideoIds?.let { Arrays.copyOf(it, it.size) }
        result.session = source.session
        result.uid = source.uid
        result.urlPart = source.urlPart
        // VersionInfo goes through Copier.cloneObject instead of being assigned by reference like
        // the strings.
        result.versionInfo = Copier.cloneObject(source.versionInfo, VersionInfo::class.java)
        result.watchid = source.watchid
        return result
    }

    /**
     * Uses the 31-multiplier chain over the same fields that equals compares, so equal objects get
     * equal hashes; Int overflow simply wraps. Arrays.hashCode hashes by content and gives 0 for a
     * null array.
     */
    override fun hashCode(obj: RpcContext): Int {
        var hash = 1
        hash = 31 * hash + obj.actualAppVersion
        hash = 31 * hash + obj.actualSubsiteId
        hash = 31 * hash + obj.baseAppVersion
        hash = 31 * hash + obj.castAppVersion
        hash = 31 * hash + obj.castSubsiteId
        hash = 31 * hash + obj.contentid
        hash = 31 * hash + Objects.hashCode(obj.device)
        hash = 31 * hash + Objects.hashCode(obj.iviuid)
        hash = 31 * hash + Arrays.hashCode(obj.serialVideoIds)
        hash = 31 * hash + Objects.hashCode(obj.session)
        hash = 31 * hash + Objects.hashCode(obj.uid)
        hash = 31 * hash + Objects.hashCode(obj.urlPart)
        hash = 31 * hash + Objects.hashCode(obj.versionInfo)
        hash = 31 * hash + Objects.hashCode(obj.watchid)
        return hash
    }

    override fun equals(obj1: RpcContext, obj2: RpcContext): Boolean {
        // Arrays.equals compares serialVideoIds by content, and two nulls count as equal. On the
        // other fields, Kotlin == is null-safe structural equality, calling equals for the strings
        // and VersionInfo.
        return (obj1.actualAppVersion == obj2.actualAppVersion && obj1.actualSubsiteId == obj2.actualSubsiteId && obj1.baseAppVersion == obj2.baseAppVersion && obj1.castAppVersion == obj2.castAppVersion && obj1.castSubsiteId == obj2.castSubsiteId && obj1.contentid == obj2.contentid && obj1.device == obj2.device && obj1.iviuid == obj2.iviuid && Arrays.equals(obj1.serialVideoIds, obj2.serialVideoIds) && obj1.session == obj2.session && obj1.uid == obj2.uid && obj1.urlPart == obj2.urlPart && obj1.versionInfo == obj2.versionInfo && obj1.watchid == obj2.watchid)
    }

    override fun toString(obj: RpcContext): String {
        // Arrays.toString prints the array's elements, or "null" when the array is null.
        return "{ _class_=ru.valvonex.models.rpc.RpcContext, actualAppVersion=" + obj.actualAppVersion + ", actualSubsiteId=" + obj.actualSubsiteId + ", baseAppVersion=" + obj.baseAppVersion + ", castAppVersion=" + obj.castAppVersion + ", castSubsiteId=" + obj.castSubsiteId + ", contentid=" + obj.contentid + ", device=" + obj.device + ", iviuid=" + obj.iviuid + ", serialVideoIds=" + Arrays.toString(obj.serialVideoIds) + ", session=" + obj.session + ", uid=" + obj.uid + ", urlPart=" + obj.urlPart + ", versionInfo=" + obj.versionInfo + ", watchid=" + obj.watchid + " }"
    }
}
