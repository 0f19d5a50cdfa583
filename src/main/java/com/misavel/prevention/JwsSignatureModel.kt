/*
 * Serializable JWS signature entry with its protected string, signature and unprotected JwsHeader,
 * serialized under a fixed SerialName.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.data.jws.JwsSignatureModel")
internal data class JwsSignatureModel(
    val `protected`: String,
    val signature: String,
    val header: JwsHeader
)
