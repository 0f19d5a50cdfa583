package ru.rustore.sdk.pay.internal

/**
 * Reads coupons from responses of the pay API.
 */
internal interface CouponDtoDeserializer
