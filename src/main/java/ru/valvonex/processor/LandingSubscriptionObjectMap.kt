/*
 * Converts LandingSubscription objects to and from JSON and a Parcel, and supplies their clone,
 * hash, equality and text forms. The JSON read is called once per field name and sets the matching
 * property. The Parcel write and read move all sixteen properties in one shared order, sorted by
 * property name. Images, badges and page elements are nested types passed by class to
 * JacksonJsoner, Serializer and Copier, while integers, booleans and strings are handled in place.
 * A change to the property set must be made in write, read, clone, hashCode, equals and toString
 * alike, or they fall out of step.
 */
package ru.valvonex.processor

class LandingSubscriptionObjectMap : ru.valvonex.mapping.ObjectMap<ru.valvonex.models.landing.subscriptions.LandingSubscription> {
  override fun create(): ru.valvonex.models.landing.subscriptions.LandingSubscription = ru.valvonex.models.landing.subscriptions.LandingSubscription()

  override fun createArray(count: Int): Array<ru.valvonex.models.landing.subscriptions.LandingSubscription?> = arrayOfNulls(count)

  @kotlin.jvm.Throws(java.io.IOException::class)
  override fun read(fieldName: String, obj: ru.valvonex.models.landing.subscriptions.LandingSubscription,
      jp: com.fasterxml.jackson.core.JsonParser, jsonNode: com.fasterxml.jackson.databind.JsonNode?):
      Boolean {
    // Dispatches on the JSON key. It returns true when the key is one of the sixteen known names
    // and false otherwise, leaving unknown keys to the caller. Key order in the input does not
    // matter, because each branch sets one property on its own.
    when (fieldName) {
      "page_elements" -> {
        // Nested arrays and objects are built by JacksonJsoner from the element class given here.
        // Plain strings are taken straight from the parser's current token.
        obj.pageElements = ru.valvonex.mapping.JacksonJsoner.readArray(jp, jsonNode, ru.valvonex.models.billing.subscription.PageElement::class.java)
        return true
      }
      "gup_background_narrow" -> {
        obj.gupBackgroundNarrow = ru.valvonex.mapping.JacksonJsoner.readObject(jp, jsonNode, ru.valvonex.models.landing.LandingImage::class.java)
        return true
      }
      "subscription_id" -> {
        // Integers and booleans go through the tryParse helpers rather than the parser's typed
        // getters, unlike the string fields.
        obj.subscriptionId = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(jp)
        return true
      }
      "badges" -> {
        obj.badges = ru.valvonex.mapping.JacksonJsoner.readArray(jp, jsonNode, ru.valvonex.models.landing.subscriptions.SubscriptionBadge::class.java)
        return true
      }
      "is_bundle" -> {
        obj.isBundle = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(jp)
        return true
      }
      "subscription_active" -> {
        obj.subscriptionActive = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(jp)
        return true
      }
      "gup_background_wide" -> {
        // The JSON key ends in _wide but fills gupBackground, while the narrow variant keeps its
        // suffix in both the key and the property name.
        obj.gupBackground = ru.valvonex.mapping.JacksonJsoner.readObject(jp, jsonNode, ru.valvonex.models.landing.LandingImage::class.java)
        return true
      }
      "id" -> {
        obj.id = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(jp)
        return true
      }
      "icon" -> {
        // A null string becomes an empty string, interned so equal values across many
        // subscriptions share one instance.
        obj.icon = @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        (jp.valueAsString?.intern() ?: "")
        return true
      }
      "title" -> {
        obj.title = @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        (jp.valueAsString?.intern() ?: "")
        return true
      }
      "is_affiliate" -> {
        obj.isAffiliate = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(jp)
        return true
      }
      "group_priority" -> {
        // groupPriority is read as a string, not through tryParseInteger, so values such as "2"
        // and "02" stay distinct in equals and hashCode.
        obj.groupPriority = @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        (jp.valueAsString?.intern() ?: "")
        return true
      }
      "group_id" -> {
        obj.groupId = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(jp)
        return true
      }
      "purchasable" -> {
        obj.purchasable = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(jp)
        return true
      }
      "group_title" -> {
        obj.groupTitle = @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        (jp.valueAsString?.intern() ?: "")
        return true
      }
      "background_image" -> {
        obj.backgroundImage = ru.valvonex.mapping.JacksonJsoner.readObject(jp, jsonNode, ru.valvonex.models.landing.LandingImage::class.java)
        return true
      }
    }
    return false
  }

