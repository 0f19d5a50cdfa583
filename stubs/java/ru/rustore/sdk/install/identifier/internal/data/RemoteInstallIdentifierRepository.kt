// Stand-in for part of the RuStore install identifier SDK (not served), written from its callers in the tree.
package ru.rustore.sdk.install.identifier.internal.data

import ru.rustore.sdk.install.identifier.internal.domain.RemoteInstallIdentifier
import ru.rustore.sdk.install.identifier.internal.domain.VersionCode
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.map

internal class RemoteInstallIdentifierRepository(
    private val remoteInstallDataSource: RemoteInstallIdentifierDataSource,
    private val mapper: RemoteInstallIdentifierMapper,
) {
    fun get(versionCode: VersionCode): Single<RemoteInstallIdentifier> =
        remoteInstallDataSource.get().map { id -> mapper.map(id, versionCode, System.currentTimeMillis()) }
}
