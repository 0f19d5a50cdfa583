/*
 * Gson model of a broadcast's purchase state; isPurchased stays null when "purchased" is absent.
 */
package tv.beltenia.app.sport.models

import com.google.gson.annotations.SerializedName

data class BroadcastStatus(
    @SerializedName("purchased")
    val isPurchased: Boolean? = null
)
