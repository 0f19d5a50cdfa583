package tv.torvatec.app.openapi.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import tv.torvatec.app.openapi.model.AccountAgeVerificationRequest
import tv.torvatec.app.openapi.model.AccountCouponActivationRequest
import tv.torvatec.app.openapi.model.AccountCredentials
import tv.torvatec.app.openapi.model.AccountPincodeUpdateRequest

/**
 * Retrofit interface for the account endpoints. Every call is a suspend function returning the raw
 * Response, so a non-2xx status comes back as a Response rather than being thrown, and callers
 * must check isSuccessful. Most bodies are typed Any, which leaves parsing to the caller. Note
 * that accountLogin1 posts to the register path, not the login path.
 */
interface AccountApi {
    /**
     * Account coupon activation
     * Activate with a coupon
     */
    @POST("nexus/account/coupons/activate")
    suspend fun accountActivateCoupon(@Body accountCouponActivationRequest: AccountCouponActivationRequest): Response<Any>

    /**
     * Account data request
     * Return data of current account
     */
    @GET("nexus/account")
    suspend fun accountGetAccount(): Response<Any>

    /**
     * Log in account
     */
    @POST("nexus/account/login")
    suspend fun accountLogin(@Body accountCredentials: AccountCredentials): Response<Any>

    /**
     * Register account
     */
    @POST("nexus/account/register")
    suspend fun accountLogin1(@Body accountCredentials: AccountCredentials): Response<Any>

    /**
     * Account pin code restore
     */
    @POST("nexus/account/pin-code/restore")
    suspend fun accountRestorePincode(): Response<Any>

    /**
     * Account pin code update
     * Updates account pin code and/or level
     */
    @POST("nexus/account/pin-code")
    suspend fun accountUpdatePincode(@Body accountPincodeUpdateRequest: AccountPincodeUpdateRequest): Response<Any>

    /**
     * Account age verification
     * Set age verified
     */
    @POST("nexus/account/age-verification")
    suspend fun accountVerifyAge(@Body accountAgeVerificationRequest: AccountAgeVerificationRequest): Response<Any>
}
