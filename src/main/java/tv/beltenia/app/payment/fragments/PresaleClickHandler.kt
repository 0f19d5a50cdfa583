/*
 * Routes a clicked value by classId: 0 sends offer details to Callback, which opens an
 * external-purchase info dialog or the payment loading dialog, and other ids pass a telecast to
 * the tabs adapter's listener.
 */
package tv.beltenia.app.payment.fragments

import tv.beltenia.app.channels.adapters.TelecastTabsAdapter
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.payment.EcoTelecomInfoDialog
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.payment.models.PresaleData

@Suppress("MemberVisibilityCanBePrivate")
class PresaleClickHandler(private val classId: Int, private val target: Any) : (Any) -> Any {

    override fun invoke(value: Any): Any {
        // target and value are cast without checks, so classId must match both objects' types, and
        // a mismatch throws.
        return when(classId) {
            0 -> Callback(target as PresaleFragment)(value as PresaleData.OfferDetails)
            else -> (target as TelecastTabsAdapter).onTelecastClickListener?.invoke(value as Telecast).let { Unit }
        }
    }
}

private class Callback(private val fragment: PresaleFragment) : Function1<PresaleData.OfferDetails, Unit> {

    override operator fun invoke(details: PresaleData.OfferDetails) {
        // An external purchase skips the in-app payment dialog entirely.
        if (details.externalPurchase != null) {
            EcoTelecomInfoDialog.show(fragment.requireActivity(), details.externalPurchase)
            return
        }

        // The type is "broadcast" for broadcasts, else details.type or "subscription"; a missing
        // broadcast start time becomes 0.
        val offer = Offer(details.itemId,
            details.itemType,
            details.productId,
            details.title,
            details.description,
            details.priceFormatted,
            if (details.isBroadcast) "broadcast" else (details.type ?: "subscription"),
            details.broadcast?.startTime ?: 0,
            details.isAdult,
            fragment.id
        )
        PaymentLoadingDialogFragment.show(fragment.parentFragmentManager, offer, false)
    }
}
