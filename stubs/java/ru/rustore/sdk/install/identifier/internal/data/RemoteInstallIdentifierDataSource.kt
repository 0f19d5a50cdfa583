// Stand-in for part of the RuStore install identifier SDK (not served), written from its callers in the tree.
package ru.rustore.sdk.install.identifier.internal.data

import android.content.Context
import ru.rustore.sdk.reactive.single.Single

internal class RemoteInstallIdentifierDataSource(
    private val installIdentifierProvider: InstallIdentifierProvider,
    private val context: Context,
) {
    fun get(): Single<String> = installIdentifierProvider.provide(context)
}
