/*
 * Describes a code signature as a set of optional hashes and a hash type. Every field defaults to
 * null, so decoding accepts any subset of them.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name, not the Kotlin class name, identifies this type in encoded data.
 */
@Serializable
@SerialName("com.misavel.prevention.mobile_kit.system.codesignatureswatcher.CodeSignatureDescriptor")
internal data class CodeSignatureDescriptor(
    val codeDirectoryHash: String? = null,
    val entitlementsHash: String? = null,
    val requirementsHash: String? = null,
    val infoPlistHash: String? = null,
    val hashType: Int? = null,
    val slotsHash: List<String>? = null
)
