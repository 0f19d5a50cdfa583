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
import ru.valvonex.models.landing.BlockList

/**
 * Reads and writes BlockList: its @Value fields by JSON key, and in this order in a parcel.
 */
class BlockListObjectMap : ObjectMap<BlockList> {
    override fun getCurrentVersion(): Int = 1197265708

    override fun create(): BlockList = BlockList()

    override fun createArray(capacity: Int): Array<BlockList?> = arrayOfNulls(capacity)

    override fun read(key: String, obj: BlockList, json: JsonParser, node: JsonNode?): Boolean {
        when (key) {
            "icon" -> obj.icon = json.valueAsString?.intern() ?: ""
            "icon_color" -> obj.iconColor = json.valueAsString?.intern() ?: ""
            "title" -> obj.title = json.valueAsString?.intern() ?: ""
            "subtitle" -> obj.subtitle = json.valueAsString?.intern() ?: ""
            "with_subscription" -> obj.withSubscription = json.valueAsString?.intern() ?: ""
            "without_subscription" -> obj.withoutSubscription = json.valueAsString?.intern() ?: ""
            else -> return false
        }
        return true
    }

    override fun read(obj: BlockList, parcel: Parcel) {
        obj.icon = parcel.readString()?.intern() ?: ""
        obj.iconColor = parcel.readString()?.intern() ?: ""
        obj.title = parcel.readString()?.intern() ?: ""
        obj.subtitle = parcel.readString()?.intern() ?: ""
        obj.withSubscription = parcel.readString()?.intern() ?: ""
        obj.withoutSubscription = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: BlockList, parcel: Parcel) {
        parcel.writeString(obj.icon ?: "")
        parcel.writeString(obj.iconColor ?: "")
        parcel.writeString(obj.title ?: "")
        parcel.writeString(obj.subtitle ?: "")
        parcel.writeString(obj.withSubscription ?: "")
        parcel.writeString(obj.withoutSubscription ?: "")
    }

    override fun clone(source: BlockList): BlockList {
        val result = create()
        result.icon = source.icon
        result.iconColor = source.iconColor
        result.title = source.title
        result.subtitle = source.subtitle
        result.withSubscription = source.withSubscription
        result.withoutSubscription = source.withoutSubscription
        return result
    }

    override fun equals(obj1: BlockList, obj2: BlockList): Boolean {
        return obj1.icon == obj2.icon
                && obj1.iconColor == obj2.iconColor
                && obj1.title == obj2.title
                && obj1.subtitle == obj2.subtitle
                && obj1.withSubscription == obj2.withSubscription
                && obj1.withoutSubscription == obj2.withoutSubscription
    }

    override fun hashCode(obj: BlockList): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.icon)
        result = 31 * result + Objects.hashCode(obj.iconColor)
        result = 31 * result + Objects.hashCode(obj.title)
        result = 31 * result + Objects.hashCode(obj.subtitle)
        result = 31 * result + Objects.hashCode(obj.withSubscription)
        result = 31 * result + Objects.hashCode(obj.withoutSubscription)
        return result
    }

    override fun toString(obj: BlockList): String {
        return "{ _class_=ru.valvonex.models.landing.BlockList" +
                ", icon=" + Objects.toString(obj.icon) +
                ", iconColor=" + Objects.toString(obj.iconColor) +
                ", title=" + Objects.toString(obj.title) +
                ", subtitle=" + Objects.toString(obj.subtitle) +
                ", withSubscription=" + Objects.toString(obj.withSubscription) +
                ", withoutSubscription=" + Objects.toString(obj.withoutSubscription) + " }"
    }
}
