/*
 * Loads payment extras for a purchase and pushes the result into several repositories before
 * returning it. loadPaymentExtras reads the SDK theme, asks PaymentExtrasRepository for extras,
 * and in the map step updates the discount, the method list and the last-used selection, then
 * reports the adjusted extras back through loaded. The method list first drops SberPayMethod when
 * the installation check fails, and the selection is cleared if it is absent from that list, so
 * every repository sees the same filtered view.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.PackageName
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.map

class PaymentExtrasProcessor(
    private val paymentExtrasRepository: PaymentExtrasRepository,
    private val discountRepository: DiscountRepository,
    private val paymentMethodsRepository: PaymentMethodsRepository,
    private val lastUsedPaymentMethodRepository: LastUsedPaymentMethodRepository,
    private val appInstallationStatusRepository: AppInstallationStatusRepository,
    private val sdkThemeRepository: SdkThemeRepository
) {

    fun loadPaymentExtras(purchaseId: PurchaseId): Single<PaymentExtras> {
        // The theme is read once, when the Single is built, not on each subscription.
        val sdkTheme = sdkThemeRepository.sdkTheme()
        return paymentExtrasRepository.load(
            purchaseId = purchaseId,
            sdkTheme = sdkTheme
        ).map { paymentExtras ->
            val discount = paymentExtras.discount
            // A null discount leaves the stored discount as it was instead of clearing it.
            if (discount != null) discountRepository.update(discount)

            val paymentMethodsWithAvailableSber = filterSberPayIfNotInstalled(
                paymentMethods = paymentExtras.paymentMethods,
                isSberInstalled = isSberInstalled()
            )
            paymentMethodsRepository.update(paymentMethodsWithAvailableSber)

            // Example: if selectedMethod is SberPayMethod and it was filtered out, itemToSelect is
            // null, and null is both stored and emitted.
            val itemToSelect = paymentExtras.selectedMethod.takeIf { it in paymentMethodsWithAvailableSber }
            lastUsedPaymentMethodRepository.update(itemToSelect)
            lastUsedPaymentMethodRepository.emitSelect(itemToSelect)

            val resolvedPaymentExtras = paymentExtras.copy(
                paymentMethods = paymentMethodsWithAvailableSber,
                selectedMethod = itemToSelect
            )
            paymentExtrasRepository.loaded(resolvedPaymentExtras)
            resolvedPaymentExtras
        }
    }

    private fun filterSberPayIfNotInstalled(
        paymentMethods: List<PaymentMethod>,
        isSberInstalled: Boolean
    ) = if (
        paymentMethods.contains(PaymentMethod.SberPayMethod)
        && !isSberInstalled
    ) {
        paymentMethods - PaymentMethod.SberPayMethod
    } else {
        paymentMethods
    }

    private fun isSberInstalled(): Boolean {
        return appInstallationStatusRepository.installed(PackageName("ru.sberbankmobile"))
    }
}
