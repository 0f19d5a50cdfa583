package tv.beltenia.app.ivi.api

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

class IviResponseDeserializer : JsonDeserializer<IviResponse<*>> {
  /**
   * Null arguments are tolerated; the result type falls back to a parameterized IviResponse when
   * typeOfT is null.
   */
  override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): IviResponse<*> {
    // A "result" that is an array, a primitive or null is left to Gson like a missing one
    val type = (json?.asJsonObject
      ?.get("result")
      ?.takeIf { it.isJsonObject }
      ?.let { TypeToken.getParameterized(IviResponse::class.java, typeOfT).type })
      ?: TypeToken.getParameterized(IviResponse::class.java, typeOfT).type
    // A fresh Gson without this deserializer registered is used, so the call cannot recurse back
    // into this method.
    return Gson().fromJson<IviResponse<*>>(json, typeOfT ?: type)
  }
}
