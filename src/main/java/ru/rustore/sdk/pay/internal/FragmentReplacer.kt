/*
 * Swaps the payment fragment into the pay container. The navigator prepares the transaction first,
 * so its settings apply before the replace.
 */
package ru.rustore.sdk.pay.internal

import androidx.fragment.app.FragmentTransaction
import tv.beltenia.app.R

internal class FragmentReplacer(
    private val navigator: Navigator,
    private val fragment: PaymentFragment2
) : (FragmentTransaction) -> Unit {
    override fun invoke(transaction: FragmentTransaction) {
        navigator.prepareTransaction(transaction)
        // Replace removes any fragment already in sdk_pay_pay_container and tags the new one "hj".
        transaction.replace(R.id.sdk_pay_pay_container, fragment, "hj")
    }
}
