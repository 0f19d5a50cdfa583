/*
 * Single-argument callback chosen by kind. Kind 0 takes offer details for a PresaleFragment and
 * either shows the external-purchase info dialog or opens the payment loading dialog with an Offer
 * built from those details, returning Unit. Any other kind returns the selected banner position
 * for an integer argument on the sport_home screen of a SportHomeFragment.
 */
package tv.beltenia.app.payment.fragments

import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.payment.EcoTelecomInfoDialog
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.payment.models.PresaleData
import tv.beltenia.app.sport.fragments.SportHomeFragment

class PresaleFragmentLambda5(private val fragment: BaseMvpFragment<*, *>, private val kind: Int) :
    (Any?) -> Any? {
    override fun invoke(any: Any?): Any? {
        when (kind) {
            0 -> {
                fragment as PresaleFragment
                any as PresaleData.OfferDetails
                if (any.externalPurchase != null) {
                    EcoTelecomInfoDialog.show(fragment.requireActivity(), any.externalPurchase)
                } else {
                    // The Offer type is "broadcast" for broadcasts, otherwise the details' type or
                    // "subscription" when that is null; startTime is 0 without a broadcast.
                    PaymentLoadingDialogFragment.show(
                        fragment.parentFragmentManager, Offer(
                            itemId = any.itemId,
                            itemType = any.itemType,
                            productId = any.productId,
                            name = any.title,
                            description = any.description,
                            price = any.priceFormatted,
                            type = if (any.isBroadcast) "broadcast" else any.type
                                ?: "subscription",
                            startTime = any.broadcast?.startTime ?: 0,
                            isAdult = any.isAdult,
                            contentId = fragment.id
                        ),
                        false
                    )
                }
                return Unit
            }
            else -> {
                fragment as SportHomeFragment
                return fragment.bannersRepository.getSelectedBannerPosition((any as Int), "sport_home")
            }
        }
    }
}
