// Stand-in for part of the RuStore install identifier SDK (not served), written from its callers in the tree.
package ru.rustore.sdk.install.identifier.internal.domain

import ru.rustore.sdk.install.identifier.internal.data.CurrentVersionRepository
import ru.rustore.sdk.install.identifier.internal.data.LocalInstallIdentifierRepository
import ru.rustore.sdk.install.identifier.internal.data.RemoteInstallIdentifierRepository
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.map

internal class UpdateInstallIdentifierUseCase(
    private val localInstallIdentifierRepository: LocalInstallIdentifierRepository,
    private val remoteInstallIdentifierRepository: RemoteInstallIdentifierRepository,
    private val currentVersionRepository: CurrentVersionRepository,
) {
    /** Asks the store for the identifier and keeps it with the current app version. */
    operator fun invoke(): Single<String> =
        remoteInstallIdentifierRepository.get(currentVersionRepository.get()).map { remote ->
            localInstallIdentifierRepository.save(
                LocalInstallIdentifier(remote.installationId, remote.versionCode, remote.installationDate),
            )
            remote.installationId
        }
}
