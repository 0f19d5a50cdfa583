/*
 * Maps GRecaptcha, whose single grecaptcha string is read from JSON or a Parcel, written back,
 * copied, hashed, compared and printed.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.GRecaptcha

public class GRecaptchaObjectMap : ObjectMap<GRecaptcha> {
  public override fun create(): GRecaptcha {
    return GRecaptcha()
  }

  @Suppress("UNCHECKED_CAST")
  public override fun createArray(size: Int): Array<GRecaptcha> {
    return arrayOfNulls<GRecaptcha>(size) as Array<GRecaptcha>
  }

  public override fun read(
    fieldName: String,
    obj: GRecaptcha,
    json: JsonParser,
    node: JsonNode?
  ): Boolean {
    when(fieldName) {
      "grecaptcha" -> {
        // A missing text value becomes an empty, interned string; any other key returns false.
        obj.grecaptcha = if (json.valueAsString != null) json.valueAsString.intern() else ""
        return true
      }
    }
    return false
  }

  public override fun read(obj: GRecaptcha, parcel: Parcel) {
    // A null read from the parcel becomes an empty string, matching write, which stores null as
    // empty.
    obj.grecaptcha = parcel.readString()?.intern() ?: ""
  }

  public override fun write(obj: GRecaptcha, parcel: Parcel) {
    parcel.writeString(obj.grecaptcha ?: "")
  }

  public override fun clone(source: GRecaptcha): GRecaptcha {
    val obj = create()
    obj.grecaptcha = source.grecaptcha
    return obj
  }

  public override fun hashCode(obj: GRecaptcha): Int {
    // The result is 31 plus the string hash, or 31 plus 0 for null: a null grecaptcha hashes to
    // 31, and "a", whose hash is 97, hashes to 128.
    var result = 31 + (if (obj.grecaptcha != null) obj.grecaptcha.hashCode() else 0)
    return result
  }

  public override fun equals(obj1: GRecaptcha, obj2: GRecaptcha): Boolean {
    return obj1.grecaptcha == obj2.grecaptcha
  }

  public override fun toString(obj: GRecaptcha): String {
    val result = StringBuilder("{ ")
    result.append("_class_=ru.valvonex.models.GRecaptcha")
        .append(", grecaptcha=").append(obj.grecaptcha)
        .append(" }")
    return result.toString()
  }

  public override fun getCurrentVersion(): Int {
    // Returns a fixed constant as this map's version number.
    return 366142910
  }
}
