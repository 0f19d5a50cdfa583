/*
 * Maps PlainReport objects between JSON, a Parcel stream and memory, and provides copy, equality,
 * hash and text forms for them. A PlainReport has eleven fields: six strings, one int and four
 * booleans. JSON fields arrive one at a time by name through read, and each known name is stored
 * and reported as handled. The Parcel read and write pass through all eleven fields in
 * alphabetical order of name, mixing string, int and Serializer boolean calls, so the two must
 * change together. Strings read from either source are interned, with null turned into an empty
 * string.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.report.PlainReport
import java.io.IOException
import java.util.Objects

class PlainReportObjectMap : ObjectMap<PlainReport> {
    override fun create(): PlainReport {
        return PlainReport()
    }

    override fun createArray(size: Int): Array<PlainReport?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: PlainReport, json: JsonParser, node: JsonNode?): Boolean {
        // Returns false for any name not listed and leaves obj untouched for it; integer and
        // boolean values go through the JacksonJsoner try-parse helpers.
        when (fieldName) {
            "appLog" -> {
                val valueAsString = json.valueAsString
                // A JSON null becomes an empty string, and intern lets repeated equal values share
                // one instance.
                obj.appLog = if (valueAsString != null) valueAsString.intern() else ""
                return true
            }
            "appVersion" -> {
                obj.appVersion = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "body" -> {
                val valueAsString = json.valueAsString
                obj.body = if (valueAsString != null) valueAsString.intern() else ""
                return true
            }
            "email" -> {
                val valueAsString = json.valueAsString
                obj.email = if (valueAsString != null) valueAsString.intern() else ""
                return true
            }
            "isCancelled" -> {
                // All four boolean fields use tryParseBoolean, so how non-boolean tokens are
                // treated is decided inside JacksonJsoner.
                obj.isCancelled = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "isNeedToSent" -> {
                obj.isNeedToSent = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "name" -> {
                val valueAsString = json.valueAsString
                obj.name = if (valueAsString != null) valueAsString.intern() else ""
                return true
            }
            "subject" -> {
                val valueAsString = json.valueAsString
                obj.subject = if (valueAsString != null) valueAsString.intern() else ""
                return true
            }
            "uid" -> {
                val valueAsString = json.valueAsString
                obj.uid = if (valueAsString != null) valueAsString.intern() else ""
                return true
            }
            "waitForApprove" -> {
                obj.waitForApprove = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "writeToDatabase" -> {
                obj.writeToDatabase = JacksonJsoner.tryParseBoolean(json)
                return true
            }
        }
        return false
    }

    /**
     * The read sequence is string, int, two strings, two booleans, three strings, two booleans,
     * matching write exactly; one missing or extra read would misalign every later value.
     */
    override fun read(obj: PlainReport, parcel: Parcel) {
        var tmp: String? = parcel.readString()
        if (tmp != null) tmp = tmp.intern()
        obj.appLog = tmp ?: ""
        obj.appVersion = parcel.readInt()
        tmp = parcel.readString()
        if (tmp != null) tmp = tmp.intern()
        obj.body = tmp ?: ""
        tmp = parcel.readString()
        if (tmp != null) tmp = tmp.intern()
        obj.email = tmp ?: ""
        // Booleans go through Serializer.readBoolean rather than a Parcel method, so they use
        // whatever encoding Serializer.writeBoolean produces.
        obj.isCancelled = Serializer.readBoolean(parcel)
        obj.isNeedToSent = Serializer.readBoolean(parcel)
        tmp = parcel.readString()
        if (tmp != null) tmp = tmp.intern()
        obj.name = tmp ?: ""
        tmp = parcel.readString()
        if (tmp != null) tmp = tmp.intern()
        obj.subject = tmp ?: ""
        tmp = parcel.readString()
        if (tmp != null) tmp = tmp.intern()
        obj.uid = tmp ?: ""
        obj.waitForApprove = Serializer.readBoolean(parcel)
        obj.writeToDatabase = Serializer.readBoolean(parcel)
    }

    /**
     * Null strings are written as empty strings, and appVersion is written as a plain int.
     */
    override fun write(obj: PlainReport, parcel: Parcel) {
        parcel.writeString(obj.appLog ?: "")
        parcel.writeInt(obj.appVersion)
        parcel.writeString(obj.body ?: "")
        parcel.writeString(obj.email ?: "")
        Serializer.writeBoolean(parcel, obj.isCancelled)
        Serializer.writeBoolean(parcel, obj.isNeedToSent)
        parcel.writeString(obj.name ?: "")
        parcel.writeString(obj.subject ?: "")
        parcel.writeString(obj.uid ?: "")
        Serializer.writeBoolean(parcel, obj.waitForApprove)
        Serializer.writeBoolean(parcel, obj.writeToDatabase)
    }

    /**
     * Field-by-field copy: every value is a string, an int or a boolean, so there is no nested
     * object to clone.
     */
    override fun clone(source: PlainReport): PlainReport {
        val obj = create()
        obj.appLog = source.appLog
        obj.appVersion = source.appVersion
        obj.body = source.body
        obj.email = source.email
        obj.isCancelled = source.isCancelled
        obj.isNeedToSent = source.isNeedToSent
        obj.name = source.name
        obj.subject = source.subject
        obj.uid = source.uid
        obj.waitForApprove = source.waitForApprove
        obj.writeToDatabase = source.writeToDatabase
        return obj
    }

    /**
     * Booleans hash as 1231 for true and 1237 for false, the same values
     * java.lang.Boolean.hashCode uses. The fold starts at 1, multiplies by 31 for each field and
     * wraps silently on overflow. For example, with appLog null and appVersion 3, the result after
     * the second step is (1*31+0)*31+3 = 964.
     */
    override fun hashCode(obj: PlainReport): Int {
        var result = 1
        result = result * 31 + Objects.hashCode(obj.appLog)
        result = result * 31 + obj.appVersion
        result = result * 31 + Objects.hashCode(obj.body)
        result = result * 31 + Objects.hashCode(obj.email)
        result = result * 31 + (if (obj.isCancelled) 1231 else 1237)
        result = result * 31 + (if (obj.isNeedToSent) 1231 else 1237)
        result = result * 31 + Objects.hashCode(obj.name)
        result = result * 31 + Objects.hashCode(obj.subject)
        result = result * 31 + Objects.hashCode(obj.uid)
        result = result * 31 + (if (obj.waitForApprove) 1231 else 1237)
        result = result * 31 + (if (obj.writeToDatabase) 1231 else 1237)
        return result
    }

    /**
     * Compares the same eleven fields that hashCode folds, so equal objects hash alike; strings
     * compare by content through ==.
     */
    override fun equals(obj1: PlainReport, obj2: PlainReport): Boolean {
        return obj1.appLog == obj2.appLog &&
                obj1.appVersion == obj2.appVersion &&
                obj1.body == obj2.body &&
                obj1.email == obj2.email &&
                obj1.isCancelled == obj2.isCancelled &&
                obj1.isNeedToSent == obj2.isNeedToSent &&
                obj1.name == obj2.name &&
                obj1.subject == obj2.subject &&
                obj1.uid == obj2.uid &&
                obj1.waitForApprove == obj2.waitForApprove &&
                obj1.writeToDatabase == obj2.writeToDatabase
    }

    /**
     * Fields appear in the same alphabetical order as the Parcel layout; nulls print as null and
     * booleans as true or false.
     */
    override fun toString(obj: PlainReport): String {
        val result = StringBuilder()
        result.append("{ _class_=ru.valvonex.models.report.PlainReport, ")
        result.append("appLog=")
        result.append(obj.appLog)
        result.append(", ")
        result.append("appVersion=")
        result.append(obj.appVersion)
        result.append(", ")
        result.append("body=")
        result.append(obj.body)
        result.append(", ")
        result.append("email=")
        result.append(obj.email)
        result.append(", ")
        result.append("isCancelled=")
        result.append(obj.isCancelled)
        result.append(", ")
        result.append("isNeedToSent=")
        result.append(obj.isNeedToSent)
        result.append(", ")
        result.append("name=")
        result.append(obj.name)
        result.append(", ")
        result.append("subject=")
        result.append(obj.subject)
        result.append(", ")
        result.append("uid=")
        result.append(obj.uid)
        result.append(", ")
        result.append("waitForApprove=")
        result.append(obj.waitForApprove)
        result.append(", ")
        result.append("writeToDatabase=")
        result.append(obj.writeToDatabase)
        result.append(" }")
        return result.toString()
    }

    /**
     * Fixed constant, not derived from the field list.
     */
    override fun getCurrentVersion(): Int {
        return 78873846
    }
}
