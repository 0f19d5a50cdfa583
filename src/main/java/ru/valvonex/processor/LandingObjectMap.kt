/*
 * Converts Landing objects to and from JSON and a Parcel, and gives them clone, hash, equality and
 * text forms. JSON input arrives one field at a time through the first read method, keyed by its
 * JSON name. The Parcel pair write and read move all five properties in one fixed order that both
 * must share. LandingBlock arrays are passed by class to JacksonJsoner, Serializer and Copier
 * instead of being handled here.
 */
package ru.valvonex.processor

class LandingObjectMap : ru.valvonex.mapping.ObjectMap<ru.valvonex.models.landing.Landing> {
  override fun create(): ru.valvonex.models.landing.Landing = ru.valvonex.models.landing.Landing()

  override fun createArray(count: Int): Array<ru.valvonex.models.landing.Landing?> = arrayOfNulls(count)

  @kotlin.jvm.Throws(java.io.IOException::class)
  override fun read(fieldName: String, obj: ru.valvonex.models.landing.Landing,
      jp: com.fasterxml.jackson.core.JsonParser, jsonNode: com.fasterxml.jackson.databind.JsonNode?):
      Boolean {
    // Matches the JSON key, not the property name. Each known key stores its value and returns
    // true, and any other key falls through to false so the caller can handle it.
    when (fieldName) {
      "blocks" -> {
        obj.blocks = ru.valvonex.mapping.JacksonJsoner.readArray(jp, jsonNode, ru.valvonex.models.landing.LandingBlock::class.java)
        return true
      }
      "paywall" -> {
        obj.paywall = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(jp)
        return true
      }
      "display_type" -> {
        obj.displayType = ru.valvonex.mapping.JacksonJsoner.readEnum(jp.valueAsString, ru.valvonex.models.landing.DisplayType::class.java)
        return true
      }
      "groot_identifier" -> {
        // A null value becomes an empty string, not null, and the text is interned so repeated
        // identifiers share one instance.
        obj.grootIdentifier = @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        (jp.valueAsString?.intern() ?: "")
        return true
      }
      "title" -> {
        obj.title = @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        (jp.valueAsString?.intern() ?: "")
        return true
      }
    }
    return false
  }

  override fun read(obj: ru.valvonex.models.landing.Landing, parcel: ru.valvonex.mapping.Parcel) {
    // Reads in the order write emits: blocks, displayType, grootIdentifier, paywall, title.
    // Reordering either method alone would misread every field after the change.
    obj.blocks = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.landing.LandingBlock::class.java)
    obj.displayType = ru.valvonex.mapping.Serializer.readEnum(parcel, ru.valvonex.models.landing.DisplayType::class.java)
    obj.grootIdentifier = @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    (parcel.readString()?.intern() ?: "")
    obj.paywall = ru.valvonex.mapping.Serializer.readBoolean(parcel)
    obj.title = @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    (parcel.readString()?.intern() ?: "")
  }

  override fun write(obj: ru.valvonex.models.landing.Landing, parcel: ru.valvonex.mapping.Parcel) {
    ru.valvonex.mapping.Serializer.writeArray(parcel, obj.blocks, ru.valvonex.models.landing.LandingBlock::class.java)
    ru.valvonex.mapping.Serializer.writeEnum(parcel, obj.displayType)
    // A null identifier is written as an empty string, so after a Parcel round trip it reads back
    // as an empty string, not null.
    parcel.writeString(obj.grootIdentifier ?: "")
    ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.paywall)
    parcel.writeString(obj.title ?: "")
  }

  override fun clone(source: ru.valvonex.models.landing.Landing): ru.valvonex.models.landing.Landing {
    val cloned = create()
    cloned.blocks = ru.valvonex.mapping.Copier.cloneArray(source.blocks, ru.valvonex.models.landing.LandingBlock::class.java)
    // The strings, the enum and the boolean are immutable, so the clone can share them; only the
    // blocks array goes through Copier.
    cloned.displayType = source.displayType
    cloned.grootIdentifier = source.grootIdentifier
    cloned.paywall = source.paywall
    cloned.title = source.title
    return cloned
  }

  override fun hashCode(obj: ru.valvonex.models.landing.Landing): Int {
    var hash = 1
    // Folds each field in with the usual 31 multiplier, starting from 1. If every component hashes
    // to 0, the result is 31^5 = 28629151. These are the same fields equals compares, so equal
    // objects hash alike.
    hash = 31 * hash + java.util.Arrays.hashCode(obj.blocks)
    hash = 31 * hash + java.util.Objects.hashCode(obj.displayType)
    hash = 31 * hash + java.util.Objects.hashCode(obj.grootIdentifier)
    hash = 31 * hash + obj.paywall.hashCode()
    hash = 31 * hash + java.util.Objects.hashCode(obj.title)
    return hash
  }

  override fun equals(obj1: ru.valvonex.models.landing.Landing, obj2: ru.valvonex.models.landing.Landing):
      Boolean = java.util.Arrays.equals(obj1.blocks, obj2.blocks)
      && obj1.displayType == obj2.displayType
      && obj1.grootIdentifier == obj2.grootIdentifier
      && obj1.paywall == obj2.paywall
      && obj1.title == obj2.title

  override fun toString(obj: ru.valvonex.models.landing.Landing): String = ("{ "
      + "_class_=ru.valvonex.models.landing.Landing"
      + ", blocks=${java.util.Arrays.toString(obj.blocks)}"
      + ", displayType=${obj.displayType}"
      + ", grootIdentifier=${obj.grootIdentifier}"
      + ", paywall=${obj.paywall}"
      + ", title=${obj.title}"
      + " }")

  /**
   * A fixed constant, not derived from the fields.
   */
  override fun getCurrentVersion(): Int = 230581575
}
