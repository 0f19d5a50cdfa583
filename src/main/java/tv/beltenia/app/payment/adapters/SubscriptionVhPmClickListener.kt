/*
 * Sends a click to one untyped callback, passing either a subscription offer or a satellite
 * contract taken from the model. The integer id picks which model type the model is cast to.
 */
package tv.beltenia.app.payment.adapters

import android.view.View
import tv.beltenia.app.base.items.PresentationModel
import tv.beltenia.app.satellite.adapters.ContractsAdapter

// Shared listener: classId 0 passes a subscription offer, any other id a satellite contract.
class SubscriptionVhPmClickListener(private val function: Function1<*, *>?, private val model: PresentationModel, private val classId: Int) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (classId) {
            0 -> {
                val pm = model as OffersAdapter.SubscriptionPM
                (function as ((Any?) -> Unit)?)?.invoke(pm.offer)
            }
            else -> {
                val pm = model as ContractsAdapter.ContractPM
                (function as ((Any?) -> Unit)?)?.invoke(pm.contract)
            }
        }
    }
}
