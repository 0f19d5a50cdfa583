/*
 * Converts Promo objects between three forms: JSON fields read through a Jackson parser, a Parcel
 * stream written and read field by field, and in-memory copies, plus value-style equality, hashing
 * and text. The JSON reader picks a field by its key name, while the Parcel pair relies only on
 * position, so write and the two-argument read must handle the same fields in the same order. On
 * both read paths, string fields come back interned, and a null value becomes an empty string.
 * Clone, equals, hashCode and toString each cover all nineteen fields, with arrays treated by
 * content.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.AdditionalData
import ru.valvonex.models.Control
import ru.valvonex.models.content.CollectionInfo
import ru.valvonex.models.content.PromoCatalogFilters
import ru.valvonex.models.content.UserlistContent
import ru.valvonex.models.promo.Promo
import ru.valvonex.models.promo.PromoImage

/** @see Promo */
class PromoObjectMap : ObjectMap<Promo> {
    /**
     * Every slot starts as null, which is why the element type is nullable; whoever uses the array
     * must fill it before treating its entries as Promo values.
     */
    override fun createArray(size: Int): Array<Promo?> = arrayOfNulls(size)
    /**
     * A plain default Promo, which clone starts from before overwriting each field.
     */
    override fun create(): Promo = Promo()
    override fun getCurrentVersion(): Int = 901974707

    /**
     * Scalar and string fields are assigned directly, while nested objects and arrays go through
     * Copier with their class token, so how deep those copies go is decided by Copier.
     */
    override fun clone(source: Promo): Promo = create().apply {
        additionalData = Copier.cloneObject(source.additionalData, AdditionalData::class.java)
        autoplay = source.autoplay
        clickAudit = Copier.cloneArray(source.clickAudit, String::class.java)
        description = source.description
        id = source.id
        images = Copier.cloneArray(source.images, PromoImage::class.java)
        link = source.link
        mainAction = Copier.cloneObject(source.mainAction, Control::class.java)
        objectInfoCollectionInfo = Copier.cloneObject(source.objectInfoCollectionInfo, CollectionInfo::class.java)
        objectInfoPromoCatalogFilters = Copier.cloneObject(source.objectInfoPromoCatalogFilters, PromoCatalogFilters::class.java)
        objectInfoUserListContent = Copier.cloneObject(source.objectInfoUserListContent, UserlistContent::class.java)
        objectId = source.objectId
        // objectInfo is passed as Any, so Copier receives no narrower type for it.
        objectInfo = Copier.cloneObject(source.objectInfo, Any::class.java)
        pxAudit = Copier.cloneArray(source.pxAudit, String::class.java)
        seasonCompilationId = source.seasonCompilationId
        seasonNumber = source.seasonNumber
        synopsis = source.synopsis
        title = source.title
        type = source.type
    }

