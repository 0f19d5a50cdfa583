/*
 * Maps ContentStatisticsBlock to and from JSON fields and a Parcel, and also supplies cloning,
 * equality, hashing and text for it. JSON reading matches the exact capitalised field names and
 * hands the nested RpcContext to JacksonJsoner.readObject. The Parcel path uses Serializer for the
 * booleans and for the nested object. The Parcel order is ContentId, IsRemote, JsonContext,
 * NeedSend, RpcContext. Read and write must keep that order in step, or later fields are decoded
 * from the wrong bytes.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.ContentStatisticsBlock
import ru.valvonex.models.rpc.RpcContext

class ContentStatisticsBlockObjectMap : ObjectMap<ContentStatisticsBlock> {
    override fun create(): ContentStatisticsBlock = ContentStatisticsBlock()

    override fun createArray(size: Int): Array<ContentStatisticsBlock?> = arrayOfNulls(size)

    override fun read(fieldName: String, obj: ContentStatisticsBlock, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "ContentId" -> {
                obj.ContentId = JacksonJsoner.tryParseLong(json)
            }

            "IsRemote" -> {
                obj.IsRemote = JacksonJsoner.tryParseBoolean(json)
            }

            "JsonContext" -> {
                // A null JSON value is stored as an interned empty string.
                obj.JsonContext = (json.valueAsString ?: "").intern() ?: ""
            }

            "NeedSend" -> {
                obj.NeedSend = JacksonJsoner.tryParseBoolean(json)
            }

            "RpcContext" -> {
                obj.RpcContext = JacksonJsoner.readObject(json, node, RpcContext::class.java)
            }

            else -> return false
        }
        return true
    }

    override fun read(obj: ContentStatisticsBlock, parcel: Parcel) {
        obj.ContentId = parcel.readLong()
        obj.IsRemote = Serializer.readBoolean(parcel)
        obj.JsonContext = parcel.readString()?.intern() ?: ""
        obj.NeedSend = Serializer.readBoolean(parcel)
        obj.RpcContext = Serializer.read(parcel, RpcContext::class.java)
    }

    override fun write(obj: ContentStatisticsBlock, parcel: Parcel) {
        parcel.writeLong(obj.ContentId)
        Serializer.writeBoolean(parcel, obj.IsRemote)
        parcel.writeString(obj.JsonContext ?: "")
        Serializer.writeBoolean(parcel, obj.NeedSend)
        Serializer.write(parcel, obj.RpcContext, RpcContext::class.java)
    }

    override fun clone(source: ContentStatisticsBlock): ContentStatisticsBlock = ContentStatisticsBlock().apply {
        ContentId = source.ContentId
        IsRemote = source.IsRemote
        JsonContext = source.JsonContext
        NeedSend = source.NeedSend
        // The nested RpcContext goes through Copier.cloneObject instead of being assigned
        // directly. The scalar fields and the immutable JsonContext string are copied as they are.
        RpcContext = Copier.cloneObject(source.RpcContext, ru.valvonex.models.rpc.RpcContext::class.java)
    }

    override fun hashCode(obj: ContentStatisticsBlock): Int {
        var result = 1
        // Long.toInt keeps only the low 32 bits, so ContentId 4294967297 contributes 1. The equals
        // method still compares the full Long, so such ids can share a hash while equality stays
        // exact.
        result = 31 * result + obj.ContentId.toInt()
        // 1231 and 1237 are the values that java.lang.Boolean.hashCode uses for true and false.
        result = 31 * result + if (obj.IsRemote) 1231 else 1237
        result = 31 * result + obj.JsonContext.hashCode()
        result = 31 * result + if (obj.NeedSend) 1231 else 1237
        result = 31 * result + obj.RpcContext.hashCode()
        return result
    }

    override fun equals(obj1: ContentStatisticsBlock, obj2: ContentStatisticsBlock): Boolean {
        return obj1.ContentId == obj2.ContentId
                && obj1.IsRemote == obj2.IsRemote
                && obj1.JsonContext == obj2.JsonContext
                && obj1.NeedSend == obj2.NeedSend
                && obj1.RpcContext == obj2.RpcContext
    }

    override fun toString(obj: ContentStatisticsBlock): String = "{ _class_=ru.valvonex.models.ContentStatisticsBlock, ContentId=${obj.ContentId}, IsRemote=${obj.IsRemote}, JsonContext=${obj.JsonContext}, NeedSend=${obj.NeedSend}, RpcContext=${obj.RpcContext} }"

    override fun getCurrentVersion(): Int = 695156847
}
