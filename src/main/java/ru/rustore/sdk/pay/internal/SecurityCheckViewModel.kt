/*
 * Backs the security check (captcha) screen. On creation it pulls its collaborators from the pay
 * service locator, appends the current theme to the check URL, exposes that URL as state and logs
 * a loaded event. When the check fails, handleError sends a result event to analytics and the
 * error reporter, then emits a purchase failure built from the stored purchase.
 */
package ru.rustore.sdk.pay.internal

import androidx.lifecycle.ViewModel

import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.subject.MutableStateSubject
import ru.rustore.sdk.reactive.subject.ReadOnlySubject
import ru.rustore.sdk.reactive.subject.asSubject

internal class SecurityCheckViewModel private constructor(
    securityCheckUrl: Url,
    serviceLocator: ServiceLocator,
) : ViewModel() {

    /**
     * Throws RuStorePayClientNotCreated while PayServiceLocator.instance is null, so the pay
     * client must be initialized before this view model is created.
     */
    constructor(securityCheckUrl: Url) : this(
        securityCheckUrl,
        PayServiceLocator.instance ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
            "To get an instance of the RuStorePayClient, you must first initialize it"
        )
    )

    val purchaseResultSender: PurchaseResultSender
    val paymentState: PaymentStateHolder
    val crashReporter: ErrorReporter
    val sessionHolder: SessionHolder
    val analytics: PaySheetAnalytics
    val state: ReadOnlySubject<CaptchaState>

    init {
        purchaseResultSender = serviceLocator.purchaseResultSender.value
        paymentState = serviceLocator.paymentStateHolder.value
        crashReporter = serviceLocator.logger.value
        val themeUrlDecorator = serviceLocator.themeUrlDecorator.value
        sessionHolder = serviceLocator.sessionHolder.value
        analytics = serviceLocator.paySheetAnalytics.value

        val currentTheme =
            themeUrlDecorator.themeSource.currentTheme().name.lowercase()
        // Picks the separator so the theme becomes one more query parameter: a URL already
        // containing ?id=1 gets &theme=<lowercased name>, one without a query gets
        // ?theme=<lowercased name>.
        val appendTheme = if (securityCheckUrl.value.contains(
                "?"
            )
        ) "&" else "?"
        val newUrl = Url(securityCheckUrl.value + appendTheme + "theme=" + currentTheme)

        state = MutableStateSubject(CaptchaState(
            captchaUrl = newUrl
        )).asSubject()

        analytics.sender.send("paySheetCaptcha.loaded",
            analytics.params.provide())
    }

    fun handleError(error: RuStorePaymentException) {
        val message = error.message
        analytics.sender.send(
            "paySheetCaptcha.result",
            buildMap {
                putAll(analytics.params.provide())
                put("captcha_result", "0")
                // A null error message is sent as an empty string, and captcha_result 0 marks the
                // failure.
                put("error_message", message ?: "")
            }
        )
        crashReporter.report(error)
        // With no stored purchase, every identifying field of the failure event is null and only
        // the error is set.
        val purchase = paymentState.storage.state.purchase
        purchaseResultSender.resultHolder.send(
            PurchaseResultEvent.Failure.Error(
                purchase?.orderId,
                purchase?.purchaseId,
                purchase?.productId,
                purchase?.invoiceId,
                purchase?.purchaseParams?.quantity,
                purchase?.purchaseType,
                purchase?.isSubscription,
                purchase?.productType,
                error,
            ),
            newSession = false
        )
    }
}
