/*
 * Handles LoginCodeCheckResult objects, which carry three string properties (device, grecaptcha
 * and session), for the ObjectMap machinery. Each path (JSON, Parcel, copy, hash, equality and
 * print) touches those three in the same order. Parcel read must keep the order that write uses.
 */
package ru.valvonex.processor

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.models.loginbycode.LoginCodeCheckResult

/**
 * {@link LoginCodeCheckResult}
 */
public class LoginCodeCheckResultObjectMap : ObjectMap<LoginCodeCheckResult> {
  public override fun create(): LoginCodeCheckResult {
    return LoginCodeCheckResult()
  }
  
  public override fun createArray(size: kotlin.Int): kotlin.Array<LoginCodeCheckResult?> {
    return kotlin.arrayOfNulls(size)
  }
  
  public override fun getCurrentVersion(): kotlin.Int {
    return -1764861954
  }
  
  public override fun read(
    fieldName: kotlin.String,
    obj: LoginCodeCheckResult,
    jp: com.fasterxml.jackson.core.JsonParser,
    tree: com.fasterxml.jackson.databind.JsonNode?
  ): kotlin.Boolean {
    // Returns true only for device, grecaptcha or session. The tree argument goes unused because
    // none of these values is nested.
    when (fieldName) {
      "device" -> {
        obj.device = jp.getValueAsString()?.intern() ?: ""
        return true
      }
      "grecaptcha" -> {
        obj.grecaptcha = jp.getValueAsString()?.intern() ?: ""
        return true
      }
      "session" -> {
        obj.session = jp.getValueAsString()?.intern() ?: ""
        return true
      }
      else -> return false
    }
  }
  
  public override fun read(obj: LoginCodeCheckResult, parcel: ru.valvonex.mapping.Parcel): kotlin.Unit {
    // Reads the strings in the order write uses; because write replaces null with "", a null
    // property becomes "" after a round trip.
    obj.device = parcel.readString()?.intern() ?: ""
    obj.grecaptcha = parcel.readString()?.intern() ?: ""
    obj.session = parcel.readString()?.intern() ?: ""
  }
  
  public override fun write(obj: LoginCodeCheckResult, parcel: ru.valvonex.mapping.Parcel): kotlin.Unit {
    parcel.writeString(obj.device ?: "")
    parcel.writeString(obj.grecaptcha ?: "")
    parcel.writeString(obj.session ?: "")
  }
  
  public override fun clone(source: LoginCodeCheckResult): LoginCodeCheckResult {
    // The immutable strings are shared, and only the holder object is new.
    val target = create()
    target.device = source.device
    target.grecaptcha = source.grecaptcha
    target.session = source.session
    return target
  }
  
  public override fun hashCode(obj: LoginCodeCheckResult): kotlin.Int {
    var result = 1
    // With all three properties null, the result is 31*(31*(31*1+0)+0)+0 = 29791.
    result = 31 * result + java.util.Objects.hashCode(obj.device)
    result = 31 * result + java.util.Objects.hashCode(obj.grecaptcha)
    result = 31 * result + java.util.Objects.hashCode(obj.session)
    return result
  }
  
  public override fun equals(left: LoginCodeCheckResult, right: LoginCodeCheckResult): kotlin.Boolean {
    return java.util.Objects.equals(left.device, right.device) && java.util.Objects.equals(left.grecaptcha, right.grecaptcha) && java.util.Objects.equals(left.session, right.session)
  }
  
  public override fun toString(obj: LoginCodeCheckResult): kotlin.String {
    // A null property appears as the text null.
    return "{ " +
        "_class_=ru.valvonex.models.loginbycode.LoginCodeCheckResult, " +
        "device=" + obj.device + ", " +
        "grecaptcha=" + obj.grecaptcha + ", " +
        "session=" + obj.session +
      " }"
  }
}
