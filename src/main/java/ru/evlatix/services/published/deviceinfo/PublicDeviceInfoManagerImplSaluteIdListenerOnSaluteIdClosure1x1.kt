package ru.evlatix.services.published.deviceinfo

/**
 * Supplies a fixed message text when a salute id arrives.
 */
internal object PublicDeviceInfoManagerImplSaluteIdListenerOnSaluteIdClosure1x1: () -> String{
    override fun invoke(): String {
        return "on salute id"
    }
}
