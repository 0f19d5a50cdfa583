/*
 * Picks the memory ratio for the current device: a fixed value when the model contains a listed
 * name (matched case-insensitively), otherwise a value chosen once by the device's memory rank.
 */
package ru.valvonex.player.adapter

import ru.valvonex.utils.DeviceUtils

object MemoryRatioProvider {

    @JvmStatic
    fun getMemoryRatio(): Float {
        val currentDevice = Devices.values().find {
            DeviceUtils.getDeviceModel().contains(it.name, ignoreCase = true)
        }

        return if (currentDevice != null) {
            currentDevice.memoryRatio
        } else {
            Devices.DEFAULT.memoryRatio
        }
    }

    private enum class Devices(val memoryRatio: Float) {
        CINEMOOD(0.05f),
        DEFAULT(DeviceUtils.chooseByMemoryRank(arrayOf(0.3f, 0.2f, 0.1f, 0.08f, 0.05f)))
    }
}
