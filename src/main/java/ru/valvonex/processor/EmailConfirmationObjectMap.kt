/*
 * Converts EmailConfirmation, whose only handled property is the Int confirmed, to and from JSON
 * and a Parcel, and creates, clones, compares, hashes and prints it for ObjectMap. Parcel read and
 * write each move that single Int, so there is no field order to keep in step.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.user.EmailConfirmation

class EmailConfirmationObjectMap : ObjectMap<EmailConfirmation> {

    public override fun create(): EmailConfirmation = EmailConfirmation()

    public override fun createArray(size: Int): Array<EmailConfirmation?> = arrayOfNulls(size)

    /**
     * Only the "confirmed" key is recognized, and its value goes through
     * JacksonJsoner.tryParseInteger. Any other key returns false with obj unchanged.
     */
    @Throws(IOException::class)
    public override fun read(fieldName: String, obj: EmailConfirmation, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "confirmed" -> { obj.confirmed = JacksonJsoner.tryParseInteger(json); return true }
        }
        return false
    }

    public override fun read(obj: EmailConfirmation, parcel: Parcel): Unit = with (obj) {
        confirmed = parcel.readInt()
    }

    public override fun write(obj: EmailConfirmation, parcel: Parcel): Unit = with (obj) {
        parcel.writeInt(confirmed)
    }

    public override fun clone(source: EmailConfirmation): EmailConfirmation = create().also { obj ->
        obj.confirmed = source.confirmed
    }

    /**
     * For example, confirmed = 5 gives 31 * 1 + 5 = 36.
     */
    public override fun hashCode(obj: EmailConfirmation): Int {
        var result = 1
        result = 31 * result + obj.confirmed
        return result
    }

    public override fun equals(obj1: EmailConfirmation, obj2: EmailConfirmation): Boolean {
        return obj1.confirmed == obj2.confirmed
    }

    public override fun toString(obj: EmailConfirmation): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.user.EmailConfirmation")
        sb.append(", confirmed=").append(obj.confirmed)
        sb.append(" }")
        return sb.toString()
    }

    override fun getCurrentVersion(): Int  = -2133280414
}
