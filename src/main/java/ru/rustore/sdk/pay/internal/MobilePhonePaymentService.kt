/*
 * Starts a mobile-phone payment for one purchase. It marks the active purchase in progress and
 * emits a PaymentStarted event when an invoice id is given. It then chains request creation, the
 * network request, DTO extraction and mapping to a phone payment into one single. Finally, it
 * rejects a result whose purchase id differs from the one requested.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.single.SingleMap
import ru.rustore.sdk.reactive.single.flatMap
import ru.rustore.sdk.reactive.single.map

/**
 * Keeps each constructor dependency as a public property, and createPayment reads them on every
 * call.
 */
internal class MobilePhonePaymentService(
    activePurchaseStateRepository: ActivePurchaseStateRepository,
    failureUrlRepository: FailureUrlRepository,
    logger: CrashLogger,
    paymentRepository: PaymentRepository,
    purchaseEventRepository: InstallationDataSourceHolder,
    sdkThemeRepository: SdkThemeRepository,
    successUrlRepository: SuccessUrlRepository
) {
    val paymentRepository: PaymentRepository = paymentRepository
    val successUrlRepository: SuccessUrlRepository = successUrlRepository
    val failureUrlRepository: FailureUrlRepository = failureUrlRepository
    val sdkThemeRepository: SdkThemeRepository = sdkThemeRepository
    val activePurchaseStateRepository: ActivePurchaseStateRepository = activePurchaseStateRepository
    val purchaseEventRepository: InstallationDataSourceHolder = purchaseEventRepository
    val logger: CrashLogger = logger

    fun createPayment(purchaseId: PurchaseId, invoiceId: InvoiceId?): SingleMap<*> {
        val activePurchaseStateRepository = this.activePurchaseStateRepository
        // The state is set before the request is built. It stays InProgress even if a later stage
        // fails, because this method never resets it.
        activePurchaseStateRepository.state = PurchaseState.InProgress
        // A null invoiceId only skips the PaymentStarted event, and the payment request is still
        // made.
        if (invoiceId != null) {
            val event = PaymentStarted(purchaseId, invoiceId)
            val eventRepository = this.purchaseEventRepository
            eventRepository.dataSource.eventEmitter.emit(event)
        }
        // Fixed redirect targets, passed as the request's success and failure URLs.
        val url = Url("https://api-m.rustore.ru/payment/redirect/success")
        val url2 = Url("https://api-m.rustore.ru/payment/redirect/fail")
        val sdkThemeRepository = this.sdkThemeRepository
        val theme = sdkThemeRepository.getTheme()
        val paymentRepository = this.paymentRepository
        val responseHandler = paymentRepository.requestHandler
        val dtoMapper = responseHandler.dtoHandler
        // paymentType is always MOBILE, and the theme is read fresh on each call.
        val request = dtoMapper.createPaymentRequest(
            successUrl = url,
            failureUrl = url2,
            sdkTheme = theme,
            paymentType = "MOBILE",
            purchaseId = purchaseId
        )
        // Each stage is chained onto the previous single, so a stage runs on the result of the one
        // before it.
        val single = request.flatMap(dtoMapper.requestFactory::createRequest)
        val paymentDto = single.map(responseHandler::getPaymentDto)
        val phonePayment = paymentDto.map(paymentRepository.mapper::mapToPaymentWithPhone)
        return phonePayment.map { payment ->
            if (payment.purchaseId == purchaseId) {
                payment
            } else {
                val exception = RuStorePaymentException.RuStorePaymentCommonException(
                    "Invalid purchase id for purchase with mobile phone account"
                )
                logger.crashLogger.report(exception)
                throw exception
            }
        }
    }
}
