/*
 * Gson models for API replies: a generic envelope with a nullable result, plus nested session,
 * challenge and token payloads mapped from snake_case keys.
 */
package tv.beltenia.app.ivi.api

import com.google.gson.annotations.SerializedName

/**
 * A missing result key leaves result null.
 */
data class IviResponse<T>(@SerializedName("result") val result: T?) {
  data class Session(@SerializedName("session") val session: String)

  data class Challenge(
    @SerializedName("verimatrix_id") val verimatrixId: String,
    @SerializedName("size") val size: Int,
    @SerializedName("count") val count: Int,
    @SerializedName("xored") val xored: Int,
    @SerializedName("valid_thru") val validThru: Long,
    @SerializedName("seed") val seed: String,
    @SerializedName("sign") val sign: String,
  )

  data class Token(@SerializedName("token") val token: String)
}
