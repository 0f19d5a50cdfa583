/*
 * Declares the Retrofit endpoints for accounts, profiles, pin codes, contact binding and user
 * properties. Most methods are form posts whose fixed fields are joined by one of several
 * parameter map types. Several methods share a path: user/info/v5/ and user/properties/v5/ each
 * back many methods that differ only in which fields they send. Overloads that differ only in map
 * type, such as DefaultParams and DefaultParamsWithCustomSession, let a caller choose the shared
 * parameters for the same request.
 */
package ru.valvonex.mapi.retrofit.service

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import ru.valvonex.mapi.retrofit.BaseUrl
import ru.valvonex.mapi.retrofit.params.CustomParams
import ru.valvonex.mapi.retrofit.params.DefaultParams
import ru.valvonex.mapi.retrofit.params.DefaultParamsWithCustomSession
import ru.valvonex.mapi.retrofit.params.MasterParams
import ru.valvonex.mapi.retrofit.params.PartnerParams

@Keep
@BaseUrl(url = "https://api.streaming.example/mobileapi/")
@Suppress("unused")
interface UserApi {

    /**
     * This is a GET, so session and the CustomParams entries go to the query string, and a null
     * session is left out.
     */
    @GET("user/profiles/v6/")
    fun getProfiles(
            @Query("session") session: String?,
            @QueryMap params: CustomParams
    ): Call<ByteArray>

    /**
     * FormUrlEncoded is what lets Field and FieldMap values be written into the request body.
     * Retrofit skips any field whose value is null, so optional data such as nick or birthday is
     * sent only when set.
     */
    @FormUrlEncoded
    @POST("user/profile/v6/")
    fun createProfile(
            @Field("session") session: String?,
            @Field("kind") kind: String,
            @Field("tz") tz: String,
            @Field("lang") lang: String,
            @Field("firstname") firstName: String?,
            @Field("lastname") lastName: String?,
            @Field("gender") gender: Int?,
            @Field("nick") nick: String?,
            @Field("birthday") birthday: String?,
            @Field("pin_required") appPinRequired: Boolean?,
            @FieldMap params: CustomParams
    ): Call<ByteArray>

    /**
     * uid is a non-null Long, so the target profile is always named. session may be null, and is
     * then omitted.
     */
    @FormUrlEncoded
    @POST("user/profile/delete/v6/")
    fun deleteProfile(
            @Field("session") session: String?,
            @Field("uid") uid: Long,
            @FieldMap params: CustomParams
    ): Call<ByteArray>

    @FormUrlEncoded
    @POST("user/profile/login/v6/")
    fun loginProfile(
            @Field("session") session: String?,
            @Field("uid") uid: Long,
            @FieldMap params: CustomParams
    ): Call<ByteArray>

    /**
     * The pin endpoints mix versions: sending a code uses v7 while set and reset use v5, and none
     * of these paths ends with a slash.
     */
    @FormUrlEncoded
    @POST("user/pin/send/v7")
    fun sendPincode(
            @Field("forced_comm_channel") forcedCommChannel: String,
            @FieldMap params: DefaultParams
    ): Call<ByteArray>

    @FormUrlEncoded
    @POST("user/pin/set/v5")
    fun setPincode(
            @Field("pin") pinCode: String,
            @FieldMap params: DefaultParams
    ): Call<ByteArray>

    @FormUrlEncoded
    @POST("user/pin/reset/v5")
    fun resetPincode(
            @Field("pin") pinCode: String,
            @FieldMap params: DefaultParams
    ): Call<ByteArray>

    /**
     * Sends device and push data to the shared user info endpoint. tz and lang are non-null here
     * and in every other method on this path.
     */
    @FormUrlEncoded
    @POST("user/info/v5/")
    fun saveUserInfo(
            @Field("tz") tz: String,
            @Field("lang") lang: String,
            @Field("gender") gender: Int?,
            @Field("push_token") pushToken: String?,
            @Field("device_id") deviceId: String?,
            @Field("device_type") deviceType: String?,
            @FieldMap params: DefaultParams
    ): Call<ByteArray>

