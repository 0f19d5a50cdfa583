// Stand-in for the RuStore SDK (ru.rustore.sdk:core), which the registry does not serve.
package ru.rustore.sdk.core.util

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.content.pm.ResolveInfo

/** Unbinds, ignoring a connection that is null or no longer bound. */
fun Context.unbindServiceSafely(connection: ServiceConnection?) {
    if (connection == null) return
    try {
        unbindService(connection)
    } catch (e: IllegalArgumentException) {
        // Not bound (already unbound).
    }
}

/** The component of the first resolved service that belongs to the RuStore app, or null. */
fun List<ResolveInfo>.findRuStoreServiceComponentName(): ComponentName? =
    firstOrNull { it.serviceInfo?.packageName == RuStoreUtils.RUSTORE_PACKAGE_NAME }
        ?.serviceInfo
        ?.let { ComponentName(it.packageName, it.name) }
