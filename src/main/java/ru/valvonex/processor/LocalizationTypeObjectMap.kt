/*
 * Serves LocalizationType objects to the ObjectMap machinery: creation, JSON field parsing, Parcel
 * round trips, copying, hashing, equality and printing. The nested lang object is handed to
 * JacksonJsoner, Serializer and Copier with the Lang class. Parcel read and write handle the five
 * properties in one shared order and must be edited together.
 */
package ru.valvonex.processor

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.models.content.LocalizationType

/**
 * {@link LocalizationType}
 */
public class LocalizationTypeObjectMap : ObjectMap<LocalizationType> {
  public override fun create(): LocalizationType {
    return LocalizationType()
  }
  
  public override fun createArray(size: kotlin.Int): kotlin.Array<LocalizationType?> {
    return kotlin.arrayOfNulls(size)
  }
  
  public override fun getCurrentVersion(): kotlin.Int {
    return -2028363534
  }
  
  public override fun read(
    fieldName: kotlin.String,
    obj: LocalizationType,
    jp: com.fasterxml.jackson.core.JsonParser,
    tree: com.fasterxml.jackson.databind.JsonNode?
  ): kotlin.Boolean {
    // Returns false for any key outside the five listed, so the caller decides what to do with it.
    // The tree argument is only passed on for the nested lang object.
    when (fieldName) {
      "description" -> {
        obj.description = jp.getValueAsString()?.intern() ?: ""
        return true
      }
      "id" -> {
        obj.id = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(jp)
        return true
      }
      "lang" -> {
        obj.lang = ru.valvonex.mapping.JacksonJsoner.readObject(jp, tree, ru.valvonex.models.content.Lang::class.java)
        return true
      }
      "short_title" -> {
        // The JSON key is the snake_case short_title while the property is shortTitle, so renaming
        // either side breaks the match.
        obj.shortTitle = jp.getValueAsString()?.intern() ?: ""
        return true
      }
      "title" -> {
        obj.title = jp.getValueAsString()?.intern() ?: ""
        return true
      }
      else -> return false
    }
  }
  
  public override fun read(obj: LocalizationType, parcel: ru.valvonex.mapping.Parcel): kotlin.Unit {
    // The order mirrors write: description, id, lang, shortTitle, title. Strings that were null
    // were written as "" and come back as "".
    obj.description = parcel.readString()?.intern() ?: ""
    obj.id = parcel.readInt()
    obj.lang = ru.valvonex.mapping.Serializer.read(parcel, ru.valvonex.models.content.Lang::class.java)
    obj.shortTitle = parcel.readString()?.intern() ?: ""
    obj.title = parcel.readString()?.intern() ?: ""
  }
  
  public override fun write(obj: LocalizationType, parcel: ru.valvonex.mapping.Parcel): kotlin.Unit {
    parcel.writeString(obj.description ?: "")
    parcel.writeInt(obj.id)
    ru.valvonex.mapping.Serializer.write(parcel, obj.lang, ru.valvonex.models.content.Lang::class.java)
    parcel.writeString(obj.shortTitle ?: "")
    parcel.writeString(obj.title ?: "")
  }
  
  public override fun clone(source: LocalizationType): LocalizationType {
    val target = create()
    target.description = source.description
    target.id = source.id
    // lang is the only property passed through Copier.cloneObject; the rest are assigned directly.
    target.lang = ru.valvonex.mapping.Copier.cloneObject(source.lang, ru.valvonex.models.content.Lang::class.java)
    target.shortTitle = source.shortTitle
    target.title = source.title
    return target
  }
  
  public override fun hashCode(obj: LocalizationType): kotlin.Int {
    var result = 1
    result = 31 * result + java.util.Objects.hashCode(obj.description)
    // Int.hashCode is the value itself, so with a null description and id 7 the running value is
    // 31*31+7 = 968.
    result = 31 * result + obj.id.hashCode()
    result = 31 * result + java.util.Objects.hashCode(obj.lang)
    result = 31 * result + java.util.Objects.hashCode(obj.shortTitle)
    result = 31 * result + java.util.Objects.hashCode(obj.title)
    return result
  }
  
  public override fun equals(left: LocalizationType, right: LocalizationType): kotlin.Boolean {
    // Objects.equals on lang defers to the equals of Lang and treats two nulls as equal.
    return java.util.Objects.equals(left.description, right.description) && left.id == right.id && java.util.Objects.equals(left.lang, right.lang) && java.util.Objects.equals(left.shortTitle, right.shortTitle) && java.util.Objects.equals(left.title, right.title)
  }
  
  public override fun toString(obj: LocalizationType): kotlin.String {
    return "{ " +
        "_class_=ru.valvonex.models.content.LocalizationType, " +
        "description=" + obj.description + ", " +
        "id=" + obj.id + ", " +
        "lang=" + obj.lang + ", " +
        "shortTitle=" + obj.shortTitle + ", " +
        "title=" + obj.title +
      " }"
  }
}
