/*
 * Runs one device info update as a coroutine block, caching a new PublicDeviceInfo on the manager
 * and passing it to each registered listener.
 */
package ru.evlatix.services.published.deviceinfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

import ru.evlatix.services.published.deviceinfo.entities.PublicDeviceInfo

internal class DeviceInfoUpdate(
    private val impl: PublicDeviceInfoManagerImpl,
    private val starInfoDto: PublicDeviceInfoDto
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Holding listenerMutex serializes concurrent updates, so listeners see them one at a time
        // and lastDeviceInfo matches the latest notification.
        impl.listenerMutex.withLock {
            val info = PublicDeviceInfo(starInfoDto.deviceId)
            impl.lastDeviceInfo = info
            for (listener in impl.deviceInfoListeners) {
                listener.onPublicDeviceInfo(info)
            }
        }
    }
}
