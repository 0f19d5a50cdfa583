/*
 * Converts a purchase DTO into a purchase URL with typed purchase and invoice ids and a mapped
 * payment type, and rejects a missing or blank URL by reporting and then throwing a payment
 * exception.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.Url

class PurchaseDtoMapper(private val converter: PurchaseUrlConverter) : (PurchaseDto) -> PurchaseUrl {
    override fun invoke(purchaseDto: PurchaseDto): PurchaseUrl {
        val purchaseId = PurchaseId(purchaseDto.purchaseId)
        val invoiceId = InvoiceId(purchaseDto.invoiceId)
        val paymentUrl = purchaseDto.url
        // A null URL or a whitespace-only one such as "  " takes this branch; the null check comes
        // first because isBlank is not called on null.
        return if (paymentUrl == null || paymentUrl.isBlank()) {
            val exception = RuStorePaymentException.RuStorePaymentCommonException(message = "The payment URL for mobile phone account is invalid")
            // Reported before throwing, so the failure reaches the logger even if a caller catches
            // the exception.
            converter.logger.report(exception)
            throw exception
        } else {
            PurchaseUrl(
                url = Url(paymentUrl),
                purchaseId = purchaseId,
                invoiceId = invoiceId,
                paymentType = converter.purchaseTypeMapper.map(purchaseDto.purchaseType)
            )
        }
    }
}
