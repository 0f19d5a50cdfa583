/*
 * A transaction step that lets the navigator prepare the transaction first, then replaces the
 * payment container's content with the given fragment under the tag "to".
 */
package ru.rustore.sdk.pay.internal

import androidx.fragment.app.FragmentTransaction
import tv.beltenia.app.R

internal class ReplaceFragmentAction(
    private val navigator: Navigator,
    private val fragment: ContentFragment
) : (FragmentTransaction) -> Unit {

    override fun invoke(transaction: FragmentTransaction) {
        this.navigator.prepareTransaction(transaction)

        transaction.replace(
            R.id.sdk_pay_pay_container,
            fragment,
            "to"
        )
    }
}
