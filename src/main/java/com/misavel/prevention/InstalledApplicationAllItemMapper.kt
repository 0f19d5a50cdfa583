/*
 * Turns an installed-application row into an InstalledApplicationAllItem, dropping the id and
 * moving packageName to the first constructor argument.
 */
package com.misavel.prevention

internal class InstalledApplicationAllItemMapper : (Long, String, Long, Long, String) -> InstalledApplicationAllItem {
    override fun invoke(
        id: Long,
        version: String,
        installationTimestamp: Long,
        lastUpdateTimestamp: Long,
        packageName: String
    ): InstalledApplicationAllItem = InstalledApplicationAllItem(packageName, version, installationTimestamp, lastUpdateTimestamp)
}
