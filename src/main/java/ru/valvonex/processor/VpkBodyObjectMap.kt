/*
 * Maps VpkBody, which holds one VpkCashback and arrays of VpkText and VpkBullet, between JSON, a
 * Parcel and value operations. Nested values are passed to JacksonJsoner, Serializer and Copier
 * together with their class objects, so the handling of their fields is done outside this class.
 * The parcel layout is bullets, cashback, texts. Read must consume exactly what write produced, in
 * that order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.popupnotification.VpkBody
import ru.valvonex.models.popupnotification.VpkBullet
import ru.valvonex.models.popupnotification.VpkCashback
import ru.valvonex.models.popupnotification.VpkText
import java.io.IOException
import java.util.Arrays
import java.util.Objects

class VpkBodyObjectMap : ObjectMap<VpkBody> {
    override fun create(): VpkBody {
        return VpkBody()
    }

    override fun createArray(size: Int): Array<VpkBody?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String, obj: VpkBody,
        json: JsonParser, node: JsonNode?
    ): Boolean {
        when (fieldName) {
            "cashback" -> {
                // The node argument is passed on with the parser to the nested readers; this
                // method never inspects it.
                obj.cashback = JacksonJsoner.readObject(json, node, VpkCashback::class.java)
            }

            "texts" -> {
                obj.texts = JacksonJsoner.readArray(json, node, VpkText::class.java)
            }

            "bullets" -> {
                obj.bullets = JacksonJsoner.readArray(json, node, VpkBullet::class.java)
            }

            else -> return false
        }
        return true
    }

    override fun read(obj: VpkBody, parcel: Parcel) {
        // The order must stay bullets, cashback, texts as in write, or each nested reader starts
        // on the wrong part of the parcel.
        obj.bullets = Serializer.readArray(parcel, VpkBullet::class.java)
        obj.cashback = Serializer.read(parcel, VpkCashback::class.java)
        obj.texts = Serializer.readArray(parcel, VpkText::class.java)
    }

    override fun write(obj: VpkBody, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.bullets, VpkBullet::class.java)
        Serializer.write(parcel, obj.cashback, VpkCashback::class.java)
        Serializer.writeArray(parcel, obj.texts, VpkText::class.java)
    }

    override fun getCurrentVersion(): Int = -287344920

    override fun clone(source: VpkBody): VpkBody {
        val clone = create()
        // Each field is copied through Copier with its element or object class, and the clone
        // receives whatever Copier returns.
        clone.bullets = Copier.cloneArray(source.bullets, VpkBullet::class.java)
        clone.cashback = Copier.cloneObject(source.cashback, VpkCashback::class.java)
        clone.texts = Copier.cloneArray(source.texts, VpkText::class.java)
        return clone
    }

    override fun hashCode(obj: VpkBody): Int {
        var result = 1
        // Arrays.hashCode and Arrays.equals use each element's own hashCode and equals, and they
        // and Objects.hashCode give 0 or true for null, so null fields hash and compare without
        // throwing.
        result = 31 * result + Arrays.hashCode(obj.bullets)
        result = 31 * result + Objects.hashCode(obj.cashback)
        result = 31 * result + Arrays.hashCode(obj.texts)
        return result
    }

    override fun equals(obj1: VpkBody, obj2: VpkBody): Boolean {
        return Arrays.equals(obj1.bullets, obj2.bullets) && Objects.equals(obj1.cashback, obj2.cashback) && Arrays.equals(obj1.texts, obj2.texts)
    }

    override fun toString(obj: VpkBody): String {
        // Arrays.toString prints "null" for a null array, and Objects.toString does the same for a
        // null cashback.
        return "{ _class_=ru.valvonex.models.popupnotification.VpkBody" + ", bullets=" + Arrays.toString(obj.bullets) + ", cashback=" + Objects.toString(
            obj.cashback
        ) + ", texts=" + Arrays.toString(obj.texts) + " }"
    }
}
