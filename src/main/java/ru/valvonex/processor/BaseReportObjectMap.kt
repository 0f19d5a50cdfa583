/*
 * Maps BaseReport objects between JSON, a positional Parcel form, and the copy, hash, equality and
 * text operations of ObjectMap. JSON values arrive one field name at a time. Strings are taken as
 * text and interned, while the three flags and the app version go through JacksonJsoner's tryParse
 * helpers. write and the Parcel read walk the ten fields in one shared alphabetical order, so the
 * two methods must change together. equals and hashCode cover the same ten fields, which keeps
 * equal reports hashing alike.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.report.BaseReport

class BaseReportObjectMap : ObjectMap<BaseReport> {

    override fun create(): BaseReport {
        return BaseReport()
    }

    override fun createArray(length: Int): Array<BaseReport?> {
        return arrayOfNulls(length)
    }

    override fun getCurrentVersion(): Int {
        return 918605093
    }

    /**
     * Returns false for any name outside the ten report fields and leaves that value to the
     * caller. Matching is exact and case-sensitive, so "AppLog" is not recognised.
     */
    override fun read(fieldName: String, obj: BaseReport, json: JsonParser, tree: JsonNode?): Boolean {
        when (fieldName) {
            "waitForApprove" -> {
                // Flags are parsed by tryParseBoolean rather than taken straight from the token,
                // so that helper decides what non-boolean input yields.
                obj.waitForApprove = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "subject" -> {
                obj.subject = json.valueAsString?.intern() ?: ""
                return true
            }
            "appLog" -> {
                obj.appLog = json.valueAsString?.intern() ?: ""
                return true
            }
            "uid" -> {
                obj.uid = json.valueAsString?.intern() ?: ""
                return true
            }
            "body" -> {
                obj.body = json.valueAsString?.intern() ?: ""
                return true
            }
            "name" -> {
                obj.name = json.valueAsString?.intern() ?: ""
                return true
            }
            "email" -> {
                obj.email = json.valueAsString?.intern() ?: ""
                return true
            }
            "writeToDatabase" -> {
                obj.writeToDatabase = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "appVersion" -> {
                // appVersion is the only numeric field, and the tryParseInteger result is stored
                // as is.
                obj.appVersion = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "isCancelled" -> {
                obj.isCancelled = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            else -> return false
        }
    }

    /**
     * Order matters here: appLog, appVersion, body, email, isCancelled, name, subject, uid,
     * waitForApprove, writeToDatabase, exactly as write emits them. A mismatch puts every later
     * read on the wrong value.
     */
    override fun read(obj: BaseReport, parcel: Parcel) {
        obj.appLog = parcel.readString()?.intern() ?: ""
        // The int has no null fallback, unlike the strings, which become empty when readString
        // returns null.
        obj.appVersion = parcel.readInt()
        obj.body = parcel.readString()?.intern() ?: ""
        obj.email = parcel.readString()?.intern() ?: ""
        obj.isCancelled = Serializer.readBoolean(parcel)
        obj.name = parcel.readString()?.intern() ?: ""
        obj.subject = parcel.readString()?.intern() ?: ""
        obj.uid = parcel.readString()?.intern() ?: ""
        obj.waitForApprove = Serializer.readBoolean(parcel)
        obj.writeToDatabase = Serializer.readBoolean(parcel)
    }

    override fun write(obj: BaseReport, parcel: Parcel) {
        // Null strings are written as empty, so a report with a null email reads back with email
        // "".
        parcel.writeString(obj.appLog ?: "")
        parcel.writeInt(obj.appVersion)
        parcel.writeString(obj.body ?: "")
        parcel.writeString(obj.email ?: "")
        Serializer.writeBoolean(parcel, obj.isCancelled)
        parcel.writeString(obj.name ?: "")
        parcel.writeString(obj.subject ?: "")
        parcel.writeString(obj.uid ?: "")
        Serializer.writeBoolean(parcel, obj.waitForApprove)
        Serializer.writeBoolean(parcel, obj.writeToDatabase)
    }

    /**
     * Copies all ten fields into a fresh instance; nothing is deep-copied.
     */
    override fun clone(obj: BaseReport): BaseReport {
        val obj2 = create()
        obj2.appLog = obj.appLog
        obj2.appVersion = obj.appVersion
        obj2.body = obj.body
        obj2.email = obj.email
        obj2.isCancelled = obj.isCancelled
        obj2.name = obj.name
        obj2.subject = obj.subject
        obj2.uid = obj.uid
        obj2.waitForApprove = obj.waitForApprove
        obj2.writeToDatabase = obj.writeToDatabase
        return obj2
    }

    /**
     * The int is added as itself, and each Boolean adds 1231 for true or 1237 for false, the same
     * values Boolean.hashCode uses. For example, a null appLog gives 31*1+0=31, then an appVersion
     * of 0 gives 31*31+0=961.
     */
    override fun hashCode(obj: BaseReport): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.appLog)
        result = 31 * result + obj.appVersion
        result = 31 * result + Objects.hashCode(obj.body)
        result = 31 * result + Objects.hashCode(obj.email)
        result = 31 * result + if (obj.isCancelled) 1231 else 1237
        result = 31 * result + Objects.hashCode(obj.name)
        result = 31 * result + Objects.hashCode(obj.subject)
        result = 31 * result + Objects.hashCode(obj.uid)
        result = 31 * result + if (obj.waitForApprove) 1231 else 1237
        result = 31 * result + if (obj.writeToDatabase) 1231 else 1237
        return result
    }

    override fun equals(obj: BaseReport, x: BaseReport): Boolean {
        return (Objects.equals(obj.appLog, x.appLog)
                && obj.appVersion == x.appVersion
                && Objects.equals(obj.body, x.body)
                && Objects.equals(obj.email, x.email)
                && obj.isCancelled == x.isCancelled
                && Objects.equals(obj.name, x.name)
                && Objects.equals(obj.subject, x.subject)
                && Objects.equals(obj.uid, x.uid)
                && obj.waitForApprove == x.waitForApprove
                && obj.writeToDatabase == x.writeToDatabase)
    }

    /**
     * Prints every field in full, including appLog and body, with nulls shown as null.
     */
    override fun toString(obj: BaseReport): String {
        return "{ _class_=ru.valvonex.models.report.BaseReport" +
                ", appLog=" + obj.appLog +
                ", appVersion=" + obj.appVersion +
                ", body=" + obj.body +
                ", email=" + obj.email +
                ", isCancelled=" + obj.isCancelled +
                ", name=" + obj.name +
                ", subject=" + obj.subject +
                ", uid=" + obj.uid +
                ", waitForApprove=" + obj.waitForApprove +
                ", writeToDatabase=" + obj.writeToDatabase +
                " }"
    }
}
