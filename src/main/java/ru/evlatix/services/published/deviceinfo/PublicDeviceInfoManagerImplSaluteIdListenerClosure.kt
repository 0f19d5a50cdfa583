package ru.evlatix.services.published.deviceinfo

/**
 * Registers itself as the local implementation of the listener descriptor.
 */
internal class PublicDeviceInfoManagerImplSaluteIdListenerClosure(private val impl: PublicDeviceInfoManagerImpl) : ISaluteIdListener.Stub() {
    init {
        attachInterface(this, "ru.evlatix.services.published.deviceinfo.ISaluteIdListener")
    }
}
