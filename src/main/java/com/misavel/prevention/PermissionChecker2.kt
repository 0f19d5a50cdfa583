/*
 * Reports whether this app's own process holds certain Android permissions; every query goes
 * through one helper that asks the wrapped context using the current process and user IDs.
 */
package com.misavel.prevention

import android.Manifest
import android.content.pm.PackageManager
import android.os.Process

internal class PermissionChecker2(
    val appContext: AppContext
) : PermissionChecker {

    /**
     * Any result other than PERMISSION_GRANTED, including denial, yields false.
     */
    fun isPermissionGranted(permission: String): Boolean {
        return appContext.context.checkPermission(
            permission, Process.myPid(), Process.myUid()
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun hasPhoneStatePermission(): Boolean {
        return isPermissionGranted(Manifest.permission.READ_PHONE_STATE)
    }

    override fun hasContactsPermission(): Boolean {
        return isPermissionGranted(Manifest.permission.READ_CONTACTS)
    }

    override fun hasCallLogPermission(): Boolean {
        return isPermissionGranted(Manifest.permission.READ_CALL_LOG)
    }

    /**
     * True when either fine or coarse location is granted, so coarse-only access still counts.
     */
    override fun hasLocationPermission(): Boolean {
        // Both checks always run (non-short-circuit or)
        return (
            isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION) or
            isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
        )
    }
}
