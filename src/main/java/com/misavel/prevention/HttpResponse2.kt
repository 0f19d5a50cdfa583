/*
 * Holds one HTTP reply: a status code, an optional body and an optional header map. Equality and
 * hashing compare all three fields by value.
 */
package com.misavel.prevention

internal class HttpResponse2(val responseCode: Int, val response: String?, val headerFields: Map<String?, List<String>>?) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HttpResponse2) return false

    if (responseCode != other.responseCode) return false
    if (response != other.response) return false
    if (headerFields != other.headerFields) return false

    return true
  }

  override fun hashCode(): Int {
    var result = responseCode
    // A null field adds 0, and each step multiplies by 31, so replies that are equal under equals
    // always hash alike.
    result = 31 * result + (response?.hashCode() ?: 0)
    result = 31 * result + (headerFields?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "HttpResponse(responseCode=$responseCode, response=$response, headerFields=$headerFields)"
  }
}
