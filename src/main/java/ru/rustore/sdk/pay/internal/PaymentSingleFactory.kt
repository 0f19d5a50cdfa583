/*
 * Builds a deferred Single for a payment request by handing the factory itself and all request
 * options to PaymentSingleSource, then moves subscription onto the IO dispatcher.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.SdkTheme
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.core.Dispatchers
import ru.rustore.sdk.reactive.single.SingleFrom
import ru.rustore.sdk.reactive.single.subscribeOn

internal class PaymentSingleFactory(
    val requestFactory: AuthorizedRequestExecutor,
    val deviceIdProvider: DeviceIdProvider
) {
    fun createPaymentSingle(
        successUrl: Url? = null,
        failUrl: Url? = null,
        returnUrl: Url? = null,
        comment: String? = null,
        theme: SdkTheme? = null,
        token: String,
        id: PurchaseId
    ) = SingleFrom(
        PaymentSingleSource(this, successUrl, failUrl, returnUrl, comment, token, id, theme)
    ).subscribeOn(Dispatchers.io)
}
