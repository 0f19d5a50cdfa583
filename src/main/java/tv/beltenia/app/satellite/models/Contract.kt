package tv.beltenia.app.satellite.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A satellite TV contract of the user. Gson fills it by reflection, so missing keys leave nulls.
 */
@Parcelize
data class Contract(
    @SerializedName("id")
    val id: String,
    @SerializedName("number")
    val number: String,
    @SerializedName("status")
    val status: String?,
    @SerializedName("statusDescription")
    val statusDescription: String?,
    @SerializedName("hasOnlineTv")
    val hasOnlineTv: Boolean,
    @SerializedName("balance")
    val balance: String?,
    @SerializedName("price")
    val price: String?,
    @SerializedName("endDate")
    val endDate: Int?,
    @SerializedName("comment")
    val comment: String?,
    @SerializedName("promo")
    val promo: String?,
) : Parcelable {
    /** Matches a JSON object that holds the list under the "contracts" key. */
    data class Response(
        @SerializedName("contracts")
        val contracts: List<Contract>,
        @SerializedName("promo")
        val promo: String?,
    )
}
