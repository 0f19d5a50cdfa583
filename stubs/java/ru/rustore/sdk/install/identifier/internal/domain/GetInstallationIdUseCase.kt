// Stand-in for part of the RuStore install identifier SDK (not served), written from its callers in the tree.
package ru.rustore.sdk.install.identifier.internal.domain

import ru.rustore.sdk.install.identifier.internal.data.CurrentVersionRepository
import ru.rustore.sdk.install.identifier.internal.data.LocalInstallIdentifierRepository

internal class GetInstallationIdUseCase(
    private val localInstallIdentifierRepository: LocalInstallIdentifierRepository,
    private val currentVersionRepository: CurrentVersionRepository,
) {
    /** The kept identifier, or null when none is kept or it was kept for another app version. */
    operator fun invoke(): String? {
        val local = localInstallIdentifierRepository.get() ?: return null
        return local.installationId.takeIf { local.versionCode == currentVersionRepository.get() }
    }
}
