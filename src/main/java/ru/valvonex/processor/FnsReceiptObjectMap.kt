/*
 * Maps FnsReceipt objects to and from JSON fields and a Parcel stream, and gives them copy, hash,
 * equality and text forms. JSON input arrives one key at a time through read(fieldName, ...). The
 * Parcel path reads and writes all nine fields in one fixed order, and both directions must share
 * that order. String fields are interned and become empty strings when absent. The nested
 * poster_image is handed to the mapping helpers together with the Image class.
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
import ru.valvonex.models.receipts.FnsReceipt
import ru.valvonex.models.receipts.ReceiptStatus

public class FnsReceiptObjectMap : ObjectMap<FnsReceipt> {
  public override fun create(): FnsReceipt {
    return FnsReceipt()
  }

  @Suppress("UNCHECKED_CAST")
  public override fun createArray(size: Int): Array<FnsReceipt> {
    // arrayOfNulls yields Array<FnsReceipt?>, and the unchecked cast hands it out typed as
    // non-null, so every slot stays null until the caller fills it.
    return arrayOfNulls<FnsReceipt>(size) as Array<FnsReceipt>
  }

  public override fun read(
    fieldName: String,
    obj: FnsReceipt,
    json: JsonParser,
    node: JsonNode?
  ): Boolean {
    // Matches one JSON key, stores the parser's current value into obj and returns true; any other
    // name falls through to false and leaves obj unchanged. String keys fall back to an empty
    // string when the parser reports no text value, and enum keys pass the raw text to
    // JacksonJsoner.readEnum with the target enum class.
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
      "ownership_type" -> {
        obj.ownership_type = JacksonJsoner.readEnum(json.valueAsString, OwnershipType::class.java)
        return true
      }
      "id" -> {
        // id is the only integer field, and tryParseInteger receives the parser itself rather than
        // its text.
        obj.id = JacksonJsoner.tryParseInteger(json)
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
      "poster_image" -> {
        // poster_image is a nested object, so both the streaming parser and the optional tree node
        // are passed on, along with the Image class to build.
        obj.poster_image = JacksonJsoner.readObject(json, node, ru.valvonex.models.content.Image::class.java)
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
   * Fields are read in alphabetical order, currency first and title last, and this order must
   * match write below exactly; swapping two lines would shift every later value into the wrong
   * field. Null strings from the parcel become empty interned strings.
   */
  public override fun read(obj: FnsReceipt, parcel: Parcel) {
    obj.currency = parcel.readString()?.intern() ?: ""
    obj.id = parcel.readInt()
    obj.object_type = Serializer.readEnum(parcel, ObjectType::class.java)
    obj.ownership_type = Serializer.readEnum(parcel, OwnershipType::class.java)
    obj.poster_image = Serializer.read(parcel, ru.valvonex.models.content.Image::class.java)
    obj.price = parcel.readString()?.intern() ?: ""
    obj.purchase_time = parcel.readString()?.intern() ?: ""
    obj.status = Serializer.readEnum(parcel, ReceiptStatus::class.java)
    obj.title = parcel.readString()?.intern() ?: ""
  }

  public override fun write(obj: FnsReceipt, parcel: Parcel) {
    // Null strings are written as empty, so a null field comes back from read as an empty string,
    // not null.
    parcel.writeString(obj.currency ?: "")
    parcel.writeInt(obj.id)
    Serializer.writeEnum(parcel, obj.object_type)
    Serializer.writeEnum(parcel, obj.ownership_type)
    Serializer.write(parcel, obj.poster_image, ru.valvonex.models.content.Image::class.java)
    parcel.writeString(obj.price ?: "")
    parcel.writeString(obj.purchase_time ?: "")
    Serializer.writeEnum(parcel, obj.status)
    parcel.writeString(obj.title ?: "")
  }

  /**
   * Strings and enum values are assigned by reference into the new instance; only poster_image
   * goes through Copier.cloneObject.
   */
  public override fun clone(source: FnsReceipt): FnsReceipt {
    val obj = create()
    obj.currency = source.currency
    obj.id = source.id
    obj.object_type = source.object_type
    obj.ownership_type = source.ownership_type
    obj.poster_image = Copier.cloneObject(source.poster_image, ru.valvonex.models.content.Image::class.java)
    obj.price = source.price
    obj.purchase_time = source.purchase_time
    obj.status = source.status
    obj.title = source.title
    return obj
  }

  /**
   * Starts with 31 plus the currency hash, then folds each later field in as 31 * result + hash,
   * using 0 for null and wrapping on Int overflow. With currency null and id 0, the first two
   * steps give 31 and then 961. Every field that equals compares is folded in here, which keeps
   * equal objects hashing alike.
   */
  public override fun hashCode(obj: FnsReceipt): Int {
    var result = 31 + (if (obj.currency != null) obj.currency.hashCode() else 0)
    result = 31 * result + obj.id
    result = 31 * result + (if (obj.object_type != null) obj.object_type.hashCode() else 0)
    result = 31 * result + (if (obj.ownership_type != null) obj.ownership_type.hashCode() else 0)
    result = 31 * result + (if (obj.poster_image != null) obj.poster_image.hashCode() else 0)
    result = 31 * result + (if (obj.price != null) obj.price.hashCode() else 0)
    result = 31 * result + (if (obj.purchase_time != null) obj.purchase_time.hashCode() else 0)
    result = 31 * result + (if (obj.status != null) obj.status.hashCode() else 0)
    result = 31 * result + (if (obj.title != null) obj.title.hashCode() else 0)
    return result
  }

  /**
   * Kotlin == tolerates null on either side, so two receipts with the same null fields compare
   * equal; poster_image is compared through its own equals.
   */
  public override fun equals(obj1: FnsReceipt, obj2: FnsReceipt): Boolean {
    return obj1.currency == obj2.currency
        && obj1.id == obj2.id
        && obj1.object_type == obj2.object_type
        && obj1.ownership_type == obj2.ownership_type
        && obj1.poster_image == obj2.poster_image
        && obj1.price == obj2.price
        && obj1.purchase_time == obj2.purchase_time
        && obj1.status == obj2.status
        && obj1.title == obj2.title
  }

  /**
   * Null fields print as the text null, and the _class_ entry names the model type.
   */
  public override fun toString(obj: FnsReceipt): String {
    val result = StringBuilder("{ ")
    result.append("_class_=ru.valvonex.models.receipts.FnsReceipt")
        .append(", currency=").append(obj.currency)
        .append(", id=").append(obj.id)
        .append(", object_type=").append(obj.object_type)
        .append(", ownership_type=").append(obj.ownership_type)
        .append(", poster_image=").append(obj.poster_image)
        .append(", price=").append(obj.price)
        .append(", purchase_time=").append(obj.purchase_time)
        .append(", status=").append(obj.status)
        .append(", title=").append(obj.title)
        .append(" }")
    return result.toString()
  }

  /**
   * Returns a fixed constant as this map's version number.
   */
  public override fun getCurrentVersion(): Int {
    return -2068930323
  }
}
