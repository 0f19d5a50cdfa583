/*
 * Immutable value carrying an installation ID, version code and install date, with the same fields
 * as LocalInstallIdentifier.
 */
package ru.rustore.sdk.install.identifier.internal.domain

internal data class RemoteInstallIdentifier(
    val installationId: String,
    val versionCode: VersionCode,
    val installationDate: Long
)
