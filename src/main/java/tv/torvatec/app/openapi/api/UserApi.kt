package tv.torvatec.app.openapi.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import tv.torvatec.app.openapi.model.PhoneConfirmationRequest
import tv.torvatec.app.openapi.model.PhoneConfirmationResponse
import tv.torvatec.app.openapi.model.UserExistanceCheck

/**
 * Retrofit interface for user checks. checkUserExists sends login as a required query value.
 * usersConfirmPhone can return a challenge the client must answer in a later
 * PhoneConfirmationRequest.
 */
interface UserApi {
    /**
     * Auth user test call
     */
    @GET("nexus/user/auth-test")
    suspend fun checkUserAuth(): Response<Any>

    /**
     * User existance check
     *
     * @param login user login
     * @return [UserExistanceCheck]
     */
    @GET("nexus/user/exists")
    suspend fun checkUserExists(@Query("login") login: String): Response<UserExistanceCheck>

    /**
     * User phone confirmation request
     *
     * @return [PhoneConfirmationResponse]
     */
    @POST("nexus/user/confirm-phone")
    suspend fun usersConfirmPhone(@Body phoneConfirmationRequest: PhoneConfirmationRequest): Response<PhoneConfirmationResponse>
}
