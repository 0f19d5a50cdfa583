/*
 * Receives salute id callbacks over the binder, logs them and starts listener notification on the
 * manager's scope.
 */
package ru.evlatix.services.published.deviceinfo

import kotlinx.coroutines.launch

internal class SaluteIdListenerBinder(private val impl: PublicDeviceInfoManagerImpl) : ISaluteIdListener.Stub() {
    init {
        attachInterface(this, "ru.evlatix.services.published.deviceinfo.ISaluteIdListener")
    }

    override fun onSaluteId(saluteId: String) {
        impl.logger.debug(SaluteIdLogMessage)
        // Launching means the binder call returns without waiting on the listener lock.
        impl.scope.launch(block = SaluteIdNotification(impl, saluteId))
    }
}
