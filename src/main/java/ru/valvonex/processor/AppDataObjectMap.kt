/*
 * Converts AppData between JSON, a Parcel and copies, and gives it field-by-field equality,
 * hashing and a string form. Four int fields, a device id string and a nested VersionInfo travel
 * together. The nested object is handed to JacksonJsoner, Serializer and Copier rather than
 * handled here. Parcel read and write must list the six fields in the same order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.VersionInfo
import ru.valvonex.player.model.AppData

class AppDataObjectMap : ObjectMap<AppData> {
    override fun getCurrentVersion(): Int = -1493243323

    override fun create(): AppData {
        return AppData()
    }

    override fun createArray(size: Int): Array<AppData?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: AppData, json: JsonParser, node: JsonNode?): Boolean {
        // Handles one field per call and returns false for names it does not know; a null deviceId
        // string is stored as "" and interned, so equal ids share one instance.
        when (fieldName) {
            "appVersion" -> obj.appVersion = JacksonJsoner.tryParseInteger(json)
            "baseAppVersion" -> obj.baseAppVersion = JacksonJsoner.tryParseInteger(json)
            "castAppVersion" -> obj.castAppVersion = JacksonJsoner.tryParseInteger(json)
            "castSubsite" -> obj.castSubsite = JacksonJsoner.tryParseInteger(json)
            "deviceId" -> obj.deviceId = json.valueAsString?.intern() ?: ""
            "versionInfo" -> obj.versionInfo = JacksonJsoner.readObject(json, node, VersionInfo::class.java)
            else -> return false
        }
        return true
    }

    /**
     * Mirrors write field for field, so a new field must go in at the same position in both
     * methods.
     */
    override fun read(obj: AppData, parcel: Parcel) {
        obj.appVersion = parcel.readInt()
        obj.baseAppVersion = parcel.readInt()
        obj.castAppVersion = parcel.readInt()
        obj.castSubsite = parcel.readInt()
        obj.deviceId = (parcel.readString() ?: "").intern()
        obj.versionInfo = Serializer.read(parcel, VersionInfo::class.java)
    }

    override fun write(obj: AppData, parcel: Parcel) {
        parcel.writeInt(obj.appVersion)
        parcel.writeInt(obj.baseAppVersion)
        parcel.writeInt(obj.castAppVersion)
        parcel.writeInt(obj.castSubsite)
        // A null deviceId is written as "", so a round trip through the Parcel turns null into "".
        parcel.writeString(obj.deviceId ?: "")
        Serializer.write(parcel, obj.versionInfo, VersionInfo::class.java)
    }

    override fun clone(source: AppData): AppData {
        val object2 = create()
        object2.appVersion = source.appVersion
        object2.baseAppVersion = source.baseAppVersion
        object2.castAppVersion = source.castAppVersion
        object2.castSubsite = source.castSubsite
        object2.deviceId = source.deviceId
        // The nested VersionInfo goes through Copier instead of sharing the source reference,
        // while deviceId can be shared because strings are immutable.
        object2.versionInfo = Copier.cloneObject(source.versionInfo, VersionInfo::class.java)
        return object2
    }

    override fun hashCode(obj: AppData): Int {
        // Each step multiplies the running value by 31 and adds the next field. With all ints 0
        // and both objects null, the result is 31^6 = 887503681.
        return (((((obj.appVersion + 31) * 31 + obj.baseAppVersion) * 31 + obj.castAppVersion) * 31 + obj.castSubsite) * 31 +
                Objects.hashCode(obj.deviceId)) * 31 +
                Objects.hashCode(obj.versionInfo)
    }

    override fun equals(obj1: AppData, obj2: AppData): Boolean {
        return obj1.appVersion == obj2.appVersion && obj1.baseAppVersion == obj2.baseAppVersion && obj1.castAppVersion == obj2.castAppVersion && obj1.castSubsite == obj2.castSubsite && Objects.equals(obj1.deviceId, obj2.deviceId) && Objects.equals(obj1.versionInfo, obj2.versionInfo)
    }

    override fun toString(obj: AppData): String {
        val sb = StringBuilder()
        sb.append("{ ")
        sb.append("_class_=ru.valvonex.player.model.AppData")
        sb.append(", appVersion=").append(obj.appVersion)
        sb.append(", baseAppVersion=").append(obj.baseAppVersion)
        sb.append(", castAppVersion=").append(obj.castAppVersion)
        sb.append(", castSubsite=").append(obj.castSubsite)
        sb.append(", deviceId=").append(Objects.toString(obj.deviceId))
        sb.append(", versionInfo=").append(Objects.toString(obj.versionInfo))
        sb.append(" }")
        return sb.toString()
    }
}
