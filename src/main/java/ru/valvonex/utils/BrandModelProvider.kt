/*
 * Reports the device brand, model and manufacturer. These come from develop options when
 * sOverrideBuild is set and from android.os.Build otherwise, and null values become unknown.
 */
package ru.valvonex.utils

import ru.valvonex.constants.GeneralConstants

object BrandModelProvider {
    @JvmStatic
    val brand: String
        get() = if (GeneralConstants.DevelopOptions.Build.sOverrideBuild) GeneralConstants.DevelopOptions.Build.sBrand ?: "unknown" else android.os.Build.BRAND ?: "unknown"

    @JvmStatic
    val model: String
        get() = if (GeneralConstants.DevelopOptions.Build.sOverrideBuild) GeneralConstants.DevelopOptions.Build.sModel ?: "unknown" else android.os.Build.MODEL ?: "unknown"
    /**
     * device ignores the override and always reads android.os.Build.DEVICE.
     */
    @JvmStatic
    val device: String
        get() = android.os.Build.DEVICE ?: "unknown"

    @JvmStatic
    val manufacturer: String
        get() = if (GeneralConstants.DevelopOptions.Build.sOverrideBuild) GeneralConstants.DevelopOptions.Build.sManufacturer ?: "unknown" else android.os.Build.MANUFACTURER ?: "unknown"
}
