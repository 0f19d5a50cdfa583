// Stand-in for part of the RuStore install identifier SDK (not served), written from its callers in the tree.
package ru.rustore.sdk.install.identifier.internal

import ru.rustore.sdk.install.identifier.internal.domain.GetInstallationIdUseCase
import ru.rustore.sdk.install.identifier.internal.domain.UpdateInstallIdentifierUseCase
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleFrom
import ru.rustore.sdk.reactive.single.flatMap

internal class InstallIdentifierController(
    private val updateInstallIdentifierUseCase: UpdateInstallIdentifierUseCase,
    private val getInstallationIdUseCase: GetInstallationIdUseCase,
) {
    /** The kept identifier for this app version, or a fresh one from the store that is then kept. */
    fun getInstallationId(): Single<String> =
        SingleFrom { getInstallationIdUseCase() }
            .flatMap { kept -> if (kept != null) SingleFrom { kept } else updateInstallIdentifierUseCase() }
}
