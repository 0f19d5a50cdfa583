/*
 * Maps FaqInfo, an array of FaqInfoDetail items plus a status string, between JSON, a Parcel and
 * copies. The data array goes to JacksonJsoner.readArray, Serializer.readArray/writeArray and
 * Copier.cloneArray, each given FaqInfoDetail::class.java as the element type, while status is
 * interned and made non-null like the other string properties. Both read and write use the Parcel
 * order data, then status.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.faq.FaqInfo
import ru.valvonex.models.faq.FaqInfoDetail

class FaqInfoObjectMap : ObjectMap<FaqInfo> {
    override fun create() = FaqInfo()

    override fun createArray(size: Int) = arrayOfNulls<FaqInfo?>(size)

    /**
     * Only the data branch passes node on, handing it to readArray together with the parser;
     * unknown names return false and leave obj unchanged.
     */
    override fun read(fieldName: String, obj: FaqInfo, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "data" -> {
                obj.data = JacksonJsoner.readArray(json, node, FaqInfoDetail::class.java)
                return true
            }
            "status" -> {
                obj.status = json.valueAsString?.intern().orEmpty()
                return true
            }
            else -> return false
        }
    }

    override fun getCurrentVersion() = 1767955092

    override fun read(obj: FaqInfo, parcel: Parcel) {
        // Reads data before status, the order write uses; swapping either side alone would misread
        // both values.
        obj.data = Serializer.readArray(parcel, FaqInfoDetail::class.java)
        obj.status = parcel.readString()?.intern().orEmpty()
    }

    override fun write(obj: FaqInfo, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.data, FaqInfoDetail::class.java)
        parcel.writeString(obj.status ?: "")
    }

    override fun clone(source: FaqInfo): FaqInfo {
        val res = create()
        res.data = Copier.cloneArray(source.data, FaqInfoDetail::class.java)
        // Strings are immutable, so the clone shares the source's status instance.
        res.status = source.status
        return res
    }

    override fun hashCode(obj: FaqInfo): Int {
        var result = 1
        // Arrays.hashCode gives 0 for a null array and 1 for an empty one, and combines elements
        // through each FaqInfoDetail's own hashCode; with data and status both null the result is
        // 31 * (31 * 1 + 0) + 0 = 961.
        result = 31 * result + (java.util.Arrays.hashCode(obj.data))
        result = 31 * result + (obj.status?.hashCode() ?: 0)
        return result
    }

    override fun equals(obj1: FaqInfo, obj2: FaqInfo): Boolean {
        // Arrays.equals counts two null arrays as equal but a null array and an empty one as
        // different, and compares elements with their own equals.
        return java.util.Arrays.equals(obj1.data, obj2.data)
                && obj1.status == obj2.status
    }

    override fun toString(obj: FaqInfo): String {
        // Arrays.toString prints null for a null array and [] for an empty one.
        return "{ _class_=ru.valvonex.models.faq.FaqInfo" +
                ", data=${java.util.Arrays.toString(obj.data)}" +
                ", status=${obj.status}" +
                " }"
    }
}