    /**
     * Sends only the age restriction to the properties endpoint. A later overload sends the same
     * field with DefaultParamsWithCustomSession instead.
     */
    @FormUrlEncoded
    @POST("user/properties/v5/")
    fun sendAgeRestriction(
            @Field("age_restriction_id") ageRestrictionId: Int,
            @FieldMap params: DefaultParams
    ): Call<ByteArray>

    @FormUrlEncoded
    @POST("user/properties/v5/")
    fun saveDateOfBirth(
            @Field("years_old") yearsOld: Int,
            @Field("month_of_birth") monthOfBirth: Int,
            @Field("age_restriction_id") ageRestrictionId: Int,
            @FieldMap params: DefaultParams
    ): Call<ByteArray>

    /**
     * Like the profile calls, this takes CustomParams rather than DefaultParams. A null session or
     * device is dropped from the form.
     */
    @FormUrlEncoded
    @POST("user/logout/v5/")
    fun logout(
            @Field("session") session: String?,
            @Field("device") device: String?,
            @FieldMap params: CustomParams
    ): Call<ByteArray>

    @FormUrlEncoded
    @POST("user/validate/v5/")
    fun validateUser(
            @Field("value") credential: String?,
            @Field("expected_type") type: String?,
            @FieldMap params: DefaultParams
    ): Call<ByteArray>

    @FormUrlEncoded
    @POST("user/reset/password/v5")
    fun resetPassword(
            @Field("email") email: String?,
            @Field("device") device: String,
            @FieldMap params: DefaultParams
    ): Call<ByteArray>

    /**
     * Two overloads post to this endpoint. This one never sends get_pin and the next one adds it,
     * so the server receives that field only through the second.
     */
    @FormUrlEncoded
    @POST("user/confirm/email/v5/")
    fun confirmEmail(
            @Field("device") device: String?,
            @Field("user_popup") userPopup: Boolean,
            @Field("set_password") setPassword: Boolean,
            @FieldMap params: DefaultParams
    ): Call<ByteArray>

    @FormUrlEncoded
    @POST("user/confirm/email/v5/")
    fun confirmEmail(
            @Field("device") device: String?,
            @Field("user_popup") userPopup: Boolean,
            @Field("set_password") setPassword: Boolean,
            @Field("get_pin") getPin: Boolean,
            @FieldMap params: DefaultParams
    ): Call<ByteArray>

    /**
     * Both fixed fields are non-null and the map is PartnerParams, so the session being refreshed
     * is always present in the body.
     */
    @FormUrlEncoded
    @POST("user/session/refresh/v5/")
    fun refreshSession(
            @Field("app_version") appVersion: Int,
            @Field("session") session: String,
            @FieldMap params: PartnerParams
    ): Call<ByteArray>

    @FormUrlEncoded
    @POST("user/info/v5/")
    fun editNick(
            @Field("tz") tz: String,
            @Field("lang") lang: String,
            @Field("nick") nick: String?,
            @FieldMap params: DefaultParams
    ): Call<ByteArray>

    /**
     * Ints and booleans are sent in their string form. Kotlin chooses this overload or the next
     * one by the static type of params.
     */
    @FormUrlEncoded
    @POST("user/info/v5/")
    fun setProfileAvatar(
            @Field("tz") timeZone: String,
            @Field("lang") lang: String,
            @Field("avatar_id") avatarId: Int,
            @FieldMap params: DefaultParams
    ): Call<ByteArray>

    @FormUrlEncoded
    @POST("user/info/v5/")
    fun setProfileAvatar(
            @Field("tz") timeZone: String,
            @Field("lang") lang: String,
            @Field("avatar_id") avatarId: Int,
            @FieldMap params: DefaultParamsWithCustomSession
    ): Call<ByteArray>

