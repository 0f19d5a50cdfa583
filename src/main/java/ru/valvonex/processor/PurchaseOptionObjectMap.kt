/*
 * Converts PurchaseOption values between JSON, a Parcel stream and in-memory copies, and gives
 * them value equality, hashing and a debug string. JSON input arrives one field at a time: the
 * caller passes a field name with the parser on its value, and an unmatched name returns false so
 * the caller can handle it. The Parcel write and read methods carry no field names, so both must
 * visit the same fields in the same order with matching encodings. clone, hashCode, equals and
 * toString each cover that same field set, with arrays compared, hashed and printed by content.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Arrays
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.BillingPurchase
import ru.valvonex.models.billing.ObjectType
import ru.valvonex.models.billing.OwnershipType
import ru.valvonex.models.billing.PaymentOption
import ru.valvonex.models.billing.PriceRanges
import ru.valvonex.models.billing.ProductQuality
import ru.valvonex.models.billing.PurchaseOption
import ru.valvonex.models.billing.UpsalePurchase

class PurchaseOptionObjectMap : ObjectMap<PurchaseOption> {
  /**
   * Returns the same constant on every call; nothing in this class compares it against anything.
   */
  override fun getCurrentVersion(): Int = 684894614

  /**
   * Gives a blank instance; clone uses it as its target, while the Parcel read fills an instance
   * the caller supplies instead.
   */
  override fun create(): PurchaseOption = PurchaseOption()

  /**
   * Every slot starts as null; the caller must fill the array before reading its elements.
   */
  override fun createArray(size: Int): Array<PurchaseOption?> = arrayOfNulls(size)

  /**
   * Stores the value under the parser for one named field and returns true, or returns false
   * without touching the parser or obj when the name is unknown. Some JSON keys differ from the
   * property they set: change_card goes to isChangeCard, long_subscription to isLongSubscription,
   * package_object_* to the packageOption* properties, and upsale_from_purchases to
   * upsale_purchases. node is passed only to the nested object and array readers.
   */
  @Throws(IOException::class)
  override fun read(fieldName: String, obj: PurchaseOption, json: JsonParser,
      node: JsonNode?): Boolean {
    // For every string field a JSON value that yields a null valueAsString is stored as "", and
    // non-null text is interned. Enum fields pass the raw text to readEnum together with the
    // target enum class.
    when (fieldName) {
      "affiliate_subscription" -> obj.affiliate_subscription = JacksonJsoner.tryParseBoolean(json)
      "billing_purchase" -> obj.billing_purchase = JacksonJsoner.readObject(json, node,
          BillingPurchase::class.java)
      "bonus_info" -> obj.bonus_info = (json.valueAsString?.intern() ?: "")
      "bundle_subscription" -> obj.bundle_subscription = JacksonJsoner.tryParseBoolean(json)
      "change_card" -> obj.isChangeCard = JacksonJsoner.tryParseBoolean(json)
      "currency" -> obj.currency = (json.valueAsString?.intern() ?: "")
      "currency_symbol" -> obj.currency_symbol = (json.valueAsString?.intern() ?: "")
      "downloadable" -> obj.downloadable = JacksonJsoner.tryParseBoolean(json)
      "duration" -> obj.duration = JacksonJsoner.tryParseInteger(json)
      "introductory_offer" -> obj.introductory_offer = JacksonJsoner.tryParseBoolean(json)
      "long_subscription" -> obj.isLongSubscription = JacksonJsoner.tryParseBoolean(json)
      "object_child_ids" -> obj.objectChildIds = JacksonJsoner.readIntArray(json)
      "object_id" -> obj.object_id = JacksonJsoner.tryParseInteger(json)
      "object_title" -> obj.object_title = (json.valueAsString?.intern() ?: "")
      "object_type" -> obj.object_type = JacksonJsoner.readEnum(json.valueAsString,
          ObjectType::class.java)
      "option_hash" -> obj.option_hash = (json.valueAsString?.intern() ?: "")
      "ownership_type" -> obj.ownership_type = JacksonJsoner.readEnum(json.valueAsString,
          OwnershipType::class.java)
      "package_object_id" -> obj.packageOptionObjectId = JacksonJsoner.tryParseInteger(json)
      "package_object_identifier" -> obj.packageOptionIdentifier = (json.valueAsString?.intern() ?: "")
      "package_object_type" -> obj.packageOptionObjectType = (json.valueAsString?.intern() ?: "")
      "package_option" -> obj.packageOption = JacksonJsoner.tryParseBoolean(json)
      "payment_options" -> obj.payment_options = JacksonJsoner.readArray(json, node,
          PaymentOption::class.java)
      "preorder" -> obj.preorder = JacksonJsoner.tryParseBoolean(json)
      "price" -> obj.price = (json.valueAsString?.intern() ?: "")
      "price_ranges" -> obj.price_ranges = JacksonJsoner.readObject(json, node, PriceRanges::class.java)
      "product_identifier" -> obj.product_identifier = (json.valueAsString?.intern() ?: "")
      "product_title" -> obj.product_title = (json.valueAsString?.intern() ?: "")
      "quality" -> obj.quality = JacksonJsoner.readEnum(json.valueAsString, ProductQuality::class.java)
      "renew_period_seconds" -> obj.renew_period_seconds = JacksonJsoner.tryParseInteger(json)
      "renewal_initial_period" -> obj.renewal_initial_period = JacksonJsoner.tryParseInteger(json)
      "renewal_price" -> obj.renewal_price = (json.valueAsString?.intern() ?: "")
      "trial" -> obj.trial = JacksonJsoner.tryParseBoolean(json)
      "trial_validation_price" -> obj.trial_validation_price = JacksonJsoner.tryParseInteger(json)
      "upsale_from_purchases" -> obj.upsale_purchases = JacksonJsoner.readArray(json, node,
          UpsalePurchase::class.java)
      else -> return false
    }
    // Reached only when one of the named branches ran, since the else branch returns early.
    return true
  }

  /**
   * Writes each field positionally; read(obj, parcel) below must consume the stream in exactly
   * this order. If a field is added, removed or reordered here, that method needs the same change,
   * or every later field is decoded from the wrong bytes.
   */
  override fun write(obj: PurchaseOption, parcel: Parcel) {
    // affiliate_subscription and bundle_subscription are nullable, and null is written as false.
    // For example, a null affiliate_subscription goes out as false and comes back as false, so the
    // stream cannot tell null from false.
    Serializer.writeBoolean(parcel, obj.affiliate_subscription ?: false)
    Serializer.write(parcel, obj.billing_purchase, BillingPurchase::class.java)
    // A null string is written as "", which matches the read side mapping a null string to "".
    parcel.writeString(obj.bonus_info ?: "")
    Serializer.writeBoolean(parcel, obj.bundle_subscription ?: false)
    Serializer.writeBoolean(parcel, obj.isChangeCard)
    parcel.writeString(obj.currency ?: "")
    parcel.writeString(obj.currency_symbol ?: "")
    Serializer.writeBoolean(parcel, obj.downloadable)
    parcel.writeInt(obj.duration)
    Serializer.writeBoolean(parcel, obj.introductory_offer)
    Serializer.writeBoolean(parcel, obj.isLongSubscription)
    // Int arrays, enums, nested objects and object arrays go through Serializer helpers, which
    // handle their own encoding, including any null marker.
    Serializer.writeIntArray(parcel, obj.objectChildIds)
    parcel.writeInt(obj.object_id)
    parcel.writeString(obj.object_title ?: "")
    Serializer.writeEnum(parcel, obj.object_type)
    parcel.writeString(obj.option_hash ?: "")
    Serializer.writeEnum(parcel, obj.ownership_type)
    parcel.writeInt(obj.packageOptionObjectId)
    parcel.writeString(obj.packageOptionIdentifier ?: "")
    parcel.writeString(obj.packageOptionObjectType ?: "")
    Serializer.writeBoolean(parcel, obj.packageOption)
    // The element class is passed so Serializer can encode the PaymentOption elements.
    Serializer.writeArray(parcel, obj.payment_options, PaymentOption::class.java)
    Serializer.writeBoolean(parcel, obj.preorder)
    parcel.writeString(obj.price ?: "")
    Serializer.write(parcel, obj.price_ranges, PriceRanges::class.java)
    parcel.writeString(obj.product_identifier ?: "")
    parcel.writeString(obj.product_title ?: "")
    Serializer.writeEnum(parcel, obj.quality)
    parcel.writeInt(obj.renew_period_seconds)
    parcel.writeInt(obj.renewal_initial_period)
    parcel.writeString(obj.renewal_price ?: "")
    Serializer.writeBoolean(parcel, obj.trial)
    parcel.writeInt(obj.trial_validation_price)
    // Last field in the stream; a new field appended here must also be read last in read(obj,
    // parcel).
    Serializer.writeArray(parcel, obj.upsale_purchases, UpsalePurchase::class.java)
  }

  /**
   * Overwrites every listed field of obj from the parcel in the order write used. Strings are
   * interned, and a null string becomes "".
   */
  override fun read(obj: PurchaseOption, parcel: Parcel) {
    obj.affiliate_subscription = Serializer.readBoolean(parcel)
    obj.billing_purchase = Serializer.read(parcel, BillingPurchase::class.java)
    obj.bonus_info = (parcel.readString()?.intern() ?: "")
    obj.bundle_subscription = Serializer.readBoolean(parcel)
    obj.isChangeCard = Serializer.readBoolean(parcel)
    obj.currency = (parcel.readString()?.intern() ?: "")
    obj.currency_symbol = (parcel.readString()?.intern() ?: "")
    obj.downloadable = Serializer.readBoolean(parcel)
    obj.duration = parcel.readInt()
    obj.introductory_offer = Serializer.readBoolean(parcel)
    obj.isLongSubscription = Serializer.readBoolean(parcel)
    // Position matters: this must follow isLongSubscription and precede object_id, mirroring
    // write.
    obj.objectChildIds = Serializer.readIntArray(parcel)
    obj.object_id = parcel.readInt()
    obj.object_title = (parcel.readString()?.intern() ?: "")
    obj.object_type = Serializer.readEnum(parcel, ObjectType::class.java)
    obj.option_hash = (parcel.readString()?.intern() ?: "")
    obj.ownership_type = Serializer.readEnum(parcel, OwnershipType::class.java)
    obj.packageOptionObjectId = parcel.readInt()
    obj.packageOptionIdentifier = (parcel.readString()?.intern() ?: "")
    obj.packageOptionObjectType = (parcel.readString()?.intern() ?: "")
    obj.packageOption = Serializer.readBoolean(parcel)
    // Nested arrays and objects are rebuilt by Serializer using the class given here, so it must
    // be the same class that write passed.
    obj.payment_options = Serializer.readArray(parcel, PaymentOption::class.java)
    obj.preorder = Serializer.readBoolean(parcel)
    obj.price = (parcel.readString()?.intern() ?: "")
    obj.price_ranges = Serializer.read(parcel, PriceRanges::class.java)
    obj.product_identifier = (parcel.readString()?.intern() ?: "")
    obj.product_title = (parcel.readString()?.intern() ?: "")
    obj.quality = Serializer.readEnum(parcel, ProductQuality::class.java)
    obj.renew_period_seconds = parcel.readInt()
    obj.renewal_initial_period = parcel.readInt()
    obj.renewal_price = (parcel.readString()?.intern() ?: "")
    obj.trial = Serializer.readBoolean(parcel)
    obj.trial_validation_price = parcel.readInt()
    // Final read; any bytes left after this belong to whatever the caller reads next.
    obj.upsale_purchases = Serializer.readArray(parcel, UpsalePurchase::class.java)
  }

  /**
   * Builds a new instance field by field. Nested objects and object arrays go through Copier. The
   * nullable Booleans go through Copier.cloneObject. The int array gets its own copy. Strings,
   * enums and primitives are assigned directly, since strings and enum constants cannot be changed
   * in place.
   */
  override fun clone(source: PurchaseOption): PurchaseOption {
    val result = create()
    result.affiliate_subscription = Copier.cloneObject(source.affiliate_subscription, Boolean::class.java)
    result.billing_purchase = Copier.cloneObject(source.billing_purchase, BillingPurchase::class.java)
    result.bonus_info = source.bonus_info
    result.bundle_subscription = Copier.cloneObject(source.bundle_subscription, Boolean::class.java)
    result.isChangeCard = source.isChangeCard
    result.currency = source.currency
    result.currency_symbol = source.currency_symbol
    result.downloadable = source.downloadable
    result.duration = source.duration
    result.introductory_offer = source.introductory_offer
    result.isLongSubscription = source.isLongSubscription
    // A null array stays null. Otherwise a same-length copy is made, so later writes into either
    // object's array do not show up in the other.
    result.objectChildIds = if (source.objectChildIds == null) null else Arrays.copyOf(source.objectChildIds, source.objectChildIds!!.size)
    result.object_id = source.object_id
    result.object_title = source.object_title
    result.object_type = source.object_type
    result.option_hash = source.option_hash
    result.ownership_type = source.ownership_type
    result.packageOptionObjectId = source.packageOptionObjectId
    result.packageOptionIdentifier = source.packageOptionIdentifier
    result.packageOptionObjectType = source.packageOptionObjectType
    result.packageOption = source.packageOption
    // Copier receives the element class so it can copy each PaymentOption.
    result.payment_options = Copier.cloneArray(source.payment_options, PaymentOption::class.java)
    result.preorder = source.preorder
    result.price = source.price
    result.price_ranges = Copier.cloneObject(source.price_ranges, PriceRanges::class.java)
    result.product_identifier = source.product_identifier
    result.product_title = source.product_title
    result.quality = source.quality
    result.renew_period_seconds = source.renew_period_seconds
    result.renewal_initial_period = source.renewal_initial_period
    result.renewal_price = source.renewal_price
    result.trial = source.trial
    result.trial_validation_price = source.trial_validation_price
    result.upsale_purchases = Copier.cloneArray(source.upsale_purchases, UpsalePurchase::class.java)
    return result
  }

  /**
   * Combines every field with the multiply-by-31 scheme over Int arithmetic, where overflow wraps
   * silently. Arrays are hashed by content through Arrays.hashCode, matching Arrays.equals in
   * equals, so two equal objects always give the same hash. Worked start: result is 1, a null
   * affiliate_subscription gives 1*31+0 = 31, and a null billing_purchase then gives 31*31+0 =
   * 961.
   */
  override fun hashCode(obj: PurchaseOption): Int {
    // booleans hash as 1231/1237 like java.lang.Boolean; a null Boolean counts as 0
    var result = 1
    result = result * 31 + (obj.affiliate_subscription?.let { if (it) 1231 else 1237 } ?: 0)
    result = result * 31 + Objects.hashCode(obj.billing_purchase)
    result = result * 31 + Objects.hashCode(obj.bonus_info)
    result = result * 31 + (obj.bundle_subscription?.let { if (it) 1231 else 1237 } ?: 0)
    result = result * 31 + (if (obj.isChangeCard) 1231 else 1237)
    result = result * 31 + Objects.hashCode(obj.currency)
    result = result * 31 + Objects.hashCode(obj.currency_symbol)
    result = result * 31 + (if (obj.downloadable) 1231 else 1237)
    // Int fields are added as-is. For example, with result 961 and duration 30 the step gives
    // 961*31+30 = 29821.
    result = result * 31 + obj.duration
    result = result * 31 + (if (obj.introductory_offer) 1231 else 1237)
    result = result * 31 + (if (obj.isLongSubscription) 1231 else 1237)
    // Arrays.hashCode returns 0 for a null array, so a null array and an empty array hash
    // differently (empty gives 1).
    result = result * 31 + Arrays.hashCode(obj.objectChildIds)
    result = result * 31 + obj.object_id
    result = result * 31 + Objects.hashCode(obj.object_title)
    result = result * 31 + Objects.hashCode(obj.object_type)
    result = result * 31 + Objects.hashCode(obj.option_hash)
    result = result * 31 + Objects.hashCode(obj.ownership_type)
    result = result * 31 + obj.packageOptionObjectId
    result = result * 31 + Objects.hashCode(obj.packageOptionIdentifier)
    result = result * 31 + Objects.hashCode(obj.packageOptionObjectType)
    result = result * 31 + (if (obj.packageOption) 1231 else 1237)
    // For object arrays each element contributes its own hashCode, so PaymentOption's hashing
    // decides this term.
    result = result * 31 + Arrays.hashCode(obj.payment_options)
    result = result * 31 + (if (obj.preorder) 1231 else 1237)
    result = result * 31 + Objects.hashCode(obj.price)
    result = result * 31 + Objects.hashCode(obj.price_ranges)
    result = result * 31 + Objects.hashCode(obj.product_identifier)
    result = result * 31 + Objects.hashCode(obj.product_title)
    result = result * 31 + Objects.hashCode(obj.quality)
    result = result * 31 + obj.renew_period_seconds
    result = result * 31 + obj.renewal_initial_period
    result = result * 31 + Objects.hashCode(obj.renewal_price)
    result = result * 31 + (if (obj.trial) 1231 else 1237)
    result = result * 31 + obj.trial_validation_price
    result = result * 31 + Arrays.hashCode(obj.upsale_purchases)
    return result
  }

  /**
   * Compares exactly the fields that hashCode uses, stopping at the first mismatch. Objects.equals
   * treats two nulls as equal. Arrays.equals compares length and then each element, using equals
   * for object elements. The nullable Booleans are compared as objects, so null differs from false
   * here even though write turns both into false.
   */
  override fun equals(obj1: PurchaseOption, obj2: PurchaseOption): Boolean {
    return Objects.equals(obj1.affiliate_subscription, obj2.affiliate_subscription)
        && Objects.equals(obj1.billing_purchase, obj2.billing_purchase)
        && Objects.equals(obj1.bonus_info, obj2.bonus_info)
        && Objects.equals(obj1.bundle_subscription, obj2.bundle_subscription)
        && obj1.isChangeCard == obj2.isChangeCard
        && Objects.equals(obj1.currency, obj2.currency)
        && Objects.equals(obj1.currency_symbol, obj2.currency_symbol)
        && obj1.downloadable == obj2.downloadable
        && obj1.duration == obj2.duration
        && obj1.introductory_offer == obj2.introductory_offer
        && obj1.isLongSubscription == obj2.isLongSubscription
        && Arrays.equals(obj1.objectChildIds, obj2.objectChildIds)
        && obj1.object_id == obj2.object_id
        && Objects.equals(obj1.object_title, obj2.object_title)
        && Objects.equals(obj1.object_type, obj2.object_type)
        && Objects.equals(obj1.option_hash, obj2.option_hash)
        && Objects.equals(obj1.ownership_type, obj2.ownership_type)
        && obj1.packageOptionObjectId == obj2.packageOptionObjectId
        && Objects.equals(obj1.packageOptionIdentifier, obj2.packageOptionIdentifier)
        && Objects.equals(obj1.packageOptionObjectType, obj2.packageOptionObjectType)
        && obj1.packageOption == obj2.packageOption
        && Arrays.equals(obj1.payment_options, obj2.payment_options)
        && obj1.preorder == obj2.preorder
        && Objects.equals(obj1.price, obj2.price)
        && Objects.equals(obj1.price_ranges, obj2.price_ranges)
        && Objects.equals(obj1.product_identifier, obj2.product_identifier)
        && Objects.equals(obj1.product_title, obj2.product_title)
        && Objects.equals(obj1.quality, obj2.quality)
        && obj1.renew_period_seconds == obj2.renew_period_seconds
        && obj1.renewal_initial_period == obj2.renewal_initial_period
        && Objects.equals(obj1.renewal_price, obj2.renewal_price)
        && obj1.trial == obj2.trial
        && obj1.trial_validation_price == obj2.trial_validation_price
        && Arrays.equals(obj1.upsale_purchases, obj2.upsale_purchases)
  }

  /**
   * Renders "{ _class_=..., name=value, ... }" using the property names rather than the JSON keys,
   * for example isChangeCard and upsale_purchases. Null fields print as "null". Arrays go through
   * Arrays.toString so their contents appear, and a null array also prints "null".
   */
  override fun toString(obj: PurchaseOption): String {
    val result = StringBuilder("{")
    // The class name is a fixed literal, so a subclass instance is still labelled with this name.
    result.append(" _class_=").append("ru.valvonex.models.billing.PurchaseOption")
    result.append(", affiliate_subscription=").append(obj.affiliate_subscription)
    result.append(", billing_purchase=").append(obj.billing_purchase)
    result.append(", bonus_info=").append(obj.bonus_info)
    result.append(", bundle_subscription=").append(obj.bundle_subscription)
    result.append(", isChangeCard=").append(obj.isChangeCard)
    result.append(", currency=").append(obj.currency)
    result.append(", currency_symbol=").append(obj.currency_symbol)
    result.append(", downloadable=").append(obj.downloadable)
    result.append(", duration=").append(obj.duration)
    result.append(", introductory_offer=").append(obj.introductory_offer)
    result.append(", isLongSubscription=").append(obj.isLongSubscription)
    // Without Arrays.toString an array would append its identity string rather than its contents.
    result.append(", objectChildIds=").append(Arrays.toString(obj.objectChildIds))
    result.append(", object_id=").append(obj.object_id)
    result.append(", object_title=").append(obj.object_title)
    result.append(", object_type=").append(obj.object_type)
    result.append(", option_hash=").append(obj.option_hash)
    result.append(", ownership_type=").append(obj.ownership_type)
    result.append(", packageOptionObjectId=").append(obj.packageOptionObjectId)
    result.append(", packageOptionIdentifier=").append(obj.packageOptionIdentifier)
    result.append(", packageOptionObjectType=").append(obj.packageOptionObjectType)
    result.append(", packageOption=").append(obj.packageOption)
    result.append(", payment_options=").append(Arrays.toString(obj.payment_options))
    result.append(", preorder=").append(obj.preorder)
    result.append(", price=").append(obj.price)
    result.append(", price_ranges=").append(obj.price_ranges)
    result.append(", product_identifier=").append(obj.product_identifier)
    result.append(", product_title=").append(obj.product_title)
    result.append(", quality=").append(obj.quality)
    result.append(", renew_period_seconds=").append(obj.renew_period_seconds)
    result.append(", renewal_initial_period=").append(obj.renewal_initial_period)
    result.append(", renewal_price=").append(obj.renewal_price)
    result.append(", trial=").append(obj.trial)
    result.append(", trial_validation_price=").append(obj.trial_validation_price)
    result.append(", upsale_purchases=").append(Arrays.toString(obj.upsale_purchases))
    // A space before the closing brace mirrors the space after the opening one.
    result.append(" }")
    return result.toString()
  }
}
