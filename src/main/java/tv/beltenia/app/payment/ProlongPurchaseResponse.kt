/*
 * Gson model for the prolong-purchase response; recurrent is nullable.
 */
package tv.beltenia.app.payment

import com.google.gson.annotations.SerializedName

data class ProlongPurchaseResponse(
    @SerializedName("recurrent") val recurrent: Int? = null
)
