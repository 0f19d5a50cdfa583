/*
 * Maps FnsStatus objects to and from JSON fields and a Parcel stream, and gives them copy, hash,
 * equality and text forms. JSON keys are handled one at a time by read(fieldName, ...). The Parcel
 * methods move all nine fields in a shared alphabetical order that read and write must keep
 * identical. String fields are interned and default to empty strings. The background_image field
 * holds an array of Image, so hashing, comparing and printing go through java.util.Arrays to work
 * on its elements.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.ObjectType
import ru.valvonex.models.billing.OwnershipType
import ru.valvonex.models.receipts.FnsStatus
import ru.valvonex.models.receipts.ReceiptStatus

public class FnsStatusObjectMap : ObjectMap<FnsStatus> {
  public override fun create(): FnsStatus {
    return FnsStatus()
  }

  @Suppress("UNCHECKED_CAST")
  public override fun createArray(size: Int): Array<FnsStatus> {
    // The cast only changes the static type; every slot is null until the caller fills it.
    return arrayOfNulls<FnsStatus>(size) as Array<FnsStatus>
  }

  public override fun read(
    fieldName: String,
    obj: FnsStatus,
    json: JsonParser,
    node: JsonNode?
  ): Boolean {
    // Returns true after storing a recognised key into obj and false for any other name, leaving
    // obj untouched. A null text value from the parser is stored as an empty string; enum keys
    // pass the raw text to JacksonJsoner.readEnum.
    when(fieldName) {
      "purchase_time" -> {
        obj.purchase_time = if (json.valueAsString != null) json.valueAsString.intern() else ""
        return true
      }
      "object_type" -> {
        obj.object_type = JacksonJsoner.readEnum(json.valueAsString, ObjectType::class.java)
        return true
      }
      "status" -> {
        obj.status = JacksonJsoner.readEnum(json.valueAsString, ReceiptStatus::class.java)
        return true
      }
      "fns_link" -> {
        obj.fns_link = if (json.valueAsString != null) json.valueAsString.intern() else ""
        return true
      }
      "ownership_type" -> {
        obj.ownership_type = JacksonJsoner.readEnum(json.valueAsString, OwnershipType::class.java)
        return true
      }
      "price" -> {
        obj.price = if (json.valueAsString != null) json.valueAsString.intern() else ""
        return true
      }
      "title" -> {
        obj.title = if (json.valueAsString != null) json.valueAsString.intern() else ""
        return true
      }
      "background_image" -> {
        // background_image is a JSON array, so readArray gets the parser, the optional tree node
        // and the Image element class.
        obj.background_image = JacksonJsoner.readArray(json, node, ru.valvonex.models.content.Image::class.java)
        return true
      }
      "currency" -> {
        obj.currency = if (json.valueAsString != null) json.valueAsString.intern() else ""
        return true
      }
    }
    return false
  }

  /**
   * The order, background_image first and title last, must stay identical to write below, or later
   * values land in the wrong fields. Null strings read back as empty interned strings.
   */
  public override fun read(obj: FnsStatus, parcel: Parcel) {
    obj.background_image = Serializer.readArray(parcel, ru.valvonex.models.content.Image::class.java)
    obj.currency = parcel.readString()?.intern() ?: ""
    obj.fns_link = parcel.readString()?.intern() ?: ""
    obj.object_type = Serializer.readEnum(parcel, ObjectType::class.java)
    obj.ownership_type = Serializer.readEnum(parcel, OwnershipType::class.java)
    obj.price = parcel.readString()?.intern() ?: ""
    obj.purchase_time = parcel.readString()?.intern() ?: ""
    obj.status = Serializer.readEnum(parcel, ReceiptStatus::class.java)
    obj.title = parcel.readString()?.intern() ?: ""
  }

  public override fun write(obj: FnsStatus, parcel: Parcel) {
    // Null strings are written as empty, so after a round trip a null field becomes an empty
    // string.
    Serializer.writeArray(parcel, obj.background_image, ru.valvonex.models.content.Image::class.java)
    parcel.writeString(obj.currency ?: "")
    parcel.writeString(obj.fns_link ?: "")
    Serializer.writeEnum(parcel, obj.object_type)
    Serializer.writeEnum(parcel, obj.ownership_type)
    parcel.writeString(obj.price ?: "")
    parcel.writeString(obj.purchase_time ?: "")
    Serializer.writeEnum(parcel, obj.status)
    parcel.writeString(obj.title ?: "")
  }

  public override fun clone(source: FnsStatus): FnsStatus {
    val obj = create()
    // Only background_image is passed through Copier.cloneArray; strings and enums are shared by
    // reference with source.
    obj.background_image = Copier.cloneArray(source.background_image, ru.valvonex.models.content.Image::class.java)
    obj.currency = source.currency
    obj.fns_link = source.fns_link
    obj.object_type = source.object_type
    obj.ownership_type = source.ownership_type
    obj.price = source.price
    obj.purchase_time = source.purchase_time
    obj.status = source.status
    obj.title = source.title
    return obj
  }

  public override fun hashCode(obj: FnsStatus): Int {
    // Arrays.hashCode works on the elements and gives 0 for a null array, so two distinct arrays
    // holding equal images hash alike. The rest folds each field in as 31 * result + hash, with 0
    // for null.
    var result = 31 + java.util.Arrays.hashCode(obj.background_image)
    result = 31 * result + (if (obj.currency != null) obj.currency.hashCode() else 0)
    result = 31 * result + (if (obj.fns_link != null) obj.fns_link.hashCode() else 0)
    result = 31 * result + (if (obj.object_type != null) obj.object_type.hashCode() else 0)
    result = 31 * result + (if (obj.ownership_type != null) obj.ownership_type.hashCode() else 0)
    result = 31 * result + (if (obj.price != null) obj.price.hashCode() else 0)
    result = 31 * result + (if (obj.purchase_time != null) obj.purchase_time.hashCode() else 0)
    result = 31 * result + (if (obj.status != null) obj.status.hashCode() else 0)
    result = 31 * result + (if (obj.title != null) obj.title.hashCode() else 0)
    return result
  }

  public override fun equals(obj1: FnsStatus, obj2: FnsStatus): Boolean {
    // Arrays.equals compares element by element and treats two null arrays as equal, which matches
    // the element-based hash above.
    return java.util.Arrays.equals(obj1.background_image, obj2.background_image)
        && obj1.currency == obj2.currency
        && obj1.fns_link == obj2.fns_link
        && obj1.object_type == obj2.object_type
        && obj1.ownership_type == obj2.ownership_type
        && obj1.price == obj2.price
        && obj1.purchase_time == obj2.purchase_time
        && obj1.status == obj2.status
        && obj1.title == obj2.title
  }

  public override fun toString(obj: FnsStatus): String {
    val result = StringBuilder("{ ")
    result.append("_class_=ru.valvonex.models.receipts.FnsStatus")
        .append(", background_image=").append(java.util.Arrays.toString(obj.background_image))
        .append(", currency=").append(obj.currency)
        .append(", fns_link=").append(obj.fns_link)
        .append(", object_type=").append(obj.object_type)
        .append(", ownership_type=").append(obj.ownership_type)
        .append(", price=").append(obj.price)
        .append(", purchase_time=").append(obj.purchase_time)
        .append(", status=").append(obj.status)
        .append(", title=").append(obj.title)
        .append(" }")
    return result.toString()
  }

  public override fun getCurrentVersion(): Int {
    // Returns a fixed constant as this map's version number.
    return 2028553091
  }
}
