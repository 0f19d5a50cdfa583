/*
 * Function object applied to a FragmentTransaction: it sets fade animations, then replaces the
 * content of sdk_pay_pay_container with the given PaymentFragment3 under tag t6, without
 * committing.
 */
package ru.rustore.sdk.pay.internal

import androidx.fragment.app.FragmentTransaction
import tv.beltenia.app.R

internal class ReplaceFragmentAction2(
    private val paymentFragment: PaymentFragment3
) : (FragmentTransaction) -> Unit {
    override fun invoke(transaction: FragmentTransaction) {
        // The animations must be set before replace so that they apply to it.
        transaction.setCustomAnimations(
            R.anim.sdk_pay_anim_fade_in,
            R.anim.sdk_pay_anim_fade_out,
            R.anim.sdk_pay_anim_fade_out,
            R.anim.sdk_pay_anim_fade_out
        )
        transaction.replace(
            R.id.sdk_pay_pay_container,
            paymentFragment,
            "t6"
        )
    }
}
