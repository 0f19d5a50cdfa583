/*
 * Purchase state that Gson reads from JSON, with an optional access kind and an optional expiry
 * value.
 */
package tv.beltenia.app.serials.models

import com.google.gson.annotations.SerializedName

data class Status(
    @SerializedName("purchased") val isPurchased: Boolean,
    @SerializedName("access") private val access: Access?,
    @SerializedName("expire") val expire: Int?,
) {
    /**
     * A null access or code gives false, because the nullable String equals is true for null only
     * when both sides are null.
     */
    fun isRent() = access?.code.equals("rent")

    data class Access(
        @SerializedName("code") val code: String?,
        @SerializedName("title") private val title: String?,
    )
}
