/*
 * Serializable record of a cached call: id, phone number, contact, spam and fraud flags, and call
 * time, each nullable and defaulting to null, so missing keys still decode.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.LocalCacheCallModel")
internal data class LocalCacheCallModel(
    val cacheId: String? = null,
    val phoneNumber: String? = null,
    val isInContactList: Boolean? = null,
    val isSpammer: Boolean? = null,
    val isFraud: Boolean? = null,
    val callDateTime: Long? = null
)
