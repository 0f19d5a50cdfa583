/*
 * Holds three separate checks for whether the current device needs a video codec workaround: a
 * match against a supplied name list, a stored user preference, and a fixed list of device codes.
 */
package ru.valvonex.player.adapter

import ru.valvonex.logging.L
import ru.valvonex.tools.PreferencesManager
import ru.valvonex.utils.BrandModelProvider
import java.util.Locale

object VideoCodecWorkaroundChecker {

    @JvmStatic
    var appliedByDefault = false

    @JvmStatic
    fun shouldApplyFromList(list: Array<String>?): Boolean {
        if (list != null) {
            val device = BrandModelProvider.device
            val model = BrandModelProvider.model
            for (deviceName in list) {
                // Only device and model are lowercased, so entries must be lowercase prefixes:
                // "sm-a" matches device SM-A520F, but "SM-A" never does. A null list returns
                // false.
                if (device.lowercase(Locale.getDefault()).startsWith(deviceName)
                        || model.lowercase(Locale.getDefault()).startsWith(deviceName)) {
                    L.l4("device found in workaround list", device, model, deviceName)
                    return true
                }
            }
        }
        return false
    }

    @JvmStatic
    fun shouldApplyFromPrefs(): Boolean {
        // Returns false when the preference was never stored.
        return PreferencesManager.getInst()
            .get("pref_use_video_codec_workaround", false)
    }

    @JvmStatic
    fun shouldApplyForHardcoded(): Boolean {
        // Exact, case-sensitive match on the device string only; the model is not consulted.
        return when (BrandModelProvider.device) {
            "HWHRY-HF", "a3y17lte", "JSN-L21", "SM-A520F",
            "HWCOL", "HWEML", "COL-L29",
            "HWHRY-H", "HWJSN-H", "HWBAH2" -> {
                L.l4(
                    "device found in hardcoded workaround list",
                    BrandModelProvider.device,
                    BrandModelProvider.model
                )
                true
            }
            else -> {
                false
            }
        }
    }
}
