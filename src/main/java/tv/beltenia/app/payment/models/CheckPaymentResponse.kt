/*
 * Gson model of a payment check reply whose equality, hashing and text all derive from its
 * transaction status.
 */
package tv.beltenia.app.payment.models

import com.google.gson.annotations.SerializedName

class CheckPaymentResponse {
    /**
     * Gson sets this by reflection despite the private setter; reading it before then, as equals,
     * hashCode and toString do, throws UninitializedPropertyAccessException.
     */
    @SerializedName("transactionStatus")
    lateinit var status: String
        private set

    // "A" marks an approved transaction
    fun isApproved(): Boolean {
        return status == "A"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckPaymentResponse) return false
        return status == other.status
    }

    override fun hashCode(): Int {
        return status.hashCode()
    }

    override fun toString(): String {
        return "CheckPaymentResponse(status=$status)"
    }

}
