/*
 * Maps DatabaseReport, eleven fields of strings, ints and flags, between JSON, a Parcel stream and
 * the copy, hash, equality and text operations of the ObjectMap contract. The name-based read
 * fills one field per JSON key. The Parcel write and read pass all eleven fields in the same
 * alphabetical order, and each must mirror the other, since the stream carries no field names.
 * hashCode and equals walk the fields in that same order and stay consistent with each other.
 * clone builds on create.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.report.DatabaseReport

class DatabaseReportObjectMap : ObjectMap<DatabaseReport> {
    override fun create(): DatabaseReport {
        return DatabaseReport()
    }

    override fun createArray(size: Int): Array<DatabaseReport?> {
        return arrayOfNulls<DatabaseReport>(size)
    }

    /**
     * Each of the eleven keys sets one field and returns true, and any other key returns false
     * without touching the instance. Strings are interned, and a JSON null string is stored as "".
     * Ints come from JacksonJsoner.tryParseInteger and flags from tryParseBoolean, so coercion of
     * mismatched tokens is up to those helpers.
     */
    override fun read(fieldName: String, instance: DatabaseReport, jp: JsonParser, tree: JsonNode?): Boolean {
        when (fieldName) {
            "appLog" -> {
                instance.appLog = jp.valueAsString?.intern() ?: ""
                return true
            }

            "appVersion" -> {
                instance.appVersion = JacksonJsoner.tryParseInteger(jp)
                return true
            }

            "body" -> {
                instance.body = jp.valueAsString?.intern() ?: ""
                return true
            }

            "email" -> {
                instance.email = jp.valueAsString?.intern() ?: ""
                return true
            }

            "id" -> {
                instance.id = JacksonJsoner.tryParseInteger(jp)
                return true
            }

            "isCancelled" -> {
                instance.isCancelled = JacksonJsoner.tryParseBoolean(jp)
                return true
            }

            "name" -> {
                instance.name = jp.valueAsString?.intern() ?: ""
                return true
            }

            "subject" -> {
                instance.subject = jp.valueAsString?.intern() ?: ""
                return true
            }

            "uid" -> {
                instance.uid = jp.valueAsString?.intern() ?: ""
                return true
            }

            "waitForApprove" -> {
                instance.waitForApprove = JacksonJsoner.tryParseBoolean(jp)
                return true
            }

            "writeToDatabase" -> {
                instance.writeToDatabase = JacksonJsoner.tryParseBoolean(jp)
                return true
            }
        }
        return false
    }

    /**
     * The order here, appLog, appVersion, body, email, id, isCancelled, name, subject, uid,
     * waitForApprove, writeToDatabase, must match write exactly. Inserting or moving one field
     * shifts every later read onto the wrong bytes.
     */
    override fun read(instance: DatabaseReport, parcel: Parcel) {

        instance.appLog = parcel.readString()?.intern() ?: ""
        instance.appVersion = parcel.readInt()
        instance.body = parcel.readString()?.intern() ?: ""
        instance.email = parcel.readString()?.intern() ?: ""
        instance.id = parcel.readInt()
        instance.isCancelled = Serializer.readBoolean(parcel)
        instance.name = parcel.readString()?.intern() ?: ""
        instance.subject = parcel.readString()?.intern() ?: ""
        instance.uid = parcel.readString()?.intern() ?: ""
        instance.waitForApprove = Serializer.readBoolean(parcel)
        instance.writeToDatabase = Serializer.readBoolean(parcel)
    }

    /**
     * Null strings are written as "", so a round trip turns null into "" and never back into null.
     * Booleans use Serializer so that their encoding matches Serializer.readBoolean on the reading
     * side.
     */
    override fun write(instance: DatabaseReport, parcel: Parcel) {

        parcel.writeString(instance.appLog ?: "")
        parcel.writeInt(instance.appVersion)
        parcel.writeString(instance.body ?: "")
        parcel.writeString(instance.email ?: "")
        parcel.writeInt(instance.id)
        Serializer.writeBoolean(parcel, instance.isCancelled)
        parcel.writeString(instance.name ?: "")
        parcel.writeString(instance.subject ?: "")
        parcel.writeString(instance.uid ?: "")
        Serializer.writeBoolean(parcel, instance.waitForApprove)
        Serializer.writeBoolean(parcel, instance.writeToDatabase)
    }

    /**
     * Copies field values onto a fresh instance from create. String references are shared, and
     * since Java strings cannot change, the copy still cannot be altered through the original.
     */
    override fun clone(instance: DatabaseReport): DatabaseReport {
        val ret = create()
        ret.appLog = instance.appLog
        ret.appVersion = instance.appVersion
        ret.body = instance.body
        ret.email = instance.email
        ret.id = instance.id
        ret.isCancelled = instance.isCancelled
        ret.name = instance.name
        ret.subject = instance.subject
        ret.uid = instance.uid
        ret.waitForApprove = instance.waitForApprove
        ret.writeToDatabase = instance.writeToDatabase
        return ret
    }

    /**
     * Uses the 31-multiplier scheme over the same eleven fields that equals compares, with 1231
     * and 1237 for true and false as in java.lang.Boolean.hashCode. For example, if only the first
     * step's appLog hash were 7, the running value would be 31 + 7 = 38 before the next multiply.
     * Overflow wraps silently.
     */
    override fun hashCode(instance: DatabaseReport): Int {
        var hash = 1
        hash *= 31
        hash += java.util.Objects.hashCode(instance.appLog)
        hash *= 31
        hash += instance.appVersion
        hash *= 31
        hash += java.util.Objects.hashCode(instance.body)
        hash *= 31
        hash += java.util.Objects.hashCode(instance.email)
        hash *= 31
        hash += instance.id
        hash *= 31
        hash += if (instance.isCancelled) 1231 else 1237
        hash *= 31
        hash += java.util.Objects.hashCode(instance.name)
        hash *= 31
        hash += java.util.Objects.hashCode(instance.subject)
        hash *= 31
        hash += java.util.Objects.hashCode(instance.uid)
        hash *= 31
        hash += if (instance.waitForApprove) 1231 else 1237
        hash *= 31
        hash += if (instance.writeToDatabase) 1231 else 1237
        return hash
    }

    /**
     * Short-circuits on the first differing field. Null strings equal only null, so a "" read from
     * a Parcel does not equal a null in the original.
     */
    override fun equals(left: DatabaseReport, right: DatabaseReport): Boolean {
        return java.util.Objects.equals(left.appLog, right.appLog) && left.appVersion == right.appVersion && java.util.Objects.equals(left.body, right.body) && java.util.Objects.equals(left.email, right.email) && left.id == right.id && left.isCancelled == right.isCancelled && java.util.Objects.equals(left.name, right.name) && java.util.Objects.equals(left.subject, right.subject) && java.util.Objects.equals(left.uid, right.uid) && left.waitForApprove == right.waitForApprove && left.writeToDatabase == right.writeToDatabase
    }

    /**
     * Objects.toString prints null strings as the text "null", which is distinct from an empty
     * string, which prints as nothing.
     */
    override fun toString(instance: DatabaseReport): String {
        return "{ _class_=ru.valvonex.models.report.DatabaseReport, appLog=" + java.util.Objects.toString(instance.appLog) + ", appVersion=" + instance.appVersion + ", body=" + java.util.Objects.toString(instance.body) + ", email=" + java.util.Objects.toString(instance.email) + ", id=" + instance.id + ", isCancelled=" + instance.isCancelled + ", name=" + java.util.Objects.toString(instance.name) + ", subject=" + java.util.Objects.toString(instance.subject) + ", uid=" + java.util.Objects.toString(instance.uid) + ", waitForApprove=" + instance.waitForApprove + ", writeToDatabase=" + instance.writeToDatabase + " }"
    }

    override fun getCurrentVersion(): Int = -622086897
}
