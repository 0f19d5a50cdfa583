/*
 * Runs the MAC lookup and stores its result in MacAddressHelper.mac; the scope it receives is not
 * used.
 */
package ru.welsavia.channelone.tv1player.util

import kotlinx.coroutines.CoroutineScope

class MacAddressHelperSetupMacAddressStringClosure : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        MacAddressHelper.mac = MacAddressHelper.getMacAddressAsync()
    }
}
