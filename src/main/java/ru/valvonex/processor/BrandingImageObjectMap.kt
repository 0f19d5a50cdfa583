/*
 * Maps BrandingImage between objects, a Parcel and JSON, and provides equality, hashing, text and
 * copying over content_format, type and url. Parcel write and read both use the order
 * content_format, type, url, and that order must match in both because the parcel holds no field
 * names. Strings are interned when read and nulls become empty strings, while type is a plain int.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.BrandingImage
import java.io.IOException
import java.util.Objects

// START OF VERSION -581293130
public class BrandingImageObjectMap : ObjectMap<BrandingImage> {
  override fun getCurrentVersion(): Int = -581293130

  override fun create(): BrandingImage = BrandingImage()

  override fun createArray(size: Int): Array<BrandingImage?> = arrayOfNulls(size)

  /**
   * The Int type is added as is. For example, with content_format and url null and type 5, result
   * goes 1, then 31, then 966, then 29946.
   */
  override fun hashCode(obj: BrandingImage): Int {
    var result = 1
    result = 31 * result + (obj.content_format?.hashCode() ?: 0)
    result = 31 * result + obj.type
    result = 31 * result + (obj.url?.hashCode() ?: 0)
    return result
  }

  override fun equals(obj1: BrandingImage, obj2: BrandingImage): Boolean = Objects.equals(obj1.content_format, obj2.content_format) && obj1.type == obj2.type && Objects.equals(obj1.url, obj2.url)

  override fun toString(obj: BrandingImage): String = "{ _class_=ru.valvonex.models.content.BrandingImage"+", content_format=${obj.content_format}"+", type=${obj.type}"+", url=${obj.url}"+" }"

  override fun clone(source: BrandingImage): BrandingImage {
    val result: BrandingImage = BrandingImage()
    result.content_format = source.content_format
    result.type = source.type
    result.url = source.url
    return result
  }

  override fun read(obj: BrandingImage, parcel: Parcel) {
    obj.content_format = parcel.readString()?.intern() ?: ""
    obj.type = parcel.readInt()
    obj.url = parcel.readString()?.intern() ?: ""
  }

  override fun write(obj: BrandingImage, parcel: Parcel) {
    parcel.writeString(obj.content_format ?: "")
    parcel.writeInt(obj.type)
    parcel.writeString(obj.url ?: "")
  }

  @Throws(IOException::class)
  override fun read(fieldName: String, obj: BrandingImage, json: JsonParser, node: JsonNode?): Boolean {
    when (fieldName) {
        "content_format" -> {
        obj.content_format = json.valueAsString?.intern() ?: ""
        return true
      }
        "type" -> {
        obj.type = JacksonJsoner.tryParseInteger(json)
        return true
      }
        "url" -> {
        obj.url = json.valueAsString?.intern() ?: ""
        return true
      }
    }
      return false
    }
  }
// END OF VERSION -581293130
