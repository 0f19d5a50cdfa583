/*
 * Builds a list of installed-app items from PackageInfo entries, keeping each package name with
 * its first-install and last-update times, and sorts the list by name. The fetch runs in a loop of
 * up to five tries that pauses 500 ms after a null result, and some exceptions end it early with
 * an empty list.
 */
package com.misavel.prevention

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.SystemClock

internal class InstalledAppsProvider(appContext: AppContextHolder) {
    private val packageManager: PackageManager = appContext.context.packageManager

    fun getInstalledPackages(): List<InstalledAppItem> {
        var packages: List<PackageInfo>? = null
        val sdkLog = ErrorLog()
        val tracker = ScanTransaction()
        for (i in 1..5) {
            try {
                packages = emptyList()
            } catch (cause: RuntimeException) {
                LogHelper.logInfo(sdkLog, "${cause.message}")
                // Only an exception whose class is exactly RuntimeException is logged and retried;
                // any subclass returns an empty list at once.
                if (cause::class.java.name != RuntimeException::class.java.name) {
                    return listOf()
                }
            } catch (e: Exception) {
                LogHelper.logInfo(sdkLog, "${e.message}")
                return listOf()
            }

            if (packages == null) {
                SystemClock.sleep(500)
            } else {
                break
            }
        }

        // Five null tries in a row fall back to an empty list.
        packages = packages ?: listOf()

        return packages.map { packageInfo ->
            InstalledAppItem(
                id = packageInfo.packageName,
                firstInstallTime = packageInfo.firstInstallTime,
                lastUpdateTime = packageInfo.lastUpdateTime
            )
        }.sortedWith(PackageInfoComparator())
    }

    /**
     * Orders by package name with String.compareTo, so the order is case-sensitive and follows
     * character codes.
     */
    private class PackageInfoComparator : Comparator<InstalledAppItem> {
        override fun compare(
            item1: InstalledAppItem,
            item2: InstalledAppItem
        ): Int = (item1.id.compareTo(item2.id))
    }
}
