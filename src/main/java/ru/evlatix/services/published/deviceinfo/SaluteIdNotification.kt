package ru.evlatix.services.published.deviceinfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

// Notifies every registered salute id listener under the listener lock
internal class SaluteIdNotification(
    private val impl: PublicDeviceInfoManagerImpl,
    private val saluteId: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs in the given scope but notifies under the shared listener lock.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        impl.listenerMutex.withLock {
            // The lock keeps the listener set stable during iteration; the received salute id is
            // not passed to listeners.
            impl.saluteIdListeners.forEach { it.onSaluteId() }
        }
    }
}
