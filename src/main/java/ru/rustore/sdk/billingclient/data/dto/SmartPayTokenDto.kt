/*
 * Carries token data that Gson reads from the JSON keys jwe, ttl and userId; receivingTime has no
 * annotation, so Gson matches it by its own name.
 */
package ru.rustore.sdk.billingclient.data.dto

import com.google.gson.annotations.SerializedName

internal data class SmartPayTokenDto(

    @SerializedName("jwe")
    val encryptedToken: String,

    @SerializedName("ttl")
    val activeTime: Int?,

    @SerializedName("userId")
    val userId: Long,

    val receivingTime: Long?
)
