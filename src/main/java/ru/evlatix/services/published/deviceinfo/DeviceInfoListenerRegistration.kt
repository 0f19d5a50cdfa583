package ru.evlatix.services.published.deviceinfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import ru.evlatix.services.published.deviceinfo.entities.PublicDeviceInfoListener

// Registers the listener under the listener lock, first handing it the last known device info
internal class DeviceInfoListenerRegistration(
    private val impl: PublicDeviceInfoManagerImpl,
    private val listener: PublicDeviceInfoListener,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        impl.listenerMutex.withLock {
            // Replaying the last info before adding, under the same lock, means the listener
            // cannot miss an update or receive one twice.
            impl.lastDeviceInfo?.let(listener::onPublicDeviceInfo)
            impl.deviceInfoListeners.add(listener)
        }
    }
}
