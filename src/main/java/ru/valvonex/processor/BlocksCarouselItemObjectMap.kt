/*
 * Converts BlocksCarouselItem between objects, a Parcel and JSON, and gives value-based equality,
 * hashing, text and copying over its eight fields. Parcel data carries no field names, so write
 * and read must walk action, groot_params, id, image, subtitle, title, type and version in the
 * same order. Enums, nested objects and the string array go through Serializer helpers, while ints
 * and the title go through Parcel directly. The caller drives JSON reading one field at a time
 * through the named read overload.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.Action
import ru.valvonex.models.GrootParams
import ru.valvonex.models.content.Image
import ru.valvonex.models.pages.BlocksCarouselItem
import ru.valvonex.models.pages.BlocksCarouselItemType
import java.io.IOException

// START OF VERSION 2101564908
public class BlocksCarouselItemObjectMap : ObjectMap<BlocksCarouselItem> {
  override fun getCurrentVersion(): Int = 2101564908

  override fun create(): BlocksCarouselItem = BlocksCarouselItem()

  override fun createArray(size: Int): Array<BlocksCarouselItem?> = arrayOfNulls(size)

  /**
   * Fields are mixed in the same order equals compares them. Because subtitle is an array,
   * contentHashCode hashes its elements rather than its identity, which matches contentEquals in
   * equals. Nullable object fields add 0 when null.
   */
  override fun hashCode(obj: BlocksCarouselItem): Int {
    var result = 1
    result = 31 * result + (obj.action?.hashCode() ?: 0)
    result = 31 * result + (obj.groot_params?.hashCode() ?: 0)
    result = 31 * result + obj.id.hashCode()
    result = 31 * result + (obj.image?.hashCode() ?: 0)
    result = 31 * result + obj.subtitle.contentHashCode()
    result = 31 * result + (obj.title?.hashCode() ?: 0)
    result = 31 * result + (obj.type?.hashCode() ?: 0)
    result = 31 * result + obj.version.hashCode()
    return result
  }

  override fun equals(obj1: BlocksCarouselItem, obj2: BlocksCarouselItem): Boolean = obj1.action == obj2.action && obj1.groot_params == obj2.groot_params && obj1.id == obj2.id && obj1.image == obj2.image && obj1.subtitle.contentEquals(obj2.subtitle) && obj1.title == obj2.title && obj1.type == obj2.type && obj1.version == obj2.version

  override fun toString(obj: BlocksCarouselItem): String = "{ _class_=ru.valvonex.models.pages.BlocksCarouselItem"+", action=${obj.action}"+", groot_params=${obj.groot_params}"+", id=${obj.id}"+", image=${obj.image}"+", subtitle=${java.util.Arrays.toString(obj.subtitle)}"+", title=${obj.title}"+", type=${obj.type}"+", version=${obj.version}"+" }"

  /**
   * Enums, strings and ints are assigned directly. groot_params, image and subtitle are instead
   * handed to Copier with their class rather than being assigned as the same references.
   */
  override fun clone(source: BlocksCarouselItem): BlocksCarouselItem {
    val result: BlocksCarouselItem = BlocksCarouselItem()
    result.action = source.action
    result.groot_params = Copier.cloneObject(source.groot_params, GrootParams::class.java)
    result.id = source.id
    result.image = Copier.cloneObject(source.image, Image::class.java)
    result.subtitle = Copier.cloneArray(source.subtitle, String::class.java)
    result.title = source.title
    result.type = source.type
    result.version = source.version
    return result
  }

  override fun read(obj: BlocksCarouselItem, parcel: Parcel) {
    obj.action = Serializer.readEnum(parcel, Action::class.java)
    obj.groot_params = Serializer.read(parcel, GrootParams::class.java)
    obj.id = parcel.readInt()
    obj.image = Serializer.read(parcel, Image::class.java)
    obj.subtitle = Serializer.readStringArray(parcel)
    // A null title was written as an empty string and is read back as one, so after a parcel round
    // trip title is never null.
    obj.title = parcel.readString()?.intern() ?: ""
    obj.type = Serializer.readEnum(parcel, BlocksCarouselItemType::class.java)
    obj.version = parcel.readInt()
  }

  override fun write(obj: BlocksCarouselItem, parcel: Parcel) {
    Serializer.writeEnum(parcel, obj.action)
    Serializer.write(parcel, obj.groot_params, GrootParams::class.java)
    parcel.writeInt(obj.id)
    Serializer.write(parcel, obj.image, Image::class.java)
    Serializer.writeStringArray(parcel, obj.subtitle)
    parcel.writeString(obj.title ?: "")
    Serializer.writeEnum(parcel, obj.type)
    parcel.writeInt(obj.version)
  }

  @Throws(IOException::class)
  override fun read(fieldName: String, obj: BlocksCarouselItem, json: JsonParser, node: JsonNode?): Boolean {
    when (fieldName) {
        "action" -> {
        obj.action = JacksonJsoner.readEnum(json.getValueAsString(), Action::class.java)
        return true
      }
        "groot_params" -> {
        obj.groot_params = JacksonJsoner.readObject(json, node, GrootParams::class.java)
        return true
      }
        "id" -> {
        obj.id = JacksonJsoner.tryParseInteger(json)
        return true
      }
        "image" -> {
        obj.image = JacksonJsoner.readObject(json, node, Image::class.java)
        return true
      }
        "subtitle" -> {
        obj.subtitle = JacksonJsoner.readArray(json, node, String::class.java)
        return true
      }
        "title" -> {
        obj.title = json.valueAsString?.intern() ?: ""
        return true
      }
        "type" -> {
        obj.type = JacksonJsoner.readEnum(json.getValueAsString(), BlocksCarouselItemType::class.java)
        return true
      }
        "version" -> {
        obj.version = JacksonJsoner.tryParseInteger(json)
        return true
      }
    }
      return false
    }
  }
// END OF VERSION 2101564908
