/*
 * Converts LightPromo objects between JSON fields, a sequential parcel format and value operations
 * (equality, hashing, copying, text). JSON reading is driven one field at a time by name, while
 * write and read handle all nine fields in one fixed order, so those two must change together.
 * Nested PromoImage, Control and PromoObjectInfo values go through Serializer and Copier. The
 * three string fields are interned and turned from null into empty strings on both the JSON and
 * the parcel path. equals and hashCode walk the same fields, arrays by content, so objects that
 * compare equal hash alike.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Arrays
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.Control
import ru.valvonex.models.promo.LightPromo
import ru.valvonex.models.promo.PromoImage
import ru.valvonex.models.promo.PromoObjectInfo

class LightPromoObjectMap : ObjectMap<LightPromo> {
    override fun create(): LightPromo {
        return LightPromo()
    }

    override fun createArray(size: Int): Array<LightPromo?> {
        return arrayOfNulls(size)
    }

    /**
     * Each known name stores the decoded value and returns true; an unknown name returns false and
     * leaves obj unchanged. Arrays and nested objects are decoded by JacksonJsoner using the given
     * node.
     */
    override fun read(fieldName: String, obj: LightPromo, json: JsonParser, node: JsonNode?): Boolean {
        return when (fieldName) {
            "click_audit" -> {
                obj.click_audit = JacksonJsoner.readArray(json, node, String::class.java)
                true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                true
            }
            "images" -> {
                obj.images = JacksonJsoner.readArray(json, node, PromoImage::class.java)
                true
            }
            "main_action" -> {
                obj.main_action = JacksonJsoner.readObject(json, node, Control::class.java)
                true
            }
            "object_info" -> {
                obj.object_info = JacksonJsoner.readObject(json, node, PromoObjectInfo::class.java)
                true
            }
            "px_audit" -> {
                obj.px_audit = JacksonJsoner.readArray(json, node, String::class.java)
                true
            }
            "synopsis" -> {
                // A missing or null JSON text yields null from valueAsString, which orEmpty turns
                // into "", so synopsis is never null after this branch; intern lets repeated equal
                // strings share one instance.
                obj.synopsis = json.valueAsString?.intern().orEmpty()
                true
            }
            "text_color" -> {
                obj.text_color = json.valueAsString?.intern().orEmpty()
                true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern().orEmpty()
                true
            }
            else -> false
        }
    }

    /**
     * The field order here is the parcel layout: read below consumes values in exactly this order,
     * so adding, removing or reordering a field on one side alone shifts every later value.
     */
    override fun write(obj: LightPromo, parcel: Parcel) {
        Serializer.writeStringArray(parcel, obj.click_audit)
        parcel.writeInt(obj.id)
        Serializer.writeArray(parcel, obj.images, PromoImage::class.java)
        Serializer.write(parcel, obj.main_action, Control::class.java)
        Serializer.write(parcel, obj.object_info, PromoObjectInfo::class.java)
        Serializer.writeStringArray(parcel, obj.px_audit)
        // Null strings are written as "", so a round trip turns a null synopsis, text_color or
        // title into "".
        parcel.writeString(obj.synopsis.orEmpty())
        parcel.writeString(obj.text_color.orEmpty())
        parcel.writeString(obj.title.orEmpty())
    }

    override fun read(obj: LightPromo, parcel: Parcel) {
        obj.click_audit = Serializer.readStringArray(parcel)
        obj.id = parcel.readInt()
        obj.images = Serializer.readArray(parcel, PromoImage::class.java)
        obj.main_action = Serializer.read(parcel, Control::class.java)
        obj.object_info = Serializer.read(parcel, PromoObjectInfo::class.java)
        obj.px_audit = Serializer.readStringArray(parcel)
        // Same null-to-empty conversion and interning as the JSON path, so strings from a parcel
        // look like strings from JSON.
        obj.synopsis = parcel.readString()?.intern().orEmpty()
        obj.text_color = parcel.readString()?.intern().orEmpty()
        obj.title = parcel.readString()?.intern().orEmpty()
    }

    /**
     * Arrays.equals compares element by element and treats two null arrays as equal;
     * Objects.equals does the same null check for single values and otherwise defers to their own
     * equals.
     */
    override fun equals(obj1: LightPromo, obj2: LightPromo): Boolean {
        return Arrays.equals(obj1.click_audit, obj2.click_audit) &&
                obj1.id == obj2.id &&
                Arrays.equals(obj1.images, obj2.images) &&
                Objects.equals(obj1.main_action, obj2.main_action) &&
                Objects.equals(obj1.object_info, obj2.object_info) &&
                Arrays.equals(obj1.px_audit, obj2.px_audit) &&
                Objects.equals(obj1.synopsis, obj2.synopsis) &&
                Objects.equals(obj1.text_color, obj2.text_color) && Objects.equals(obj1.title, obj2.title)
    }

    /**
     * Arrays and nested objects are copied through Copier, while the strings are assigned as they
     * are, being immutable.
     */
    override fun clone(source: LightPromo): LightPromo {
        val result = this.create()
        result.click_audit = Copier.cloneArray(source.click_audit, String::class.java)
        result.id = source.id
        result.images = Copier.cloneArray(source.images, PromoImage::class.java)
        result.main_action = Copier.cloneObject(source.main_action, Control::class.java)
        result.object_info = Copier.cloneObject(source.object_info, PromoObjectInfo::class.java)
        result.px_audit = Copier.cloneArray(source.px_audit, String::class.java)
        result.synopsis = source.synopsis
        result.text_color = source.text_color
        result.title = source.title
        return result
    }

    /**
     * Uses the 31-based accumulation over the same fields as equals, with Arrays.hashCode hashing
     * array contents, so equal objects give equal hashes; null arrays and null values each
     * contribute 0.
     */
    override fun hashCode(obj: LightPromo): Int {
        var result = 1
        result = 31 * result + Arrays.hashCode(obj.click_audit)
        result = 31 * result + obj.id
        result = 31 * result + Arrays.hashCode(obj.images)
        result = 31 * result + Objects.hashCode(obj.main_action)
        result = 31 * result + Objects.hashCode(obj.object_info)
        result = 31 * result + Arrays.hashCode(obj.px_audit)
        result = 31 * result + Objects.hashCode(obj.synopsis)
        result = 31 * result + Objects.hashCode(obj.text_color)
        result = 31 * result + Objects.hashCode(obj.title)
        return result
    }

    /**
     * Arrays.toString prints the elements, or "null" for a null array, and Objects.toString prints
     * "null" for null values.
     */
    override fun toString(obj: LightPromo): String {
        return "{ _class_=ru.valvonex.models.promo.LightPromo" +
                ", click_audit=${Arrays.toString(obj.click_audit)}" +
                ", id=${obj.id}" +
                ", images=${Arrays.toString(obj.images)}" +
                ", main_action=${Objects.toString(obj.main_action)}" +
                ", object_info=${Objects.toString(obj.object_info)}" +
                ", px_audit=${Arrays.toString(obj.px_audit)}" +
                ", synopsis=${Objects.toString(obj.synopsis)}" +
                ", text_color=${Objects.toString(obj.text_color)}" +
                ", title=${Objects.toString(obj.title)} }"
    }

    override fun getCurrentVersion(): Int {
        return -1017330054
    }
}