  override fun read(obj: ru.valvonex.models.landing.subscriptions.LandingSubscription,
      parcel: ru.valvonex.mapping.Parcel) {
    // Reads fields in the alphabetical property order that write uses. The directly written values
    // carry no field names, so any mismatch puts one field's data into another. For example,
    // swapping the groupId and id reads makes each hold the other's value.
    obj.backgroundImage = ru.valvonex.mapping.Serializer.read(parcel, ru.valvonex.models.landing.LandingImage::class.java)
    obj.badges = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.landing.subscriptions.SubscriptionBadge::class.java)
    // Integers are read raw with readInt, matching the writeInt calls in write.
    obj.groupId = parcel.readInt()
    obj.groupPriority = @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    (parcel.readString()?.intern() ?: "")
    obj.groupTitle = @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    (parcel.readString()?.intern() ?: "")
    // The narrow image comes before gupBackground because write sorts them the same way; both use
    // the LandingImage class.
    obj.gupBackgroundNarrow = ru.valvonex.mapping.Serializer.read(parcel, ru.valvonex.models.landing.LandingImage::class.java)
    obj.gupBackground = ru.valvonex.mapping.Serializer.read(parcel, ru.valvonex.models.landing.LandingImage::class.java)
    obj.icon = @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    (parcel.readString()?.intern() ?: "")
    obj.id = parcel.readInt()
    obj.isAffiliate = ru.valvonex.mapping.Serializer.readBoolean(parcel)
    obj.isBundle = ru.valvonex.mapping.Serializer.readBoolean(parcel)
    obj.pageElements = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.billing.subscription.PageElement::class.java)
    obj.purchasable = ru.valvonex.mapping.Serializer.readBoolean(parcel)
    obj.subscriptionActive = ru.valvonex.mapping.Serializer.readBoolean(parcel)
    obj.subscriptionId = parcel.readInt()
    obj.title = @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    (parcel.readString()?.intern() ?: "")
  }

  override fun write(obj: ru.valvonex.models.landing.subscriptions.LandingSubscription,
      parcel: ru.valvonex.mapping.Parcel) {
    // Nested images and arrays are delegated to Serializer with their class. Strings and ints are
    // written directly, with null strings turned into empty strings.
    ru.valvonex.mapping.Serializer.write(parcel, obj.backgroundImage, ru.valvonex.models.landing.LandingImage::class.java)
    ru.valvonex.mapping.Serializer.writeArray(parcel, obj.badges, ru.valvonex.models.landing.subscriptions.SubscriptionBadge::class.java)
    parcel.writeInt(obj.groupId)
    // Null is written as an empty string and read back as is. A null groupPriority therefore comes
    // back from a round trip as an empty string and no longer equals the source under
    // Objects.equals.
    parcel.writeString(obj.groupPriority ?: "")
    parcel.writeString(obj.groupTitle ?: "")
    ru.valvonex.mapping.Serializer.write(parcel, obj.gupBackgroundNarrow, ru.valvonex.models.landing.LandingImage::class.java)
    ru.valvonex.mapping.Serializer.write(parcel, obj.gupBackground, ru.valvonex.models.landing.LandingImage::class.java)
    parcel.writeString(obj.icon ?: "")
    parcel.writeInt(obj.id)
    ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.isAffiliate)
    ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.isBundle)
    ru.valvonex.mapping.Serializer.writeArray(parcel, obj.pageElements, ru.valvonex.models.billing.subscription.PageElement::class.java)
    ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.purchasable)
    ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.subscriptionActive)
    parcel.writeInt(obj.subscriptionId)
    parcel.writeString(obj.title ?: "")
  }

  override fun clone(source: ru.valvonex.models.landing.subscriptions.LandingSubscription):
      ru.valvonex.models.landing.subscriptions.LandingSubscription {
    val cloned = create()
    // Images and arrays go through Copier with their class. Strings, ints and booleans are
    // immutable or plain values, so direct assignment leaves nothing shared that could change.
    cloned.backgroundImage = ru.valvonex.mapping.Copier.cloneObject(source.backgroundImage, ru.valvonex.models.landing.LandingImage::class.java)
    cloned.badges = ru.valvonex.mapping.Copier.cloneArray(source.badges, ru.valvonex.models.landing.subscriptions.SubscriptionBadge::class.java)
    cloned.groupId = source.groupId
    cloned.groupPriority = source.groupPriority
    cloned.groupTitle = source.groupTitle
    cloned.gupBackgroundNarrow = ru.valvonex.mapping.Copier.cloneObject(source.gupBackgroundNarrow, ru.valvonex.models.landing.LandingImage::class.java)
    cloned.gupBackground = ru.valvonex.mapping.Copier.cloneObject(source.gupBackground, ru.valvonex.models.landing.LandingImage::class.java)
    cloned.icon = source.icon
    cloned.id = source.id
    cloned.isAffiliate = source.isAffiliate
    cloned.isBundle = source.isBundle
    cloned.pageElements = ru.valvonex.mapping.Copier.cloneArray(source.pageElements, ru.valvonex.models.billing.subscription.PageElement::class.java)
    cloned.purchasable = source.purchasable
    cloned.subscriptionActive = source.subscriptionActive
    cloned.subscriptionId = source.subscriptionId
    cloned.title = source.title
    return cloned
  }

  override fun hashCode(obj: ru.valvonex.models.landing.subscriptions.LandingSubscription): Int {
    var hash = 1
    // Uses the same 31-based fold over the same fields as equals. Nullable objects use
    // Objects.hashCode, which gives 0 for null; arrays use Arrays.hashCode over their elements;
    // Ints and Booleans use their own hashCode. For example, id = 5 adds 5 at its step and a true
    // Boolean adds 1231.
    hash = 31 * hash + java.util.Objects.hashCode(obj.backgroundImage)
    hash = 31 * hash + java.util.Arrays.hashCode(obj.badges)
    hash = 31 * hash + obj.groupId.hashCode()
    hash = 31 * hash + java.util.Objects.hashCode(obj.groupPriority)
    hash = 31 * hash + java.util.Objects.hashCode(obj.groupTitle)
    hash = 31 * hash + java.util.Objects.hashCode(obj.gupBackgroundNarrow)
    hash = 31 * hash + java.util.Objects.hashCode(obj.gupBackground)
    hash = 31 * hash + java.util.Objects.hashCode(obj.icon)
    hash = 31 * hash + obj.id.hashCode()
    hash = 31 * hash + obj.isAffiliate.hashCode()
    hash = 31 * hash + obj.isBundle.hashCode()
    hash = 31 * hash + java.util.Arrays.hashCode(obj.pageElements)
    hash = 31 * hash + obj.purchasable.hashCode()
    hash = 31 * hash + obj.subscriptionActive.hashCode()
    hash = 31 * hash + obj.subscriptionId.hashCode()
    hash = 31 * hash + java.util.Objects.hashCode(obj.title)
    return hash
  }

  /**
   * Compares the same sixteen fields that hashCode folds: arrays element by element through
   * Arrays.equals, nullable objects through Objects.equals. Any two objects it calls equal
   * therefore also hash alike, and && stops at the first field that differs.
   */
  override fun equals(obj1: ru.valvonex.models.landing.subscriptions.LandingSubscription,
      obj2: ru.valvonex.models.landing.subscriptions.LandingSubscription): Boolean =
      java.util.Objects.equals(obj1.backgroundImage, obj2.backgroundImage)
      && java.util.Arrays.equals(obj1.badges, obj2.badges)
      && obj1.groupId == obj2.groupId
      && java.util.Objects.equals(obj1.groupPriority, obj2.groupPriority)
      && java.util.Objects.equals(obj1.groupTitle, obj2.groupTitle)
      && java.util.Objects.equals(obj1.gupBackgroundNarrow, obj2.gupBackgroundNarrow)
      && java.util.Objects.equals(obj1.gupBackground, obj2.gupBackground)
      && java.util.Objects.equals(obj1.icon, obj2.icon)
      && obj1.id == obj2.id
      && obj1.isAffiliate == obj2.isAffiliate
      && obj1.isBundle == obj2.isBundle
      && java.util.Arrays.equals(obj1.pageElements, obj2.pageElements)
      && obj1.purchasable == obj2.purchasable
      && obj1.subscriptionActive == obj2.subscriptionActive
      && obj1.subscriptionId == obj2.subscriptionId
      && java.util.Objects.equals(obj1.title, obj2.title)

  /**
   * Arrays are rendered with Arrays.toString so their elements appear instead of the array
   * identity; images use their own toString.
   */
  override fun toString(obj: ru.valvonex.models.landing.subscriptions.LandingSubscription): String =
      ("{ "
      + "_class_=ru.valvonex.models.landing.subscriptions.LandingSubscription"
      + ", backgroundImage=${obj.backgroundImage}"
      + ", badges=${java.util.Arrays.toString(obj.badges)}"
      + ", groupId=${obj.groupId}"
      + ", groupPriority=${obj.groupPriority}"
      + ", groupTitle=${obj.groupTitle}"
      + ", gupBackgroundNarrow=${obj.gupBackgroundNarrow}"
      + ", gupBackground=${obj.gupBackground}"
      + ", icon=${obj.icon}"
      + ", id=${obj.id}"
      + ", isAffiliate=${obj.isAffiliate}"
      + ", isBundle=${obj.isBundle}"
      + ", pageElements=${java.util.Arrays.toString(obj.pageElements)}"
      + ", purchasable=${obj.purchasable}"
      + ", subscriptionActive=${obj.subscriptionActive}"
      + ", subscriptionId=${obj.subscriptionId}"
      + ", title=${obj.title}"
      + " }")

  /**
   * A fixed constant, not derived from the fields.
   */
  override fun getCurrentVersion(): Int = -1848920854
}
