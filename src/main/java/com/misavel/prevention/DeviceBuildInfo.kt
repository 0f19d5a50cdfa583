/*
 * Exposes device build properties as non-null strings, read once when the object is first
 * accessed; any null Build field becomes an empty string.
 */
package com.misavel.prevention

import android.os.Build

public object DeviceBuildInfo {
    val bootloader: String = Build.BOOTLOADER ?: ""

    val brand: String = Build.BRAND ?: ""

    val tags: String = Build.TAGS ?: ""

    val type: String = Build.TYPE ?: ""

    val fingerprint: String = Build.FINGERPRINT ?: ""

    val id: String = Build.ID ?: ""

    val product: String = Build.PRODUCT ?: ""

    val display: String = Build.DISPLAY ?: ""

    val manufacturer: String = Build.MANUFACTURER ?: ""
    
    /**
     * SOC_MANUFACTURER, SOC_MODEL, SKU and ODM_SKU exist only from API 31, so older devices get an
     * empty string instead of reading a field they lack.
     */
    val socManufacturer: String = if (Build.VERSION.SDK_INT >= 31) Build.SOC_MANUFACTURER else ""

    val device: String = Build.DEVICE ?: ""

    val board: String = Build.BOARD ?: ""

    val model: String = Build.MODEL ?: ""

    val socModel: String = if (Build.VERSION.SDK_INT >= 31) Build.SOC_MODEL else ""

    val sku: String = if (Build.VERSION.SDK_INT >= 31) Build.SKU else ""

    val odmSku: String = if (Build.VERSION.SDK_INT >= 31) Build.ODM_SKU else ""

    val hardware: String = Build.HARDWARE ?: ""

    val codename: String = Build.VERSION.CODENAME ?: ""

    val release: String = Build.VERSION.RELEASE ?: ""

    val incremental: String = Build.VERSION.INCREMENTAL ?: ""
}