    @FormUrlEncoded
    @POST("user/properties/v5/")
    fun sendAgeRestriction(
            @Field("age_restriction_id") ageRestrictionId: Int,
            @FieldMap params: DefaultParamsWithCustomSession
    ): Call<ByteArray>

    @FormUrlEncoded
    @POST("user/properties/v5/")
    fun saveDateOfBirth(
            @Field("years_old") yearsOld: Int,
            @Field("month_of_birth") monthOfBirth: Int,
            @Field("age_restriction_id") ageRestrictionId: Int,
            @FieldMap params: DefaultParamsWithCustomSession
    ): Call<ByteArray>

    @FormUrlEncoded
    @POST("user/properties/v5/")
    fun saveOnboardingPassed(
            @Field("onboarding_passed") isOnboardingPassed: Boolean,
            @FieldMap params: DefaultParams
    ): Call<ByteArray>

    /**
     * Each array element becomes a separate hide_who_is_watching field. An empty array sends none,
     * leaving only the MasterParams entries.
     */
    @FormUrlEncoded
    @POST("user/properties/v5/")
    fun sendWhoIsWatching(
            @Field("hide_who_is_watching") whoIsWatching: Array<String>,
            @FieldMap params: MasterParams
    ): Call<ByteArray>

    /**
     * There are no fixed fields, so the property being saved comes entirely from the entries in
     * params.
     */
    @FormUrlEncoded
    @POST("user/properties/v5/")
    fun saveUserProperty(@FieldMap params: DefaultParams): Call<ByteArray>

    /**
     * The two deleteProperty overloads post the same name field and differ only in whether
     * MasterParams or DefaultParams supplies the shared values.
     */
    @FormUrlEncoded
    @POST("user/properties/v5/delete")
    fun deleteProperty(
            @Field("name") keyName: String,
            @FieldMap params: MasterParams
    ): Call<ByteArray>

    @FormUrlEncoded
    @POST("user/properties/v5/delete")
    fun deleteProperty(
            @Field("name") keyName: String,
            @FieldMap params: DefaultParams
    ): Call<ByteArray>

    /**
     * This is a GET, so age and the PartnerParams entries go to the query string, and a null age
     * is omitted.
     */
    @GET("agecategories/v6")
    fun getAgeCategories(
            @Query("age") age: Int?,
            @QueryMap defParams: PartnerParams
    ): Call<ByteArray>

    /**
     * Email and phone binding each take two steps: a begin call posting the address and device,
     * then a confirm call posting the code.
     */
    @FormUrlEncoded
    @POST("user/bind/email/begin/v6")
    fun emailBeginConfirmation(
            @Field("email") email: String?,
            @Field("device") device: String,
            @FieldMap params: DefaultParams
    ): Call<ByteArray>

    @FormUrlEncoded
    @POST("user/bind/email/confirm/v6")
    fun emailConfirmation(
            @Field("code") code: String?,
            @FieldMap params: DefaultParams
    ): Call<ByteArray>

    @FormUrlEncoded
    @POST("user/bind/phone/begin/v6")
    fun phoneBeginConfirmation(
            @Field("phone") phone: String?,
            @Field("device") device: String,
            @FieldMap params: DefaultParams
    ): Call<ByteArray>

    @FormUrlEncoded
    @POST("user/bind/phone/confirm/v6")
    fun phoneConfirmation(
            @Field("code") code: String?,
            @FieldMap params: DefaultParams
    ): Call<ByteArray>

    /**
     * Reuses the user info endpoint with the custom-session map. pinRequired is non-null here,
     * while createProfile's pin_required is optional.
     */
    @FormUrlEncoded
    @POST("user/info/v5/")
    fun setPinRequired(
            @Field("tz") timeZone: String,
            @Field("lang") lang: String,
            @Field("pin_required") pinRequired: Boolean,
            @FieldMap params: DefaultParamsWithCustomSession
    ): Call<ByteArray>
}
