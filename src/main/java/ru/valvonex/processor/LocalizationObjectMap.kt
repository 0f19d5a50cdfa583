/*
 * Builds, parses, serializes, copies, hashes, compares and prints Localization objects for the
 * generic ObjectMap machinery. JSON input arrives one field at a time through the four-argument
 * read, which sets the matching property and reports whether it knew the name. The Parcel write
 * and read move the same seven properties in one fixed order, so the two must change together. The
 * class keeps no state of its own.
 */
package ru.valvonex.processor

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.models.files.Localization

/**
 * {@link Localization}
 */
public class LocalizationObjectMap : ObjectMap<Localization> {
  public override fun create(): Localization {
    return Localization()
  }
  
  public override fun createArray(size: kotlin.Int): kotlin.Array<Localization?> {
    // Every slot starts null, and a negative size throws NegativeArraySizeException.
    return kotlin.arrayOfNulls(size)
  }
  
  public override fun getCurrentVersion(): kotlin.Int {
    // Constant returned on every call; nothing in this class computes or checks it.
    return -7275303
  }
  
  public override fun read(
    fieldName: kotlin.String,
    obj: Localization,
    jp: com.fasterxml.jackson.core.JsonParser,
    tree: com.fasterxml.jackson.databind.JsonNode?
  ): kotlin.Boolean {
    // Returns true when the name matches one of the seven keys and the value is stored. Otherwise
    // it returns false so the caller can handle the unknown key. The tree argument is only passed
    // on for the nested files array.
    when (fieldName) {
      "credits_begin_time" -> {
        obj.credits_begin_time = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(jp)
        return true
      }
      "files" -> {
        obj.files = ru.valvonex.mapping.JacksonJsoner.readArray(jp, tree, ru.valvonex.models.files.MediaFile::class.java)
        return true
      }
      "forced_subs_id" -> {
        obj.forced_subs_id = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(jp)
        return true
      }
      "isUnavailable" -> {
        obj.isUnavailable = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(jp)
        return true
      }
      "lang" -> {
        // A null from getValueAsString is stored as the empty string, and intern() makes equal
        // text share one instance across objects.
        obj.lang = jp.getValueAsString()?.intern() ?: ""
        return true
      }
      "lang_short_name" -> {
        obj.lang_short_name = jp.getValueAsString()?.intern() ?: ""
        return true
      }
      "localization_title" -> {
        obj.localization_title = jp.getValueAsString()?.intern() ?: ""
        return true
      }
      else -> return false
    }
  }
  
  public override fun read(obj: Localization, parcel: ru.valvonex.mapping.Parcel): kotlin.Unit {
    // Reads in exactly the order write emits; a null string written as "" comes back as "", not
    // null.
    obj.credits_begin_time = parcel.readInt()
    obj.files = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.files.MediaFile::class.java)
    obj.forced_subs_id = parcel.readInt()
    obj.isUnavailable = ru.valvonex.mapping.Serializer.readBoolean(parcel)
    obj.lang = parcel.readString()?.intern() ?: ""
    obj.lang_short_name = parcel.readString()?.intern() ?: ""
    obj.localization_title = parcel.readString()?.intern() ?: ""
  }
  
  public override fun write(obj: Localization, parcel: ru.valvonex.mapping.Parcel): kotlin.Unit {
    // This order is the Parcel layout: int, MediaFile array, int, boolean, then three strings, and
    // any change must be mirrored in read.
    parcel.writeInt(obj.credits_begin_time)
    ru.valvonex.mapping.Serializer.writeArray(parcel, obj.files, ru.valvonex.models.files.MediaFile::class.java)
    parcel.writeInt(obj.forced_subs_id)
    ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.isUnavailable)
    parcel.writeString(obj.lang ?: "")
    parcel.writeString(obj.lang_short_name ?: "")
    parcel.writeString(obj.localization_title ?: "")
  }
  
  public override fun clone(source: Localization): Localization {
    val target = create()
    target.credits_begin_time = source.credits_begin_time
    // Only files goes through Copier.cloneArray; the immutable strings and the primitives are
    // assigned directly.
    target.files = ru.valvonex.mapping.Copier.cloneArray(source.files, ru.valvonex.models.files.MediaFile::class.java)
    target.forced_subs_id = source.forced_subs_id
    target.isUnavailable = source.isUnavailable
    target.lang = source.lang
    target.lang_short_name = source.lang_short_name
    target.localization_title = source.localization_title
    return target
  }
  
  public override fun hashCode(obj: Localization): kotlin.Int {
    var result = 1
    // Folds in the same seven properties that equals compares, multiplying the running value by 31
    // each step; for example, credits_begin_time 5 gives 31*1+5 = 36 before files is added.
    // Arrays.hashCode hashes files by content, and a null field adds 0.
    result = 31 * result + obj.credits_begin_time.hashCode()
    result = 31 * result + java.util.Arrays.hashCode(obj.files)
    result = 31 * result + obj.forced_subs_id.hashCode()
    result = 31 * result + obj.isUnavailable.hashCode()
    result = 31 * result + java.util.Objects.hashCode(obj.lang)
    result = 31 * result + java.util.Objects.hashCode(obj.lang_short_name)
    result = 31 * result + java.util.Objects.hashCode(obj.localization_title)
    return result
  }
  
  public override fun equals(left: Localization, right: Localization): kotlin.Boolean {
    // Arrays.equals compares files element by element, so distinct arrays with equal MediaFile
    // entries match; Objects.equals treats two nulls as equal.
    return left.credits_begin_time == right.credits_begin_time && java.util.Arrays.equals(left.files, right.files) && left.forced_subs_id == right.forced_subs_id && left.isUnavailable == right.isUnavailable && java.util.Objects.equals(left.lang, right.lang) && java.util.Objects.equals(left.lang_short_name, right.lang_short_name) && java.util.Objects.equals(left.localization_title, right.localization_title)
  }
  
  public override fun toString(obj: Localization): kotlin.String {
    return "{ " +
        "_class_=ru.valvonex.models.files.Localization, " +
        "credits_begin_time=" + obj.credits_begin_time + ", " +
        "files=" + java.util.Arrays.toString(obj.files) + ", " +
        "forced_subs_id=" + obj.forced_subs_id + ", " +
        "isUnavailable=" + obj.isUnavailable + ", " +
        "lang=" + obj.lang + ", " +
        "lang_short_name=" + obj.lang_short_name + ", " +
        "localization_title=" + obj.localization_title +
      " }"
  }
}
