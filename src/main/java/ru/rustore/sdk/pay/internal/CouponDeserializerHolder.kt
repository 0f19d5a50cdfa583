/*
 * Wraps a single CouponDtoDeserializer as a private constructor property, with no other members.
 */
package ru.rustore.sdk.pay.internal

internal class CouponDeserializerHolder(
    private val couponDtoDeserializer: CouponDtoDeserializer,
)
