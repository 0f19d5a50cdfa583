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
import ru.valvonex.models.pages.Block

/**
 * Reads and writes Block: its @Value fields by JSON key, and in this order in a parcel.
 */
class BlockObjectMap : ObjectMap<Block> {
    override fun getCurrentVersion(): Int = 1421646934

    override fun create(): Block = Block()

    override fun createArray(capacity: Int): Array<Block?> = arrayOfNulls(capacity)

    override fun read(key: String, obj: Block, json: JsonParser, node: JsonNode?): Boolean {
        when (key) {
            "type" -> obj.type = JacksonJsoner.readEnum(json.valueAsString, ru.valvonex.models.pages.BlockType::class.java)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "title" -> obj.title = json.valueAsString?.intern() ?: ""
            "subtitle" -> obj.subtitle = JacksonJsoner.readArray(json, node, String::class.java)
            "subtitle_place_up" -> obj.subtitle_place_up = JacksonJsoner.tryParseBoolean(json)
            "items" -> obj.items = JacksonJsoner.readArray(json, node, ru.valvonex.models.pages.BlocksCarouselItem::class.java)
            "request_params" -> obj.request_params = JacksonJsoner.readStringMap(json)
            "version" -> obj.version = JacksonJsoner.tryParseInteger(json)
            "logic_name" -> obj.logic_name = json.valueAsString?.intern() ?: ""
            "branding" -> obj.branding = JacksonJsoner.readArray(json, node, ru.valvonex.models.content.Branding::class.java)
            "limit" -> obj.limit = JacksonJsoner.tryParseInteger(json)
            "explanation_image" -> obj.explanation_image = JacksonJsoner.readObject(json, node, ru.valvonex.models.SimpleImagePath::class.java)
            "groot_params" -> obj.groot_params = JacksonJsoner.readObject(json, node, ru.valvonex.models.GrootParams::class.java)
            else -> return false
        }
        return true
    }

    override fun read(obj: Block, parcel: Parcel) {
        obj.type = Serializer.readEnum(parcel, ru.valvonex.models.pages.BlockType::class.java)
        obj.id = parcel.readInt()
        obj.title = parcel.readString()?.intern() ?: ""
        obj.subtitle = Serializer.readStringArray(parcel)
        obj.subtitle_place_up = Serializer.readBoolean(parcel)
        obj.items = Serializer.readArray(parcel, ru.valvonex.models.pages.BlocksCarouselItem::class.java)
        obj.request_params = Serializer.readStringMap(parcel)
        obj.version = parcel.readInt()
        obj.logic_name = parcel.readString()?.intern() ?: ""
        obj.branding = Serializer.readArray(parcel, ru.valvonex.models.content.Branding::class.java)
        obj.limit = parcel.readInt()
        obj.explanation_image = Serializer.read(parcel, ru.valvonex.models.SimpleImagePath::class.java)
        obj.groot_params = Serializer.read(parcel, ru.valvonex.models.GrootParams::class.java)
    }

    override fun write(obj: Block, parcel: Parcel) {
        Serializer.writeEnum(parcel, obj.type)
        parcel.writeInt(obj.id)
        parcel.writeString(obj.title ?: "")
        Serializer.writeStringArray(parcel, obj.subtitle)
        Serializer.writeBoolean(parcel, obj.subtitle_place_up)
        Serializer.writeArray(parcel, obj.items, ru.valvonex.models.pages.BlocksCarouselItem::class.java)
        Serializer.writeStringMap(parcel, obj.request_params)
        parcel.writeInt(obj.version)
        parcel.writeString(obj.logic_name ?: "")
        Serializer.writeArray(parcel, obj.branding, ru.valvonex.models.content.Branding::class.java)
        parcel.writeInt(obj.limit)
        Serializer.write(parcel, obj.explanation_image, ru.valvonex.models.SimpleImagePath::class.java)
        Serializer.write(parcel, obj.groot_params, ru.valvonex.models.GrootParams::class.java)
    }

    override fun clone(source: Block): Block {
        val result = create()
        result.type = source.type
        result.id = source.id
        result.title = source.title
        result.subtitle = Copier.cloneArray(source.subtitle, String::class.java)
        result.subtitle_place_up = source.subtitle_place_up
        result.items = Copier.cloneArray(source.items, ru.valvonex.models.pages.BlocksCarouselItem::class.java)
        result.request_params = source.request_params?.let { HashMap(it) }
        result.version = source.version
        result.logic_name = source.logic_name
        result.branding = Copier.cloneArray(source.branding, ru.valvonex.models.content.Branding::class.java)
        result.limit = source.limit
        result.explanation_image = Copier.cloneObject(source.explanation_image, ru.valvonex.models.SimpleImagePath::class.java)
        result.groot_params = Copier.cloneObject(source.groot_params, ru.valvonex.models.GrootParams::class.java)
        return result
    }

    override fun equals(obj1: Block, obj2: Block): Boolean {
        return obj1.type == obj2.type
                && obj1.id == obj2.id
                && obj1.title == obj2.title
                && Arrays.equals(obj1.subtitle, obj2.subtitle)
                && obj1.subtitle_place_up == obj2.subtitle_place_up
                && Arrays.equals(obj1.items, obj2.items)
                && obj1.request_params == obj2.request_params
                && obj1.version == obj2.version
                && obj1.logic_name == obj2.logic_name
                && Arrays.equals(obj1.branding, obj2.branding)
                && obj1.limit == obj2.limit
                && obj1.explanation_image == obj2.explanation_image
                && obj1.groot_params == obj2.groot_params
    }

    override fun hashCode(obj: Block): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.type)
        result = 31 * result + Objects.hashCode(obj.id)
        result = 31 * result + Objects.hashCode(obj.title)
        result = 31 * result + Arrays.hashCode(obj.subtitle)
        result = 31 * result + Objects.hashCode(obj.subtitle_place_up)
        result = 31 * result + Arrays.hashCode(obj.items)
        result = 31 * result + Objects.hashCode(obj.request_params)
        result = 31 * result + Objects.hashCode(obj.version)
        result = 31 * result + Objects.hashCode(obj.logic_name)
        result = 31 * result + Arrays.hashCode(obj.branding)
        result = 31 * result + Objects.hashCode(obj.limit)
        result = 31 * result + Objects.hashCode(obj.explanation_image)
        result = 31 * result + Objects.hashCode(obj.groot_params)
        return result
    }

    override fun toString(obj: Block): String {
        return "{ _class_=ru.valvonex.models.pages.Block" +
                ", type=" + Objects.toString(obj.type) +
                ", id=" + Objects.toString(obj.id) +
                ", title=" + Objects.toString(obj.title) +
                ", subtitle=" + Arrays.toString(obj.subtitle) +
                ", subtitle_place_up=" + Objects.toString(obj.subtitle_place_up) +
                ", items=" + Arrays.toString(obj.items) +
                ", request_params=" + Objects.toString(obj.request_params) +
                ", version=" + Objects.toString(obj.version) +
                ", logic_name=" + Objects.toString(obj.logic_name) +
                ", branding=" + Arrays.toString(obj.branding) +
                ", limit=" + Objects.toString(obj.limit) +
                ", explanation_image=" + Objects.toString(obj.explanation_image) +
                ", groot_params=" + Objects.toString(obj.groot_params) + " }"
    }
}
