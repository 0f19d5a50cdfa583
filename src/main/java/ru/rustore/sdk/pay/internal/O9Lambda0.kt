/*
 * One click listener that dispatches on classId: ids 0 and 1 call the target as a no-argument
 * function, and any other id opens a payment page for the target fragment's contract number.
 */
package ru.rustore.sdk.pay.internal

import android.view.View
import tv.beltenia.app.base.utils.Urls
import tv.beltenia.app.satellite.fragments.ContractDetailsFragment

class O9Lambda0(
    val classId: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            0 -> (target as Function0<*>).invoke()
            1 -> (target as Function0<*>).invoke()
            else -> {
                // Fails with ClassCastException if the target is not that fragment type.
                val fragment = target as ContractDetailsFragment
                val context = fragment.requireContext()
                val contractNumber = fragment.contractNumber
                Urls.openUrlIgnoringErrors(context, "https://service.tvprovider.example/payment/?c=$contractNumber")
            }
        }
    }
}
