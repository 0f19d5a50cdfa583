package com.obvator.paylib.paylibpayment.api.network.entity.invoice

/**
 * Ways the client may pay an invoice.
 */
enum class AvailablePaymentMethodType {
    SBOLPAY_DEEPLINK,
    CARD,
    MOBILE,
    NEW,
    TINKOFFPAY,
    SBOLPAY,
    SBP,
}
