/*
 * Maps SupportInfo between JSON, a Parcel and copies, and gives it hashing, equality and text
 * through the ObjectMap contract. JSON arrives one field at a time. Parcels are positional, so
 * read and write must keep the same email, phones, site order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.support.SupportInfo
import ru.valvonex.models.support.SupportPhone

class SupportInfoObjectMap : ObjectMap<SupportInfo> {
    override fun create(): SupportInfo = SupportInfo()
    override fun createArray(size: Int): Array<SupportInfo?> = arrayOfNulls(size)
    /**
     * Claims site, phones and email and returns true. Any other name returns false without
     * touching the object.
     */
    override fun read(fieldName: String, `object`: SupportInfo, jp: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "site" -> {
                // A missing or null JSON value becomes an empty string, never null. intern lets
                // repeated equal strings share one instance.
                `object`.site = jp.getValueAsString()?.intern() ?: ""
                return true
            }

            "phones" -> {
                // The phone array is parsed element by element as SupportPhone by JacksonJsoner.
                `object`.phones = JacksonJsoner.readArray(jp, node, SupportPhone::class.java)
                return true
            }

            "email" -> {
                `object`.email = jp.getValueAsString()?.intern() ?: ""
                return true
            }
        }
        return false
    }

    override fun read(`object`: SupportInfo, parcel: Parcel) {
        `object`.email = parcel.readString()?.intern() ?: ""
        `object`.phones = Serializer.readArray(parcel, SupportPhone::class.java)
        `object`.site = parcel.readString()?.intern() ?: ""
    }

    override fun write(`object`: SupportInfo, parcel: Parcel) {
        // Null is written as an empty string, so a null email reads back as "".
        parcel.writeString(`object`.email ?: "")
        Serializer.writeArray(parcel, `object`.phones, SupportPhone::class.java)
        parcel.writeString(`object`.site ?: "")
    }

    override fun clone(`object`: SupportInfo): SupportInfo {
        val result = create()
        result.email = `object`.email
        // Strings are immutable and are shared. The phone array goes through Copier instead of
        // being assigned directly.
        result.phones = Copier.cloneArray(`object`.phones, SupportPhone::class.java)
        result.site = `object`.site
        return result
    }

    override fun hashCode(`object`: SupportInfo): Int {
        // With every field null this yields ((0 + 31) * 31 + 0) * 31 + 0 = 29791. Phones hash by
        // content, which matches the contentEquals in equals.
        return (((`object`.email?.hashCode() ?: 0) + 31)*31 + (`object`.phones?.contentHashCode() ?: 0))*31 + (`object`.site?.hashCode() ?: 0)
    }

    override fun equals(obj1: SupportInfo, obj2: SupportInfo): Boolean {
        return obj1.email == obj2.email && obj1.phones.contentEquals(obj2.phones) && obj1.site == obj2.site
    }

    override fun getCurrentVersion(): Int {
        return 325542579
    }

    override fun toString(`object`: SupportInfo): String {
        return "{ _class_=ru.valvonex.models.support.SupportInfo, email=${`object`.email}, phones=${`object`.phones.contentToString()}, site=${`object`.site} }"
    }
}
