/*
 * Maps FaqInfoDetail, with its two string properties description and header, between JSON, a
 * Parcel and copies, and gives it matching hashCode, equals and toString. Both properties are
 * interned and turned from null to empty on every read, and the Parcel order, description before
 * header, must be the same in read and write.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.faq.FaqInfoDetail

class FaqInfoDetailObjectMap : ObjectMap<FaqInfoDetail> {
    override fun create() = FaqInfoDetail()

    override fun createArray(size: Int) = arrayOfNulls<FaqInfoDetail?>(size)

    /**
     * Returns false without touching obj for any name other than description or header.
     */
    override fun read(fieldName: String, obj: FaqInfoDetail, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "description" -> {
                obj.description = json.valueAsString?.intern().orEmpty()
                return true
            }
            "header" -> {
                obj.header = json.valueAsString?.intern().orEmpty()
                return true
            }
            else -> return false
        }
    }

    override fun getCurrentVersion() = -185892020

    /**
     * Reads description before header to mirror write; a null from the Parcel becomes an empty
     * string.
     */
    override fun read(obj: FaqInfoDetail, parcel: Parcel) {
        obj.description = parcel.readString()?.intern().orEmpty()
        obj.header = parcel.readString()?.intern().orEmpty()
    }

    override fun write(obj: FaqInfoDetail, parcel: Parcel) {
        parcel.writeString(obj.description ?: "")
        parcel.writeString(obj.header ?: "")
    }

    override fun clone(source: FaqInfoDetail): FaqInfoDetail {
        val res = create()
        res.description = source.description
        res.header = source.header
        return res
    }

    /**
     * With both properties null the result is 31 * (31 * 1 + 0) + 0 = 961, and an empty string in
     * either place gives the same value, since "".hashCode() is 0.
     */
    override fun hashCode(obj: FaqInfoDetail): Int {
        var result = 1
        result = 31 * result + (obj.description?.hashCode() ?: 0)
        result = 31 * result + (obj.header?.hashCode() ?: 0)
        return result
    }

    override fun equals(obj1: FaqInfoDetail, obj2: FaqInfoDetail): Boolean {
        return obj1.description == obj2.description
                && obj1.header == obj2.header
    }

    override fun toString(obj: FaqInfoDetail): String {
        return "{ _class_=ru.valvonex.models.faq.FaqInfoDetail" +
                ", description=${obj.description}" +
                ", header=${obj.header}" +
                " }"
    }
}
