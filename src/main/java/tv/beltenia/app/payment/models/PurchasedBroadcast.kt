/*
 * Models bought broadcasts and their participants, plus the wrapper that a broadcasts list
 * response is parsed into.
 */
package tv.beltenia.app.payment.models

import com.google.gson.annotations.SerializedName

/**
 * All fields are var, so an instance can be changed after parsing. The times are kept as Int.
 */
data class PurchasedBroadcast(
    @SerializedName("id")
    var id: String,
    @SerializedName("name")
    var name: String?,
    @SerializedName("startTime")
    var startTime: Int,
    @SerializedName("endTime")
    var endTime: Int,
    @SerializedName("eventName")
    var eventName: String,
    @SerializedName("members")
    var members: List<Member>?
) {
    /**
     * logo is null when the response gives the member no logo.
     */
    data class Member(
        @SerializedName("name")
        var name: String,
        @SerializedName("logo")
        var logo: String?
    )

    /**
     * Maps the top-level broadcasts array of the JSON response.
     */
    data class Response(
        @SerializedName("broadcasts")
        var broadcasts: List<PurchasedBroadcast>
    )
}
