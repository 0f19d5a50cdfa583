// Stand-in for part of the RuStore install identifier SDK (not served), written from its callers in the tree.
package ru.rustore.sdk.install.identifier

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.rustore.sdk.core.tasks.Task
import ru.rustore.sdk.core.tasks.TaskHelper
import ru.rustore.sdk.install.identifier.internal.InstallIdentifierController
import ru.rustore.sdk.reactive.single.subscribe

class InstallIdentifierClient internal constructor(
    private val controller: InstallIdentifierController,
) {
    /** The identifier RuStore gave this installation; read from the store once, then kept. */
    fun getInstallationId(): Task<String> = TaskHelper.wrap {
        suspendCancellableCoroutine { continuation ->
            val disposable = controller.getInstallationId().subscribe(
                onSuccess = { continuation.resume(it) },
                onError = { continuation.resumeWithException(it) },
            )
            continuation.invokeOnCancellation { disposable.dispose() }
        }
    }
}
