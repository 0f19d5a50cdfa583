/*
 * Tells whether the current device matches any prefix in a list, checking the lowercased device,
 * model and brand names. A null array gives false.
 */
package ru.valvonex.model

import java.util.Locale

import ru.valvonex.utils.BrandModelProvider

object BrandModelChecker {
    @JvmStatic
    fun shouldApplyFromArray(brandModels: Array<String>?): Boolean {
        if (brandModels != null) {
            val device: String = BrandModelProvider.device.lowercase(Locale.ROOT)
            val model: String = BrandModelProvider.model.lowercase(Locale.ROOT)
            val brand: String = BrandModelProvider.brand.lowercase(Locale.ROOT)

            // Entries are compared as given, not lowercased, so they must be lowercase to match;
            // e.g. "sams" matches brand "Samsung", while "Sams" matches nothing.
            for (brandModel: String in brandModels) {
                if (device.startsWith(brandModel)) {
                    return true
                }
                if (model.startsWith(brandModel)) {
                    return true
                }
                if (brand.startsWith(brandModel)) {
                    return true
                }
            }
        }
        return false
    }
}
