package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.PackageName

/**
 * Tells whether an app is installed on the device.
 */
class AppInstallationStatusRepository internal constructor(
    private val packageInstallChecker: PackageInstallChecker,
) {
    fun installed(packageName: PackageName): Boolean =
        packageInstallChecker.checkPackageInstalled(packageName).isInstalled
}
