/*
 * Maps ContentRatingData to and from JSON fields and a Parcel, and also supplies cloning,
 * equality, hashing and text for it. The JSON reader is called once per field name. It returns
 * false for names it does not handle, which tells the caller that the field was not consumed. The
 * Parcel writer emits criterions and then value. The Parcel reader must consume them in that same
 * order, so any new field has to be added at the same position in both.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Arrays

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.ContentRatingCriterionData
import ru.valvonex.models.ContentRatingData

class ContentRatingDataObjectMap : ObjectMap<ContentRatingData> {
    override fun create(): ContentRatingData = ContentRatingData()

    override fun createArray(size: Int): Array<ContentRatingData?> = arrayOfNulls(size)

    override fun read(fieldName: String, obj: ContentRatingData, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "criterions" -> {
                obj.criterions = JacksonJsoner.readArray(json, node, ContentRatingCriterionData::class.java)
            }

            "value" -> {
                obj.value = JacksonJsoner.tryParseInteger(json)
            }

            else -> return false
        }
        return true
    }

    override fun read(obj: ContentRatingData, parcel: Parcel) {
        obj.criterions = Serializer.readArray(parcel, ContentRatingCriterionData::class.java)
        obj.value = parcel.readInt()
    }

    override fun write(obj: ContentRatingData, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.criterions, ContentRatingCriterionData::class.java)
        parcel.writeInt(obj.value)
    }

    override fun clone(source: ContentRatingData): ContentRatingData = ContentRatingData().apply {
        criterions = Copier.cloneArray(source.criterions, ContentRatingCriterionData::class.java)
        value = source.value
    }

    /**
     * The array hash and value are combined with the usual multiplier of 31. For example, a null
     * criterions array (Arrays.hashCode gives 0) and a value of 3 give 31*1+0 = 31, then 31*31+3 =
     * 964.
     */
    override fun hashCode(obj: ContentRatingData): Int {
        var result = 1
        result = 31 * result + Arrays.hashCode(obj.criterions)
        result = 31 * result + obj.value
        return result
    }

    override fun equals(obj1: ContentRatingData, obj2: ContentRatingData): Boolean {
        return Arrays.equals(obj1.criterions, obj2.criterions) && obj1.value == obj2.value
    }

    override fun toString(obj: ContentRatingData): String = "{ _class_=ru.valvonex.models.ContentRatingData, criterions=${Arrays.toString(obj.criterions)}, value=${obj.value} }"

    override fun getCurrentVersion(): Int = 108229650
}
