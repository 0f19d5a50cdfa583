/*
 * Reports whether a package is installed by asking the package manager for its info, using the
 * flags-object overload on Android 13 (TIRAMISU) and later and the int-flags overload before.
 */
package ru.rustore.sdk.pay.internal

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import ru.rustore.sdk.pay.model.PackageName

internal class PackageInstallChecker(
    context: Context,
) {

    private val packageManager: PackageManager = context.packageManager

    fun checkPackageInstalled(packageName: PackageName): PackageCheckResult =
        runCatching {
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(packageName.value, PackageManager.PackageInfoFlags.of(0L))
            } else {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(packageName.value, 0)
            }
            PackageCheckResult(isInstalled = packageInfo != null)
        }.getOrElse {
            PackageCheckResult(isInstalled = false)
        }
}
