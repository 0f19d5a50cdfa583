/*
 * Decides whether a video cache policy applies to the running device. It matches the device, model
 * and brand names from BrandModelProvider against a list of prefixes and logs the first hit.
 */
package ru.valvonex.player.adapter

import java.util.Locale

import ru.valvonex.logging.L
import ru.valvonex.utils.BrandModelProvider

object VideoCachePolicyChecker {
    // Returns true when the current device, model or brand starts with one of the given prefixes
    @JvmStatic
    fun shouldApplyPolicyFromList(devicesToCachePolicy: Array<String>?): Boolean {
        var isApplyPolicy = false

        // A null list yields false without reading the device names, and an empty list also yields
        // false.
        if (devicesToCachePolicy != null) {
            val currentDevice = BrandModelProvider.device
            val currentModel = BrandModelProvider.model
            val currentBrand = BrandModelProvider.brand

            for (deviceName in devicesToCachePolicy) {
                // Only the device values are lowercased, using the default locale, so an entry can
                // match only if it is lowercase itself.
                if (currentDevice.lowercase(Locale.getDefault())
                        .startsWith(deviceName) || currentModel.lowercase(Locale.getDefault())
                        .startsWith(deviceName) || currentBrand.lowercase(Locale.getDefault()).startsWith(deviceName)
                ) {
                    isApplyPolicy = true
                    L.l4(
                        "device found in cache policy list",
                        currentDevice,
                        currentModel,
                        currentBrand,
                        deviceName
                    )
                    // Stopping at the first hit means only that entry is logged.
                    break
                }
            }
        }

        return isApplyPolicy
    }
}
