package com.obvator.paylib.paylibnative.ui.widgets.paymentways

/**
 * One way of paying shown in the payment sheet.
 */
internal interface PaymentWayWidget
