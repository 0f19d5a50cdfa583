/*
 * Carries one signing certificate's details, all as strings except the extended key usage list,
 * for kotlinx serialization.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized output names this type AndroidApplicationSignatureEvent rather than the Kotlin class
 * name.
 */
@Serializable
@SerialName("AndroidApplicationSignatureEvent")
internal data class AndroidApplicationSignatureModel(
    val certificateSerialNumber: String,
    val signature: String,
    val tbsCertificate: String,
    val subjectDnName: String,
    val issuerDnName: String,
    val sigAlgParams: String,
    val sigAlgName: String,
    val sigAlgOId: String,
    val notBefore: String,
    val notAfter: String,
    val extendedKeyUsage: List<String>,
)
