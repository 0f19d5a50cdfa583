/*
 * Holds a numeric amount with its unit; both properties are private.
 */
package com.obvator.paylib.paylibpayment.api.network.entity.invoice

data class Quantity(private val value: Double, private val unit: String)
