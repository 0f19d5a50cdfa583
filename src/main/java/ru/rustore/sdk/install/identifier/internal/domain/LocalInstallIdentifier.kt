/*
 * Immutable value pairing an installation ID with a version code and install date.
 */
package ru.rustore.sdk.install.identifier.internal.domain

internal data class LocalInstallIdentifier(
    val installationId: String,
    val versionCode: VersionCode,
    val installationDate: Long
)
