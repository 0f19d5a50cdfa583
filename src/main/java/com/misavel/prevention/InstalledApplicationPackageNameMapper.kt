/*
 * Maps an installed-application row to just its packageName, ignoring the other four columns.
 */
package com.misavel.prevention

class InstalledApplicationPackageNameMapper : (Long, String, Long, Long, String) -> String {
    override fun invoke(
        id: Long,
        versionName: String,
        installationTimestamp: Long,
        lastUpdateTimestamp: Long,
        packageName: String
    ): String = packageName
}
