package com.misavel.prevention

/**
 * Which of the permissions the device checks rely on the app holds; PermissionsSerializer writes
 * them.
 */
internal data class Permissions(
    val readPhoneState: Boolean,
    val readContacts: Boolean,
    val readCallLog: Boolean,
    val accessFineLocation: Boolean,
)
