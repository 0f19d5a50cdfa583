package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so absent keys decode without error. The serial
 * name fixes the type discriminator even if the class is renamed or moved.
 */
@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.SysCtlByNameModel")
internal data class SysCtlByNameModel(
    val hwmachine: String? = null, // CPU Architecture
    val hwmodel: String? = null, // Device name
    val hwncpu: Int? = null, // Core Count
    val hwphysmem: Long? = null, // RAM amount
    val kernhostid: String? = null, // hostId
    val kernhostname: String? = null, // hostname
    val kernosrevision: String? = null, // OS Revision
    val kernostype: String? = null, // OS name
)
