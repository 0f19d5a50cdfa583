package com.misavel.prevention

import kotlinx.serialization.Serializable

/**
 * Which of the permissions the device checks rely on the app holds; PermissionsSerializer writes
 * them.
 */
@Serializable(with = PermissionsSerializer::class)
data class Permissions(
    val readPhoneState: Boolean,
    val readContacts: Boolean,
    val readCallLog: Boolean,
    val accessFineLocation: Boolean,
)
