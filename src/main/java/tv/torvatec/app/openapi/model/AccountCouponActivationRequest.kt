package tv.torvatec.app.openapi.model

import com.google.gson.annotations.SerializedName

/**
 * @param coupon Coupon activation code
 */
data class AccountCouponActivationRequest (
    @SerializedName("coupon") 
    val coupon: kotlin.String
)