    /**
     * Fills one field from the JSON token the parser is positioned at. It returns true when the
     * key is one of the nineteen names below, and false otherwise, leaving obj untouched so the
     * caller can deal with the unknown key. Keys must match exactly and mix styles: "click_audit",
     * "main_action", "object_id", "object_info" and "px_audit" use underscores, while the rest are
     * camelCase. Renaming a Kotlin property therefore does not change which key fills it.
     */
    override fun read(fieldName: String, obj: Promo, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "additionalData" -> {
                obj.additionalData = JacksonJsoner.readObject(json, node, AdditionalData::class.java); return true
            }
            "autoplay" -> {
                obj.autoplay = JacksonJsoner.tryParseBoolean(json); return true
            }
            "click_audit" -> {
                obj.clickAudit = JacksonJsoner.readArray(json, node, String::class.java); return true
            }
            "description" -> {
                // A JSON null gives no string value, so the field becomes "" rather than null. The
                // same rule holds for link, synopsis, title and type, so a null value and an empty
                // string read back identically.
                obj.description = json.valueAsString?.intern() ?: ""; return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json); return true
            }
            "images" -> {
                obj.images = JacksonJsoner.readArray(json, node, PromoImage::class.java); return true
            }
            "link" -> {
                obj.link = json.valueAsString?.intern() ?: ""; return true
            }
            "main_action" -> {
                obj.mainAction = JacksonJsoner.readObject(json, node, Control::class.java); return true
            }
            "objectInfoCollectionInfo" -> {
                obj.objectInfoCollectionInfo = JacksonJsoner.readObject(json, node, CollectionInfo::class.java); return true
            }
            "objectInfoPromoCatalogFilters" -> {
                obj.objectInfoPromoCatalogFilters = JacksonJsoner.readObject(json, node, PromoCatalogFilters::class.java); return true
            }
            "objectInfoUserListContent" -> {
                obj.objectInfoUserListContent = JacksonJsoner.readObject(json, node, UserlistContent::class.java); return true
            }
            "object_id" -> {
                obj.objectId = JacksonJsoner.tryParseInteger(json); return true
            }
            "object_info" -> {
                obj.objectInfo = JacksonJsoner.readObject(json, node, Any::class.java); return true
            }
            "px_audit" -> {
                obj.pxAudit = JacksonJsoner.readArray(json, node, String::class.java); return true
            }
            "seasonCompilationId" -> {
                obj.seasonCompilationId = JacksonJsoner.tryParseInteger(json); return true
            }
            "seasonNumber" -> {
                obj.seasonNumber = JacksonJsoner.tryParseInteger(json); return true
            }
            "synopsis" -> {
                obj.synopsis = json.valueAsString?.intern() ?: ""; return true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern() ?: ""; return true
            }
            "type" -> {
                obj.type = json.valueAsString?.intern() ?: ""; return true
            }
        }
        // Reached only for keys not matched above.
        return false
    }

    /**
     * Writes all nineteen fields in a fixed order with no names or tags, so the stream can only be
     * decoded by reading in exactly this order. Null strings are written as "" here.
     */
    override fun write(obj: Promo, parcel: Parcel) {
        Serializer.write(parcel, obj.additionalData, AdditionalData::class.java)
        Serializer.writeBoolean(parcel, obj.autoplay)
        Serializer.writeStringArray(parcel, obj.clickAudit)
        // The elvis fallback keeps a null description from reaching writeString; the other four
        // string fields follow the same rule.
        parcel.writeString(obj.description ?: "")
        parcel.writeInt(obj.id)
        Serializer.writeArray(parcel, obj.images, PromoImage::class.java)
        parcel.writeString(obj.link ?: "")
        Serializer.write(parcel, obj.mainAction, Control::class.java)
        Serializer.write(parcel, obj.objectInfoCollectionInfo, CollectionInfo::class.java)
        Serializer.write(parcel, obj.objectInfoPromoCatalogFilters, PromoCatalogFilters::class.java)
        Serializer.write(parcel, obj.objectInfoUserListContent, UserlistContent::class.java)
        parcel.writeInt(obj.objectId)
        Serializer.write(parcel, obj.objectInfo, Any::class.java)
        Serializer.writeStringArray(parcel, obj.pxAudit)
        parcel.writeInt(obj.seasonCompilationId)
        parcel.writeInt(obj.seasonNumber)
        parcel.writeString(obj.synopsis ?: "")
        parcel.writeString(obj.title ?: "")
        parcel.writeString(obj.type ?: "")
    }

    /**
     * Mirrors write, and each step must sit at the same position as its counterpart there. A step
     * that is swapped, added or removed on only one side makes every later read decode data meant
     * for a different field.
     */
    override fun read(obj: Promo, parcel: Parcel) {
        obj.additionalData = Serializer.read(parcel, AdditionalData::class.java)
        obj.autoplay = Serializer.readBoolean(parcel)
        obj.clickAudit = Serializer.readStringArray(parcel)
        // Interning and the null-to-"" fallback match the JSON path, so a Promo read from either
        // source ends up with non-null strings.
        obj.description = parcel.readString()?.intern() ?: ""
        obj.id = parcel.readInt()
        obj.images = Serializer.readArray(parcel, PromoImage::class.java)
        obj.link = parcel.readString()?.intern() ?: ""
        obj.mainAction = Serializer.read(parcel, Control::class.java)
        obj.objectInfoCollectionInfo = Serializer.read(parcel, CollectionInfo::class.java)
        obj.objectInfoPromoCatalogFilters = Serializer.read(parcel, PromoCatalogFilters::class.java)
        obj.objectInfoUserListContent = Serializer.read(parcel, UserlistContent::class.java)
        obj.objectId = parcel.readInt()
        obj.objectInfo = Serializer.read(parcel, Any::class.java)
        obj.pxAudit = Serializer.readStringArray(parcel)
        obj.seasonCompilationId = parcel.readInt()
        obj.seasonNumber = parcel.readInt()
        obj.synopsis = parcel.readString()?.intern() ?: ""
        obj.title = parcel.readString()?.intern() ?: ""
        obj.type = parcel.readString()?.intern() ?: ""
    }

    /**
     * Checks the same nineteen fields as hashCode. Arrays use contentEquals, so two separately
     * built arrays with the same elements count as equal, while the other fields rely on their own
     * equals through ==.
     */
    override fun equals(obj1: Promo, obj2: Promo): Boolean =
            obj1.additionalData == obj2.additionalData
            && obj1.autoplay == obj2.autoplay
            && obj1.clickAudit.contentEquals(obj2.clickAudit)
            && obj1.description == obj2.description
            && obj1.id == obj2.id
            && obj1.images.contentEquals(obj2.images)
            && obj1.link == obj2.link
            && obj1.mainAction == obj2.mainAction
            && obj1.objectInfoCollectionInfo == obj2.objectInfoCollectionInfo
            && obj1.objectInfoPromoCatalogFilters == obj2.objectInfoPromoCatalogFilters
            && obj1.objectInfoUserListContent == obj2.objectInfoUserListContent
            && obj1.objectId == obj2.objectId
            && obj1.objectInfo == obj2.objectInfo
            && obj1.pxAudit.contentEquals(obj2.pxAudit)
            && obj1.seasonCompilationId == obj2.seasonCompilationId
            && obj1.seasonNumber == obj2.seasonNumber
            && obj1.synopsis == obj2.synopsis
            && obj1.title == obj2.title
            && obj1.type == obj2.type

    /**
     * Arrays are printed with contentToString, so their elements show instead of an array
     * identity. The _class_ entry is a fixed literal and will not follow a rename of Promo.
     */
    override fun toString(obj: Promo): String = with(obj)
    { "{ _class_=ru.valvonex.models.promo.Promo, additionalData=$additionalData, autoplay=$autoplay, clickAudit=${clickAudit.contentToString()}, description=$description, id=$id, images=${images.contentToString()}, link=$link, mainAction=$mainAction, objectInfoCollectionInfo=$objectInfoCollectionInfo, objectInfoPromoCatalogFilters=$objectInfoPromoCatalogFilters, objectInfoUserListContent=$objectInfoUserListContent, objectId=$objectId, objectInfo=$objectInfo, pxAudit=${pxAudit.contentToString()}, seasonCompilationId=$seasonCompilationId, seasonNumber=$seasonNumber, synopsis=$synopsis, title=$title, type=$type }" }

    /**
     * Combines fields with a multiplier of 31, in the same set and order as equals, so equal
     * Promos hash alike as long as the nested types keep their own equals and hashCode consistent.
     * The arithmetic is Int and wraps on overflow. Example: starting at 1, an additionalData hash
     * of 0 gives 31, and autoplay true then gives 31 * 31 + 1231 = 2192.
     */
    override fun hashCode(obj: Promo): Int = obj.run {
        var hash = 1
        hash = hash * 31 + additionalData.hashCode()
        // 1231 and 1237 are the values java.lang.Boolean.hashCode uses for true and false.
        hash = hash * 31 + (if (autoplay) 1231 else 1237)
        hash = hash * 31 + clickAudit.contentHashCode()
        hash = hash * 31 + description.hashCode()
        // Int fields such as id, objectId, seasonCompilationId and seasonNumber are added as their
        // own hash, without conversion.
        hash = hash * 31 + id
        hash = hash * 31 + images.contentHashCode()
        hash = hash * 31 + link.hashCode()
        hash = hash * 31 + mainAction.hashCode()
        hash = hash * 31 + objectInfoCollectionInfo.hashCode()
        hash = hash * 31 + objectInfoPromoCatalogFilters.hashCode()
        hash = hash * 31 + objectInfoUserListContent.hashCode()
        hash = hash * 31 + objectId
        hash = hash * 31 + objectInfo.hashCode()
        hash = hash * 31 + pxAudit.contentHashCode()
        hash = hash * 31 + seasonCompilationId
        hash = hash * 31 + seasonNumber
        hash = hash * 31 + synopsis.hashCode()
        hash = hash * 31 + title.hashCode()
        hash = hash * 31 + type.hashCode()
        // The last assignment's result, including any wrap-around, is the returned hash.
        hash
    }
}
