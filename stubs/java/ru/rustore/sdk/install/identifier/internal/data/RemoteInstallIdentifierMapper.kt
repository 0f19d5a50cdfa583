// Stand-in for part of the RuStore install identifier SDK (not served), written from its callers in the tree.
package ru.rustore.sdk.install.identifier.internal.data

import ru.rustore.sdk.install.identifier.internal.domain.RemoteInstallIdentifier
import ru.rustore.sdk.install.identifier.internal.domain.VersionCode

internal class RemoteInstallIdentifierMapper {
    fun map(installationId: String, versionCode: VersionCode, receivedAt: Long) =
        RemoteInstallIdentifier(installationId, versionCode, receivedAt)
}
