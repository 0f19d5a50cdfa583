/*
 * Builds a price label: the bare price, the price followed by its duration, or a localized string
 * that combines trial text with that price.
 */
package tv.beltenia.app.payment.utils

import android.content.Context
import tv.beltenia.app.R
import tv.beltenia.app.payment.models.Product

object PriceFormatter {

    fun format(context: Context, product: Product, trialText: String?): String {
        return format(context, product.price, product.duration, trialText)
    }

    fun format(context: Context, price: String, duration: String?, trialText: String?): String {
        val priceText = "$price $duration"
        return when {
            duration.isNullOrEmpty() && trialText.isNullOrEmpty() -> {
                price
            }
            // For example, price 5 with duration month and no trial gives "5 month".
            trialText.isNullOrEmpty() -> {
                priceText
            }
            else -> {
                context.getString(R.string.subscription_trial_price_full, trialText, priceText)
            }
        }
    }
}
