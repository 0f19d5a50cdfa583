/*
 * Maps AuthMethodDetails, which holds a subscription object and an external token object, between
 * JSON, a Parcel and copies. Every field is a nested object. Each method passes it, with its
 * class, to JacksonJsoner, Serializer or Copier, and only fixes which field goes where and in what
 * order.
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
import ru.valvonex.models.auth.AuthMethodDetails
import ru.valvonex.models.auth.ExternalTokenDetails
import ru.valvonex.models.billing.IviPurchase

class AuthMethodDetailsObjectMap : ObjectMap<AuthMethodDetails> {
    override fun getCurrentVersion(): Int = -1563038756

    override fun create(): AuthMethodDetails {
        return AuthMethodDetails()
    }

    override fun createArray(size: Int): Array<AuthMethodDetails?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: AuthMethodDetails, json: JsonParser, node: JsonNode?): Boolean {
        // Field names other than the two known ones return false, so the caller can handle them.
        when (fieldName) {
            "subscription" -> obj.subscription = JacksonJsoner.readObject(json, node, IviPurchase::class.java)
            "token" -> obj.token = JacksonJsoner.readObject(json, node, ExternalTokenDetails::class.java)
            else -> return false
        }
        return true
    }

    override fun read(obj: AuthMethodDetails, parcel: Parcel) {
        // Subscription is read before token, matching write, and each is read with the same class
        // write used for it.
        obj.subscription = Serializer.read(parcel, IviPurchase::class.java)
        obj.token = Serializer.read(parcel, ExternalTokenDetails::class.java)
    }

    override fun write(obj: AuthMethodDetails, parcel: Parcel) {
        Serializer.write(parcel, obj.subscription, IviPurchase::class.java)
        Serializer.write(parcel, obj.token, ExternalTokenDetails::class.java)
    }

    override fun clone(source: AuthMethodDetails): AuthMethodDetails {
        val object2 = create()
        // Both fields go through Copier instead of sharing the source's references.
        object2.subscription = Copier.cloneObject(source.subscription, IviPurchase::class.java)
        object2.token = Copier.cloneObject(source.token, ExternalTokenDetails::class.java)
        return object2
    }

    override fun hashCode(obj: AuthMethodDetails): Int {
        // With both fields null this is (0 + 31) * 31 + 0 = 961.
        return (Objects.hashCode(obj.subscription) + 31) * 31 +
                Objects.hashCode(obj.token)
    }

    override fun equals(obj1: AuthMethodDetails, obj2: AuthMethodDetails): Boolean {
        // Objects.equals treats two nulls as equal and otherwise defers to the nested types' own
        // equals.
        return Objects.equals(obj1.subscription, obj2.subscription) && Objects.equals(obj1.token, obj2.token)
    }

    override fun toString(obj: AuthMethodDetails): String {
        val sb = StringBuilder()
        sb.append("{ ")
        sb.append("_class_=ru.valvonex.models.auth.AuthMethodDetails")
        sb.append(", subscription=").append(Objects.toString(obj.subscription))
        sb.append(", token=").append(Objects.toString(obj.token))
        sb.append(" }")
        return sb.toString()
    }
}
