/*
 * Handles VerimatrixChallengeResult, whose only field is the session string. The session is read
 * from JSON or a Parcel, written to a Parcel, copied, compared, hashed and printed. Every read
 * interns the incoming string and replaces null with an empty string, and write sends null as
 * empty too. A session that started as null therefore comes back as an empty string after a parcel
 * round trip, and then no longer equals the original.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Objects
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.user.VerimatrixChallengeResult

class VerimatrixChallengeResultObjectMap : ObjectMap<VerimatrixChallengeResult> {
    override fun create(): VerimatrixChallengeResult {
        return VerimatrixChallengeResult()
    }

    override fun createArray(length: Int): Array<VerimatrixChallengeResult?> {
        return arrayOfNulls<VerimatrixChallengeResult>(length)
    }

    /**
     * Only the session key is consumed; any other name returns false.
     */
    override fun read(fieldName: String, obj: VerimatrixChallengeResult, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "session" -> {
                val session = json.valueAsString
                obj.session = if (session != null) session.intern() else ""
            }
            else -> return false
        }
        return true
    }

    override fun read(obj: VerimatrixChallengeResult, parcel: Parcel) {
        val copy_session = parcel.readString()
        obj.session = if (copy_session != null) copy_session.intern() else ""
    }

    override fun write(obj: VerimatrixChallengeResult, parcel: Parcel) {
        parcel.writeString(obj.session ?: "")
    }

    override fun clone(source: VerimatrixChallengeResult): VerimatrixChallengeResult {
        val clon = create()
        clon.session = source.session
        return clon
    }

    override fun hashCode(obj: VerimatrixChallengeResult): Int {
        // A null session gives 31, because Objects.hashCode returns 0 for null.
        val hash = 31 + Objects.hashCode(obj.session)
        return hash
    }

    override fun equals(obj1: VerimatrixChallengeResult, obj2: VerimatrixChallengeResult): Boolean {
        return Objects.equals(obj1.session, obj2.session)
    }

    override fun toString(obj: VerimatrixChallengeResult): String {
        return "{ _class_=ru.valvonex.models.user.VerimatrixChallengeResult, session=" + Objects.toString(obj.session) + " }"
    }

    override fun getCurrentVersion(): Int {
        return 366142910
    }
}
