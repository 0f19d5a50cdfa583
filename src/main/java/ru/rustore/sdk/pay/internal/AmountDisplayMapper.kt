/*
 * Turns a payment amount into display strings. If the discount carries a price breakdown, every
 * figure comes from it through the currency formatter. Otherwise the amount label is mapped once
 * and shown as both the old and the final price.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.AmountLabel

internal class AmountDisplayMapper(
    val amountLabelUiMapper: AmountLabelUiMapper,
    val currencyFormatter: CurrencyFormatter
) {

    fun mapAmountLabel(
        paymentExtras: PaymentExtras,
        amountLabel: AmountLabel
    ): AmountUiModel {
        val priceBreakdown = paymentExtras.discount?.priceBreakdown
        return if (priceBreakdown != null) {
            AmountUiModel(
                isActualPrice = false,
                priceOld = currencyFormatter.format(priceBreakdown.originalAmount),
                discountValue = priceBreakdown.discountAmount.takeIf { it > 0L }?.let {
                    "-${currencyFormatter.format(it)}"
                },
                bonusValue = priceBreakdown.bonusAmount.takeIf { it > 0L }?.let {
                    "-${currencyFormatter.format(it)}"
                },
                priceFinal = currencyFormatter.format(priceBreakdown.finalAmount)
            )
        } else {
            val amountText = amountLabelUiMapper.map(amountLabel)
            AmountUiModel(
                isActualPrice = false,
                priceOld = amountText,
                discountValue = null,
                bonusValue = null,
                priceFinal = amountText
            )
        }
    }
}
