package com.obvator.paylib.paylibpayment.impl.domain.network.response.invoice

import com.obvator.paylib.paylibpayment.api.network.entity.invoice.AvailablePaymentMethodType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Enum that represents payment method types that can be used by a client for an invoice payment
 *
 * @suppress
 */
@Serializable
enum class InvoicePaymentMethodTypeJson {
    /** Payment using SberPay app switch */
    @SerialName("app2sbol")
    APP2SBOL,

    /** Payment using payment card */
    @SerialName("card")
    CARD,

    /**
     * Wire name is "mobile_b"; the Kotlin name differs, so renaming the constant does not change
     * parsing.
     */
    @SerialName("mobile_b")
    MOBILE,

    /** Payment by adding a new card */
    @SerialName("new")
    NEW,

    /** Payment using TinkoffPay */
    @SerialName("tinkoff_p")
    TINKOFFPAY,

    /** Payment using SberPay */
    @SerialName("sberpay")
    SBOLPAY,

    @SerialName("sbp")
    SBP,
    ;

    /** Converts to [AvailablePaymentMethodType] type*/
    internal fun toAvailablePaymentMethodType(): AvailablePaymentMethodType {
        // Exhaustive over every constant, so adding an enum value fails to compile until it is
        // mapped here.
        return when (this) {
            // The app-switch variant maps to the deeplink type, not to SBOLPAY; "sberpay" is the
            // one that maps to SBOLPAY.
            APP2SBOL -> AvailablePaymentMethodType.SBOLPAY_DEEPLINK
            CARD -> AvailablePaymentMethodType.CARD
            MOBILE -> AvailablePaymentMethodType.MOBILE
            NEW -> AvailablePaymentMethodType.NEW
            TINKOFFPAY -> AvailablePaymentMethodType.TINKOFFPAY
            SBOLPAY -> AvailablePaymentMethodType.SBOLPAY
            SBP -> AvailablePaymentMethodType.SBP
        }
    }
}
