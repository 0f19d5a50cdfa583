/*
 * Turns a purchase record's object_info into a typed content model and keeps the raw object_info
 * for writing back. The model is chosen by the object type of the first purchase. read expects
 * purchases to be filled before it runs, since that is where it takes the type from.
 */
package ru.valvonex.models.billing

import ru.valvonex.mapping.CustomJsonable
import ru.valvonex.mapping.JsonableReader
import ru.valvonex.mapping.JsonableWriter
import ru.valvonex.mapping.value.BaseValue
import ru.valvonex.models.content.IContent
import ru.valvonex.models.content.PurchasedCollection
import ru.valvonex.models.content.UserlistContent
import ru.valvonex.processor.Value

class PurchaseItem : BaseValue(), CustomJsonable {
    @JvmField
    @Value(jsonKey = "object_title")
    var title: String? = null

    @JvmField
    @Value(jsonKey = "object_info")
    var objectInfo: Any? = null

    @JvmField
    @Value
    var objectInfoContent: IContent? = null

    @JvmField
    @Value(jsonKey = "purchases")
    var purchases: Array<IviPurchase>? = null

    override fun read(reader: JsonableReader) {
        // Only the first purchase decides the type. A null purchases array leaves the type null,
        // so the when below falls to else.
        val purchase = purchases?.get(0)
        val objectType = purchase?.object_type

        // Content, video, compilation and season map to UserlistContent, and collection maps to
        // PurchasedCollection. Any other or null type leaves objectInfoContent null.
        val content = when(objectType) {
            ObjectType.CONTENT,
            ObjectType.VIDEO,
            ObjectType.COMPILATION,
            ObjectType.SEASON -> {
                reader.readObject("object_info", UserlistContent::class.java)
            }
            ObjectType.COLLECTION -> {
                reader.readObject("object_info", PurchasedCollection::class.java)
            }
            else -> null
        }
        objectInfoContent = content

        // Only content and video items get product options. They are built from that single first
        // purchase, so the content carries it as its purchase option.
        if (content != null && (objectType == ObjectType.CONTENT || objectType == ObjectType.VIDEO)) {
            val productOptions = ProductOptions()
            productOptions.purchases = arrayOf(purchase)
            content.productOptions = productOptions
        }
    }

    /**
     * Writes only the raw object_info; the typed objectInfoContent is never written.
     */
    override fun write(writer: JsonableWriter) {
        writer.writeObject("object_info", objectInfo)
    }

    companion object
}
