/*
 * Converts BankInfo objects, which carry seven string fields, from JSON fields and to and from a
 * Parcel, and gives them value-style clone, equality, hash and text. JSON reading sets one field
 * per call, chosen by name. The Parcel methods move all seven strings in one shared order, so a
 * change to either side must also be made to the other.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Objects
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.BankInfo

public class BankInfoObjectMap : ObjectMap<BankInfo> {
  public override fun create(): BankInfo = BankInfo()

  public override fun createArray(size: Int): Array<BankInfo?> = arrayOfNulls<BankInfo>(size)

  /**
   * Returns true when the name matches one of the seven fields and false otherwise, leaving
   * unknown names to the caller. The parser's string value is interned, and a null value becomes
   * empty.
   */
  public override fun read(fieldName: String, obj: BankInfo, json: JsonParser, node: JsonNode?):
      Boolean {
    when {
      fieldName == "grad_start" -> obj.grad_start = json.valueAsString?.intern() ?: ""
      fieldName == "grad_end" -> obj.grad_end = json.valueAsString?.intern() ?: ""
      fieldName == "title" -> obj.title = json.valueAsString?.intern() ?: ""
      fieldName == "type_logo" -> obj.type_logo = json.valueAsString?.intern() ?: ""
      fieldName == "ink_color" -> obj.ink_color = json.valueAsString?.intern() ?: ""
      fieldName == "logo_url" -> obj.logo_url = json.valueAsString?.intern() ?: ""
      fieldName == "backside" -> obj.backside = json.valueAsString?.intern() ?: ""
      else -> return false
    }
    return true
  }

  /**
   * Reads the strings in the order write emits them, alphabetical by field name. Swapping two
   * lines here would put, for example, the grad_end value into grad_start. Nulls written out as
   * empty come back as empty.
   */
  public override fun read(obj: BankInfo, parcel: Parcel) {
    obj.backside = parcel.readString()?.intern() ?: ""
    obj.grad_end = parcel.readString()?.intern() ?: ""
    obj.grad_start = parcel.readString()?.intern() ?: ""
    obj.ink_color = parcel.readString()?.intern() ?: ""
    obj.logo_url = parcel.readString()?.intern() ?: ""
    obj.title = parcel.readString()?.intern() ?: ""
    obj.type_logo = parcel.readString()?.intern() ?: ""
  }

  /**
   * Null fields are written as empty strings, so each of the seven slots is always filled in the
   * order read expects.
   */
  public override fun write(obj: BankInfo, parcel: Parcel) {
    parcel.writeString(obj.backside ?: "")
    parcel.writeString(obj.grad_end ?: "")
    parcel.writeString(obj.grad_start ?: "")
    parcel.writeString(obj.ink_color ?: "")
    parcel.writeString(obj.logo_url ?: "")
    parcel.writeString(obj.title ?: "")
    parcel.writeString(obj.type_logo ?: "")
  }

  /**
   * Copies each of the seven field references into a new instance obtained from create.
   */
  public override fun clone(source: BankInfo): BankInfo {
    val obj = create()
    obj.backside = source.backside
    obj.grad_end = source.grad_end
    obj.grad_start = source.grad_start
    obj.ink_color = source.ink_color
    obj.logo_url = source.logo_url
    obj.title = source.title
    obj.type_logo = source.type_logo
    return obj
  }

  /**
   * With every field null, Objects.hashCode gives 0 each time, so the result is 31 multiplied by
   * 31 six more times. That makes 31^7, which overflows Int and wraps to 1742810335.
   */
  public override fun hashCode(obj: BankInfo): Int {
    var _hash = 31 + Objects.hashCode(obj.backside)
    _hash = _hash * 31 + Objects.hashCode(obj.grad_end)
    _hash = _hash * 31 + Objects.hashCode(obj.grad_start)
    _hash = _hash * 31 + Objects.hashCode(obj.ink_color)
    _hash = _hash * 31 + Objects.hashCode(obj.logo_url)
    _hash = _hash * 31 + Objects.hashCode(obj.title)
    _hash = _hash * 31 + Objects.hashCode(obj.type_logo)
    return _hash
  }

  public override fun equals(obj1: BankInfo, obj2: BankInfo): Boolean =
      Objects.equals(obj1.backside, obj2.backside) && Objects.equals(obj1.grad_end, obj2.grad_end)
      && Objects.equals(obj1.grad_start, obj2.grad_start) && Objects.equals(obj1.ink_color,
      obj2.ink_color) && Objects.equals(obj1.logo_url, obj2.logo_url) &&
      Objects.equals(obj1.title, obj2.title) && Objects.equals(obj1.type_logo, obj2.type_logo)

  public override fun toString(obj: BankInfo): String =
      "{ _class_=ru.valvonex.models.BankInfo, backside=" + Objects.toString(obj.backside) +
      ", grad_end=" + Objects.toString(obj.grad_end) + ", grad_start=" + Objects.toString(obj.grad_start) +
      ", ink_color=" + Objects.toString(obj.ink_color) + ", logo_url=" + Objects.toString(obj.logo_url) +
      ", title=" + Objects.toString(obj.title) + ", type_logo=" + Objects.toString(obj.type_logo) + " }"

  public override fun getCurrentVersion(): Int = 793046142
}
