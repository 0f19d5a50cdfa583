package ru.rustore.sdk.pay.internal

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Formats an amount in kopecks as roubles, e.g. 12990 as "129,90 ₽".
 */
internal class CurrencyFormatter {

    fun format(amount: Long): String {
        val format = NumberFormat.getCurrencyInstance(Locale("ru", "RU"))
        format.currency = Currency.getInstance("RUB")
        format.minimumFractionDigits = if (amount % 100 == 0L) 0 else 2
        return format.format(BigDecimal.valueOf(amount, 2))
    }
}
