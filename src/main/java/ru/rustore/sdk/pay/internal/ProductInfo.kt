package ru.rustore.sdk.pay.internal

import java.io.Serializable

/**
 * The product a purchase is for.
 */
internal data class ProductInfo(
    val title: String,
    val imageUrl: String?,
) : Serializable
