/*
 * Maps the four string fields of BlockSubs between in-memory objects, a Parcel and JSON, and
 * supplies equality, hashing, text and copying over those same fields. The Parcel path stores the
 * fields in one fixed order with no names, so write and read must list icon, iconStyle, price and
 * subtitle in the same sequence. Every incoming string is interned, and any null becomes an empty
 * string.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.landing.BlockSubs
import java.io.IOException
import java.util.Objects

// START OF VERSION 1473595660
public class BlockSubsObjectMap : ObjectMap<BlockSubs> {
  override fun getCurrentVersion(): Int = 1473595660

  override fun create(): BlockSubs = BlockSubs()

  override fun createArray(size: Int): Array<BlockSubs?> = arrayOfNulls(size)

  /**
   * Fields are combined in the same order equals compares them, and a null field adds 0, so an
   * object with all four fields null hashes to 31*31*31*31 = 923521.
   */
  override fun hashCode(obj: BlockSubs): Int {
    var result = 1
    result = 31 * result + (obj.icon?.hashCode() ?: 0)
    result = 31 * result + (obj.iconStyle?.hashCode() ?: 0)
    result = 31 * result + (obj.price?.hashCode() ?: 0)
    result = 31 * result + (obj.subtitle?.hashCode() ?: 0)
    return result
  }

  override fun equals(obj1: BlockSubs, obj2: BlockSubs): Boolean = Objects.equals(obj1.icon, obj2.icon) && Objects.equals(obj1.iconStyle, obj2.iconStyle) && Objects.equals(obj1.price, obj2.price) && Objects.equals(obj1.subtitle, obj2.subtitle)

  override fun toString(obj: BlockSubs): String = "{ _class_=ru.valvonex.models.landing.BlockSubs"+", icon=${obj.icon}"+", iconStyle=${obj.iconStyle}"+", price=${obj.price}"+", subtitle=${obj.subtitle}"+" }"

  /**
   * The copy refers to the same String instances as the source, which is enough here because
   * strings are immutable.
   */
  override fun clone(source: BlockSubs): BlockSubs {
    val result: BlockSubs = BlockSubs()
    result.icon = source.icon
    result.iconStyle = source.iconStyle
    result.price = source.price
    result.subtitle = source.subtitle
    return result
  }

  override fun read(obj: BlockSubs, parcel: Parcel) {
    obj.icon = parcel.readString()?.intern() ?: ""
    obj.iconStyle = parcel.readString()?.intern() ?: ""
    obj.price = parcel.readString()?.intern() ?: ""
    obj.subtitle = parcel.readString()?.intern() ?: ""
  }

  override fun write(obj: BlockSubs, parcel: Parcel) {
    parcel.writeString(obj.icon ?: "")
    parcel.writeString(obj.iconStyle ?: "")
    parcel.writeString(obj.price ?: "")
    parcel.writeString(obj.subtitle ?: "")
  }

  @Throws(IOException::class)
  override fun read(fieldName: String, obj: BlockSubs, json: JsonParser, node: JsonNode?): Boolean {
    when (fieldName) {
        "icon" -> {
        obj.icon = json.valueAsString?.intern() ?: ""
        return true
      }
        "icon_style" -> {
        obj.iconStyle = json.valueAsString?.intern() ?: ""
        return true
      }
        "price" -> {
        obj.price = json.valueAsString?.intern() ?: ""
        return true
      }
        "subtitle" -> {
        obj.subtitle = json.valueAsString?.intern() ?: ""
        return true
      }
    }
      return false
    }
  }
// END OF VERSION 1473595660
