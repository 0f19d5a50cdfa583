package com.misavel.prevention

/**
 * Tells which of the permissions the device checks rely on the app holds.
 */
interface PermissionChecker {
    fun hasPhoneStatePermission(): Boolean
    fun hasContactsPermission(): Boolean
    fun hasCallLogPermission(): Boolean
    fun hasLocationPermission(): Boolean
}
