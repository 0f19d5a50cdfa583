/*
 * Maps ChatPaymentModel to and from JSON and a Parcel stream, and gives it clone, hash, equality
 * and string forms. JSON is read one field at a time by name. Parcel reading and writing move all
 * nine fields in one fixed sequence, so read must consume exactly what write produced. The five
 * nested objects go through JacksonJsoner, Serializer and Copier, keyed by their class. The four
 * boolean flags are handled directly in every method.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Objects
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.IviPurchase
import ru.valvonex.models.broadcast.BroadcastInfo
import ru.valvonex.models.content.CollectionInfo
import ru.valvonex.models.content.IContent
import ru.valvonex.models.content.PurchasedSeason
import ru.valvonex.models.payment.ChatPaymentModel

class ChatPaymentModelObjectMap : ObjectMap<ChatPaymentModel> {
    override fun create(): ChatPaymentModel = ChatPaymentModel()
    override fun createArray(size: Int): Array<ChatPaymentModel?> = arrayOfNulls(size)
    override fun getCurrentVersion(): Int = 725572572
    /**
     * Sets the single field matching fieldName on obj and returns true; any other name returns
     * false and leaves obj unchanged. Only the object fields pass node on, while the flags are
     * parsed from jp alone.
     */
    override fun read(fieldName: String, obj: ChatPaymentModel, jp: JsonParser,
                      node: JsonNode?): Boolean {
        when (fieldName) {
            "broadcastInfo" -> obj.broadcastInfo = JacksonJsoner.readObject(jp, node, BroadcastInfo::class.java)
            "collectionInfo" -> obj.collectionInfo = JacksonJsoner.readObject(jp, node, CollectionInfo::class.java)
            "content" -> obj.content = JacksonJsoner.readObject(jp, node, IContent::class.java)
            "isError" -> obj.isError = JacksonJsoner.tryParseBoolean(jp)
            "isExtraInfoRequestFailed" -> obj.isExtraInfoRequestFailed = JacksonJsoner.tryParseBoolean(jp)
            "isPaid" -> obj.isPaid = JacksonJsoner.tryParseBoolean(jp)
            "purchase" -> obj.purchase = JacksonJsoner.readObject(jp, node, IviPurchase::class.java)
            "purchaseExpired" -> obj.purchaseExpired = JacksonJsoner.tryParseBoolean(jp)
            "season" -> obj.season = JacksonJsoner.readObject(jp, node, PurchasedSeason::class.java)
            else -> return false
        }
        return true
    }

    /**
     * Fields are taken from dest strictly by position, in the same order write emits them. Moving
     * or dropping a line here or in write without the other shifts every later field, so a flag
     * would be read where an object was written.
     */
    override fun read(obj: ChatPaymentModel, dest: Parcel): Unit {
        obj.broadcastInfo = Serializer.read(dest, BroadcastInfo::class.java)
        obj.collectionInfo = Serializer.read(dest, CollectionInfo::class.java)
        obj.content = Serializer.read(dest, IContent::class.java)
        obj.isError = Serializer.readBoolean(dest)
        obj.isExtraInfoRequestFailed = Serializer.readBoolean(dest)
        obj.isPaid = Serializer.readBoolean(dest)
        obj.purchase = Serializer.read(dest, IviPurchase::class.java)
        obj.purchaseExpired = Serializer.readBoolean(dest)
        obj.season = Serializer.read(dest, PurchasedSeason::class.java)
    }

    /**
     * Writes broadcastInfo, collectionInfo, content, the three flags, purchase, purchaseExpired
     * and then season. Each object is written with its declared class, which the matching
     * Serializer.read in the read method also uses.
     */
    override fun write(obj: ChatPaymentModel, dest: Parcel): Unit {
        Serializer.write(dest, obj.broadcastInfo, BroadcastInfo::class.java)
        Serializer.write(dest, obj.collectionInfo, CollectionInfo::class.java)
        Serializer.write(dest, obj.content, IContent::class.java)
        Serializer.writeBoolean(dest, obj.isError)
        Serializer.writeBoolean(dest, obj.isExtraInfoRequestFailed)
        Serializer.writeBoolean(dest, obj.isPaid)
        Serializer.write(dest, obj.purchase, IviPurchase::class.java)
        Serializer.writeBoolean(dest, obj.purchaseExpired)
        Serializer.write(dest, obj.season, PurchasedSeason::class.java)
    }

    /**
     * Starts from a fresh create() instance and passes each object field through
     * Copier.cloneObject with its class. The boolean flags are plain values and are assigned
     * directly.
     */
    override fun clone(original: ChatPaymentModel): ChatPaymentModel {
        val clone_ = create()
        clone_.broadcastInfo = Copier.cloneObject(original.broadcastInfo, BroadcastInfo::class.java)
        clone_.collectionInfo = Copier.cloneObject(original.collectionInfo, CollectionInfo::class.java)
        clone_.content = Copier.cloneObject(original.content, IContent::class.java)
        clone_.isError = original.isError
        clone_.isExtraInfoRequestFailed = original.isExtraInfoRequestFailed
        clone_.isPaid = original.isPaid
        clone_.purchase = Copier.cloneObject(original.purchase, IviPurchase::class.java)
        clone_.purchaseExpired = original.purchaseExpired
        clone_.season = Copier.cloneObject(original.season, PurchasedSeason::class.java)
        return clone_
    }

    /**
     * Folds all nine fields into a 31-multiplier hash in declaration order. A null object adds 0
     * through Objects.hashCode, and a flag adds 1231 for true or 1237 for false, the values
     * Boolean.hashCode uses. For example, a null broadcastInfo turns the starting 1 into 31*1+0 =
     * 31.
     */
    override fun hashCode(obj: ChatPaymentModel): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.broadcastInfo)
        result = 31 * result + Objects.hashCode(obj.collectionInfo)
        result = 31 * result + Objects.hashCode(obj.content)
        result = 31 * result + if (obj.isError) 1231 else 1237
        result = 31 * result + if (obj.isExtraInfoRequestFailed) 1231 else 1237
        result = 31 * result + if (obj.isPaid) 1231 else 1237
        result = 31 * result + Objects.hashCode(obj.purchase)
        result = 31 * result + if (obj.purchaseExpired) 1231 else 1237
        result = 31 * result + Objects.hashCode(obj.season)
        return result
    }

    /**
     * Checks the same nine fields that hashCode uses, so objects that are equal here also hash
     * alike. Objects.equals counts two nulls as equal, and the chain stops at the first field that
     * differs.
     */
    override fun equals(obj1: ChatPaymentModel, obj2: ChatPaymentModel): Boolean {
        return java.util.Objects.equals(obj1.broadcastInfo, obj2.broadcastInfo) && java.util.Objects.equals(obj1.collectionInfo, obj2.collectionInfo) && java.util.Objects.equals(obj1.content, obj2.content) && obj1.isError == obj2.isError && obj1.isExtraInfoRequestFailed == obj2.isExtraInfoRequestFailed && obj1.isPaid == obj2.isPaid && java.util.Objects.equals(obj1.purchase, obj2.purchase) && obj1.purchaseExpired == obj2.purchaseExpired && java.util.Objects.equals(obj1.season, obj2.season)
    }

    /**
     * Objects.toString prints "null" for a missing object, so every field always appears, as in ",
     * season=null".
     */
    override fun toString(obj: ChatPaymentModel): String {
        val result = StringBuilder()
        result.append("{ _class_=ru.valvonex.models.payment.ChatPaymentModel")
        result.append(", broadcastInfo=").append(java.util.Objects.toString(obj.broadcastInfo))
        result.append(", collectionInfo=").append(java.util.Objects.toString(obj.collectionInfo))
        result.append(", content=").append(java.util.Objects.toString(obj.content))
        result.append(", isError=").append(obj.isError)
        result.append(", isExtraInfoRequestFailed=").append(obj.isExtraInfoRequestFailed)
        result.append(", isPaid=").append(obj.isPaid)
        result.append(", purchase=").append(java.util.Objects.toString(obj.purchase))
        result.append(", purchaseExpired=").append(obj.purchaseExpired)
        result.append(", season=").append(java.util.Objects.toString(obj.season))
        result.append(" }")
        return result.toString()
    }
}
