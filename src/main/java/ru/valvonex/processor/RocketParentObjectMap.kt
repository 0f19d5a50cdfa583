/*
 * Converts RocketParent's three string fields (uiId, uiTitle, uiType) between JSON, a Parcel and
 * new instances, and compares, hashes and prints them. JSON arrives one field name per call, while
 * the Parcel methods handle all three fields in one fixed order that read and write must share.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Objects
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.RocketParent

public class RocketParentObjectMap : ObjectMap<RocketParent> {
  public override fun getCurrentVersion(): Int {
    return -1764861954
  }

  public override fun create(): RocketParent {
    return RocketParent()
  }

  public override fun createArray(size: Int): Array<RocketParent?> {
    return arrayOfNulls(size)
  }

  /**
   * Matches the JSON key exactly and returns true once the field is set; any other key returns
   * false and leaves obj unchanged.
   */
  public override fun read(
    fieldName: String,
    obj: RocketParent,
    json: JsonParser,
    node: JsonNode?,
  ): Boolean {
    when (fieldName) {
      "uiId" -> {
        val uiIdTmp = json.valueAsString
        // A JSON null becomes an empty string, and intern makes equal values share one String
        // instance.
        val uiId = uiIdTmp?.intern() ?: ""
        obj.uiId = uiId
        return true
      }
      "uiTitle" -> {
        val uiTitleTmp = json.valueAsString
        val uiTitle = uiTitleTmp?.intern() ?: ""
        obj.uiTitle = uiTitle
        return true
      }
      "uiType" -> {
        val uiTypeTmp = json.valueAsString
        val uiType = uiTypeTmp?.intern() ?: ""
        obj.uiType = uiType
        return true
      }
      else -> return false
    }
  }

  /**
   * Reads in the same order that write uses; reordering either side shifts every later field.
   */
  public override fun read(obj: RocketParent, parcel: Parcel) {
    obj.uiId = parcel.readString()?.intern() ?: ""
    obj.uiTitle = parcel.readString()?.intern() ?: ""
    obj.uiType = parcel.readString()?.intern() ?: ""
  }

  /**
   * A null field is written as an empty string, so after a round trip it reads back as empty, not
   * null.
   */
  public override fun write(obj: RocketParent, parcel: Parcel) {
    parcel.writeString(obj.uiId ?: "")
    parcel.writeString(obj.uiTitle ?: "")
    parcel.writeString(obj.uiType ?: "")
  }

  public override fun clone(source: RocketParent): RocketParent {
    val clone = create()
    clone.uiId = source.uiId
    clone.uiTitle = source.uiTitle
    clone.uiType = source.uiType
    return clone
  }

  /**
   * With all three fields null, Objects.hashCode gives 0 each time, so the result is
   * 31*(31*(31*1)) = 29791.
   */
  public override fun hashCode(obj: RocketParent): Int {
    var result = 1
    val uiId = obj.uiId
    result = 31 * result + Objects.hashCode(uiId)
    val uiTitle = obj.uiTitle
    result = 31 * result + Objects.hashCode(uiTitle)
    val uiType = obj.uiType
    result = 31 * result + Objects.hashCode(uiType)
    return result
  }

  public override fun equals(obj1: RocketParent, obj2: RocketParent): Boolean {
    if (!Objects.equals(obj1.uiId, obj2.uiId)) return false
    if (!Objects.equals(obj1.uiTitle, obj2.uiTitle)) return false
    if (!Objects.equals(obj1.uiType, obj2.uiType)) return false
    return true
  }

  public override fun toString(obj: RocketParent): String {
    return "{ _class_=ru.valvonex.models.RocketParent, uiId=" + Objects.toString(obj.uiId) +
        ", uiTitle=" + Objects.toString(obj.uiTitle) + ", uiType=" + Objects.toString(obj.uiType) +
        " }"
  }
}
