/*
 * Deserializes a quantity from JSON, where the unit arrives under the key "measure", and converts
 * it to the API Quantity.
 */
package com.obvator.paylib.paylibpayment.impl.domain.network.response

import com.obvator.paylib.paylibpayment.api.network.entity.invoice.Quantity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class QuantityJson(
    private val value: Double,

    @SerialName("measure")
    private val unit: String,
) {
    fun toQuantity(): Quantity {
        return Quantity(
            value = value,
            unit = unit,
        )
    }
}
