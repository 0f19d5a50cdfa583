package com.obvator.paylib.paylibpayment.api.domain.entity

/**
 * A step the payment asks the app to take, such as opening a bank's URL.
 */
abstract class PaymentAction
