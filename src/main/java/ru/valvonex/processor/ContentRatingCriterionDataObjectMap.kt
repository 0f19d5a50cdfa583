/*
 * Maps ContentRatingCriterionData, which holds an id, a name, a value and a weight, to and from
 * JSON and a Parcel. It also gives the object copying, equality, hashing and text. The Parcel
 * layout is int id, string name, int value, int weight, and read and write keep that order. The
 * name is the one string field, and a null name turns into an empty string on both Parcel paths.
 */
package ru.valvonex.processor

import java.io.IOException

/**
 * ObjectMap for ContentRatingCriterionData
 *
 * @see ru.valvonex.models.ContentRatingCriterionData
 */
class ContentRatingCriterionDataObjectMap : ru.valvonex.mapping.ObjectMap<ru.valvonex.models.ContentRatingCriterionData> {
    override fun getCurrentVersion() = 14509524

    override fun create(): ru.valvonex.models.ContentRatingCriterionData {
        return ru.valvonex.models.ContentRatingCriterionData()
    }

    override fun createArray(size: Int): Array<ru.valvonex.models.ContentRatingCriterionData?> {
        return arrayOfNulls(size)
    }

    /**
     * Numeric keys go through JacksonJsoner.tryParseInteger. The name is interned, with an empty
     * string as the fallback for null. An unknown key returns false.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ru.valvonex.models.ContentRatingCriterionData, json: com.fasterxml.jackson.core.JsonParser, node: com.fasterxml.jackson.databind.JsonNode?): Boolean {
        when (fieldName) {
            "id" -> obj.id = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
            "name" -> obj.name = json.getValueAsString()?.intern() ?: ""
            "value" -> obj.value = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
            "weight" -> obj.weight = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
            else -> return false
        }
        return true
    }

    override fun read(obj: ru.valvonex.models.ContentRatingCriterionData, parcel: ru.valvonex.mapping.Parcel) {
        obj.id = parcel.readInt()
        obj.name = parcel.readString()?.intern() ?: ""
        obj.value = parcel.readInt()
        obj.weight = parcel.readInt()
    }

    /**
     * Must mirror the read order exactly, since the Parcel stores no field names.
     */
    override fun write(obj: ru.valvonex.models.ContentRatingCriterionData, parcel: ru.valvonex.mapping.Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeString(obj.name ?: "")
        parcel.writeInt(obj.value)
        parcel.writeInt(obj.weight)
    }

    override fun clone(source: ru.valvonex.models.ContentRatingCriterionData): ru.valvonex.models.ContentRatingCriterionData {
        val dst = create()
        dst.id = source.id
        dst.name = source.name
        dst.value = source.value
        dst.weight = source.weight
        return dst
    }

    /**
     * Example: id 1, a null name, value 2 and weight 3 give 32, then 32*31+0 = 992, then 992*31+2
     * = 30754, then 30754*31+3 = 953377.
     */
    override fun hashCode(obj: ru.valvonex.models.ContentRatingCriterionData): Int {
        var hash = 1
        hash = hash * 31 + obj.id
        hash = hash * 31 + java.util.Objects.hashCode(obj.name)
        hash = hash * 31 + obj.value
        hash = hash * 31 + obj.weight
        return hash
    }

    /**
     * Compares the same four fields hashCode uses: the ints with == and the name with
     * Objects.equals, which treats two nulls as equal.
     */
    override fun equals(obj1: ru.valvonex.models.ContentRatingCriterionData, obj2: ru.valvonex.models.ContentRatingCriterionData): Boolean {
        return obj1.id == obj2.id && java.util.Objects.equals(obj1.name, obj2.name) && obj1.value == obj2.value && obj1.weight == obj2.weight
    }

    /**
     * A null name prints as the text null, and the int fields print as numbers.
     */
    override fun toString(obj: ru.valvonex.models.ContentRatingCriterionData): String {
        return "{ _class_=ru.valvonex.models.ContentRatingCriterionData" + ", id=" + obj.id + ", name=" + java.util.Objects.toString(obj.name) + ", value=" + obj.value + ", weight=" + obj.weight + " }"
    }
}
