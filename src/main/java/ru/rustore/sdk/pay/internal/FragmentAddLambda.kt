/*
 * Fills a fragment transaction. The navigator prepares it first, then the payment fragment is
 * added to the pay container under the tag "dc".
 */
package ru.rustore.sdk.pay.internal

import androidx.fragment.app.FragmentTransaction
import kotlin.jvm.internal.Lambda
import tv.beltenia.app.R

internal class FragmentAddLambda(
    private val host: Navigator,
    private val fragment: PaymentFragment,
) : Lambda<Unit>(1), Function1<FragmentTransaction, Unit> {
    override fun invoke(transaction: FragmentTransaction) {
        host.prepareTransaction(transaction)
        transaction.add(R.id.sdk_pay_pay_container, fragment, "dc")
    }
}
