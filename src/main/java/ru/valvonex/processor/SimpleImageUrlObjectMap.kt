/*
 * Maps SimpleImageUrl's url string and background_img_type enum between JSON, a Parcel, and the
 * ObjectMap operations for copy, hash, equality and text. In JSON the enum arrives as text, which
 * JacksonJsoner.readEnum turns into a SuperVpkImageType; the Parcel path uses Serializer's enum
 * helpers instead. The Parcel pair works by position, with the enum first and url second.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.SimpleImageUrl
import ru.valvonex.models.SuperVpkImageType

class SimpleImageUrlObjectMap : ObjectMap<SimpleImageUrl> {
    override fun getCurrentVersion(): Int {
        return 71271282
    }

    override fun create(): SimpleImageUrl {
        return SimpleImageUrl()
    }

    override fun createArray(size: Int): Array<SimpleImageUrl?> {
        return arrayOfNulls(size)
    }

    override fun read(
        fieldName: String,
        obj: SimpleImageUrl,
        jp: JsonParser,
        tree: JsonNode?
    ): Boolean {
        when (fieldName) {
            "url" -> {
                obj.url = jp.getValueAsString()?.intern() ?: ""
                return true
            }

            "background_img_type" -> {
                // Passes the raw text, which may be null, to readEnum along with the enum class;
                // readEnum decides how text with no matching constant is handled.
                obj.background_img_type =
                    JacksonJsoner.readEnum<SuperVpkImageType>(jp.getValueAsString(), SuperVpkImageType::class.java)
                return true
            }
        }
        return false
    }

    override fun read(obj: SimpleImageUrl, p: Parcel) {
        // Must keep write's order: the enum is read before url, or each value would be read from
        // the other's slot.
        obj.background_img_type = Serializer.readEnum(p, SuperVpkImageType::class.java)
        obj.url = p.readString()?.intern() ?: ""
    }

    override fun write(obj: SimpleImageUrl, p: Parcel) {
        Serializer.writeEnum(p, obj.background_img_type)
        p.writeString(obj.url ?: "")
    }

    override fun clone(obj: SimpleImageUrl): SimpleImageUrl {
        val out = create()
        out.background_img_type = obj.background_img_type
        out.url = obj.url
        return out
    }

    override fun hashCode(obj: SimpleImageUrl): Int {
        var result = 1
        result = 31 * result + if ((obj.background_img_type == null)) 0 else obj.background_img_type.hashCode()
        // Uses the same fold of 31 with null counting as 0; an enum's hashCode is identity-based,
        // so this value can differ between JVM runs.
        result = 31 * result + (obj.url?.hashCode() ?: 0)
        return result
    }

    override fun equals(obj1: SimpleImageUrl, obj2: SimpleImageUrl): Boolean {
        var result = true
        result = result && obj1.background_img_type == obj2.background_img_type
        result = result && obj1.url == obj2.url
        return result
    }

    override fun toString(obj: SimpleImageUrl): String {
        return "{ _class_=ru.valvonex.models.SimpleImageUrl, background_img_type=" + obj.background_img_type + ", url=" + obj.url + " }"
    }
}
