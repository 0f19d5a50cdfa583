/*
 * Builds the debug log text for registering a device id provider listener, using the listener's
 * string form.
 */
package ru.evlatix.services.published.deviceinfo

import tv.beltenia.app.sber.SberDeviceIdProviderListener

class PublicDeviceInfoManagerImplRegisterDeviceInfoListenerClosure(
    private val listener: SberDeviceIdProviderListener
) : () -> String {
    override fun invoke(): String = "registerDeviceInfoListener $listener"
}
