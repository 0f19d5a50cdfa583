/*
 * Handles LoginCodeConfirmationResult, whose only mapped property is device, for the ObjectMap
 * machinery: JSON and Parcel reading, Parcel writing, copying, hashing, equality and printing.
 * Every operation touches that one string. Adding a property means extending each method and
 * keeping Parcel read and write in the same order.
 */
package ru.valvonex.processor

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.models.loginbycode.LoginCodeConfirmationResult

/**
 * {@link LoginCodeConfirmationResult}
 */
public class LoginCodeConfirmationResultObjectMap : ObjectMap<LoginCodeConfirmationResult> {
  public override fun create(): LoginCodeConfirmationResult {
    return LoginCodeConfirmationResult()
  }
  
  public override fun createArray(size: kotlin.Int): kotlin.Array<LoginCodeConfirmationResult?> {
    return kotlin.arrayOfNulls(size)
  }
  
  public override fun getCurrentVersion(): kotlin.Int {
    return 366142910
  }
  
  public override fun read(
    fieldName: kotlin.String,
    obj: LoginCodeConfirmationResult,
    jp: com.fasterxml.jackson.core.JsonParser,
    tree: com.fasterxml.jackson.databind.JsonNode?
  ): kotlin.Boolean {
    // Any key other than device returns false and leaves obj unchanged.
    when (fieldName) {
      "device" -> {
        obj.device = jp.getValueAsString()?.intern() ?: ""
        return true
      }
      else -> return false
    }
  }
  
  public override fun read(obj: LoginCodeConfirmationResult, parcel: ru.valvonex.mapping.Parcel): kotlin.Unit {
    // A null device was written as "", so it reads back as "" rather than null.
    obj.device = parcel.readString()?.intern() ?: ""
  }
  
  public override fun write(obj: LoginCodeConfirmationResult, parcel: ru.valvonex.mapping.Parcel): kotlin.Unit {
    parcel.writeString(obj.device ?: "")
  }
  
  public override fun clone(source: LoginCodeConfirmationResult): LoginCodeConfirmationResult {
    val target = create()
    target.device = source.device
    return target
  }
  
  public override fun hashCode(obj: LoginCodeConfirmationResult): kotlin.Int {
    var result = 1
    // Objects.hashCode(null) is 0, so a null device hashes to 31*1+0 = 31.
    result = 31 * result + java.util.Objects.hashCode(obj.device)
    return result
  }
  
  public override fun equals(left: LoginCodeConfirmationResult, right: LoginCodeConfirmationResult):
      kotlin.Boolean {
    // Two null devices compare equal.
    return java.util.Objects.equals(left.device, right.device)
  }
  
  public override fun toString(obj: LoginCodeConfirmationResult): kotlin.String {
    return "{ " +
        "_class_=ru.valvonex.models.loginbycode.LoginCodeConfirmationResult, " +
        "device=" + obj.device +
      " }"
  }
}
