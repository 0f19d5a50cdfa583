/*
 * Acts as a one-argument callback whose behavior is picked by classId: 0 opens the player for a
 * tapped channel in a ChannelsFragment, and any other value handles a tapped subscription in a
 * SubscriptionsFragment. The fragment and the argument are cast to the types the chosen branch
 * needs, so a mismatched classId, fragment and value fails with a ClassCastException. In the
 * subscription branch, an authorized user gets purchase UI at once. An unauthorized user is sent
 * to login with a destination holding the same purchase choice. Every path returns Unit.
 */
package tv.beltenia.app.channels.fragments

import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.payment.EcoTelecomInfoDialog
import tv.beltenia.app.payment.fragments.PaymentLoadingDialogFragment
import tv.beltenia.app.payment.fragments.SubscriptionsFragment
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.payment.models.Subscription
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment

class ChannelsFragmentLambda0(
    @JvmField val fragment: BaseMvpFragment<*, *>,
    @JvmField val classId: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (classId) {
            0 -> {
                fragment as ChannelsFragment
                value as Channel
                // The -1 goes in as the second argument of ChannelsPlayerFragment.create, where
                // ChannelsFragmentLambda13 passes a telecast start time; if getMainActivity
                // returns null, nothing is shown.
                fragment.getMainActivity()?.showPlayerFragment(ChannelsPlayerFragment.create(value, -1))
            }
            else -> {
                fragment as SubscriptionsFragment
                value as Subscription
                if ((fragment as SubscriptionsFragment).authManager.isAuthorized()) {
                    // When externalPurchase is set, only the info dialog is shown with it and no
                    // Offer is built.
                    if (value.externalPurchase != null) {
                        EcoTelecomInfoDialog.show(
                            (fragment as SubscriptionsFragment).requireActivity(),
                            value.externalPurchase
                        )
                    } else {
                        // first() throws NoSuchElementException if the subscription has no
                        // products; only the first product's id and price go into the Offer, and
                        // the type is always "subscription".
                        val product = value.products.first()
                        PaymentLoadingDialogFragment.show(
                            (fragment as SubscriptionsFragment).parentFragmentManager,
                            Offer(
                                value.itemId,
                                value.itemType,
                                product.productId,
                                value.name,
                                value.description,
                                product.price,
                                "subscription",
                                0,
                                false,
                                null
                            )
                        )
                    }
                } else {
                    // The login destination carries the same choice as the authorized branch:
                    // either the external purchase or an Offer built exactly as above from the
                    // first product, with the same empty-products failure.
                    val authDestination =
                        if (value.externalPurchase != null) AuthDestination.ExternalPurchase(
                            value.externalPurchase
                        ) else {
                            val product = value.products.first()
                            AuthDestination.PaymentOffer(
                                Offer(
                                    value.itemId,
                                    value.itemType,
                                    product.productId,
                                    value.name,
                                    value.description,
                                    product.price,
                                    "subscription",
                                    0,
                                    false,
                                    null
                                )
                            )
                        }
                    (fragment as SubscriptionsFragment).getMainActivity()?.replaceFragment(
                        LoginFragment.create(destination = authDestination),
                        false
                    )
                }
            }
        }
        return Unit
    }
}
