/*
 * Provides parcel and JSON mapping, plus value equality, hashing, text and copying, for the model
 * class BooleanArray. That class is explicitly imported from ru.valvonex.models, so in this file
 * it takes precedence over Kotlin's built-in BooleanArray. Its single field, value, is handled
 * whole by Serializer and JacksonJsoner helpers.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.BooleanArray
import java.io.IOException
import java.util.Arrays

// START OF VERSION 411999259
public class BooleanArrayObjectMap : ObjectMap<BooleanArray> {
  override fun getCurrentVersion(): Int = 411999259

  override fun create(): BooleanArray = BooleanArray()

  override fun createArray(size: Int): Array<BooleanArray?> = arrayOfNulls(size)

  /**
   * Starting from 1, the hash is 31 plus the element-based hash of value, so two objects holding
   * arrays with equal elements hash alike.
   */
  override fun hashCode(obj: BooleanArray): Int {
    var result = 1
    result = 31 * result + obj.value.contentHashCode()
    return result
  }

  override fun equals(obj1: BooleanArray, obj2: BooleanArray): Boolean = obj1.value.contentEquals(obj2.value)

  override fun toString(obj: BooleanArray): String = "{ _class_=ru.valvonex.models.BooleanArray"+", value=${java.util.Arrays.toString(obj.value)}"+" }"

  override fun clone(source: BooleanArray): BooleanArray {
    val result: BooleanArray = BooleanArray()
    // copyOf gives the clone its own array of the same length, so changing elements in one object
    // leaves the other untouched. A null value stays null.
    result.value = source.value?.let { Arrays.copyOf(it, it.size) }
    return result
  }

  override fun read(obj: BooleanArray, parcel: Parcel) {
    obj.value = Serializer.readBooleanArray(parcel)
  }

  override fun write(obj: BooleanArray, parcel: Parcel) {
    Serializer.writeBooleanArray(parcel, obj.value)
  }

  @Throws(IOException::class)
  override fun read(fieldName: String, obj: BooleanArray, json: JsonParser, node: JsonNode?): Boolean {
    when (fieldName) {
        "value" -> {
        obj.value = JacksonJsoner.readBooleanArray(json)
        return true
      }
    }
      return false
    }
  }
// END OF VERSION 411999259
