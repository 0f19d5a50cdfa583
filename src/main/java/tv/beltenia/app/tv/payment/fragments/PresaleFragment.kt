/*
 * Shows the purchase choices for one item as a guided-step list and sends the chosen offer on to
 * an external-purchase, payment or subscription-details screen. After the view is created, the
 * presenter is attached and loads offers for the type and id from the arguments. It then calls
 * showContent, which stores the offer list and builds one action per offer whose id is its list
 * index. The click and focus handlers find offers by that index, and listeners set up in onCreate
 * wait for results from the screens opened here. Those result listeners and the back handler end
 * the screen through finishWithResult, which pops it and posts a presale result with a cancel flag
 * and the item id.
 */
package tv.beltenia.app.tv.payment.fragments

import tv.beltenia.app.base.utils.PicassoContract

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.leanback.widget.GuidedAction
import coil3.load
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.base.extensions.setFragmentResultListener
import tv.beltenia.app.base.extensions.onBackPressed
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.payment.contracts.PresaleContract
import tv.beltenia.app.payment.fragments.PaymentFragment
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.payment.models.PresaleData
import tv.beltenia.app.payment.presenters.PresalePresenter
import tv.beltenia.app.payment.utils.PriceFormatter
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment
import tv.beltenia.app.tv.base.utils.replaceFragment

class PresaleFragment :
    BaseGuidedStepSupportFragment(),
    PresaleContract.View {

    @Inject
    lateinit var presenter: PresalePresenter

    @Inject
    lateinit var authManager: AuthManagerContract

    @Inject
    lateinit var featuresManager: FeaturesManager

    @Inject
    lateinit var picasso: PicassoContract

    /**
     * Delegated reads of the arguments bundle that create fills; both values go unchanged to
     * analytics and to the presenter, and id is also echoed in the result.
     */
    private val type: Int by args(TYPE_EXTRA)

    private val id: String by args(ITEM_ID_EXTRA)

    /**
     * Null until showContent runs, so clicks and focus changes before loading finishes do nothing;
     * a position in this list is the id of its action.
     */
    private var offers: List<PresaleData.OfferDetails>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so the lateinit fields are set before anything below or the
        // presenter calls use them.
        App.component.inject(this)
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this, "type" to type, "id" to id)

        // Leaving with back always reports the presale as canceled.
        onBackPressed { finishWithResult(true) }

        // The flag defaults to false, so a payment result without it counts as a completed
        // purchase.
        activity?.setFragmentResultListener("payment_request_key") { _, result ->
            val isCanceled = result.getBoolean("payment_is_canceled", false)

            if (isCanceled) {
                finishWithResult(true)
            } else {
                finishWithResult(false)
            }
        }

        // Same mapping as the payment listener, written as a direct pass-through of the flag.
        activity?.setFragmentResultListener("site_payment_request_key") { _, result ->
            val isCanceled = result.getBoolean("site_payment_is_canceled", false)

            finishWithResult(isCanceled)
        }

        activity?.setFragmentResultListener("sber_payment_request_key") { _, result ->
            val isCanceled = result.getBoolean("sber_payment_is_canceled", false)

            if (isCanceled) {
                finishWithResult(true)
            } else {
                finishWithResult(false)
            }
        }

        // This screen's result carries no flag; any result from it ends presale as not canceled.
        activity?.setFragmentResultListener("subscription_details_request_key") { _, _ ->
            finishWithResult(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with attachView in onViewCreated, so the presenter holds the view only while it
        // exists.
        presenter.detachView()
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        offers?.let {
            // Action ids are the indices set in showContent, so id 2 picks the third offer; a null
            // element leaves the handler without navigating.
            val offer = it[action.id.toInt()] ?: return

            // An external purchase takes priority over the rent, broadcast and subscription routes
            // below.
            if (offer.externalPurchase != null) {
                activity?.replaceFragment(EcoTelecomFragment.create(offer.externalPurchase))

                return@let
            }

            // For example, a broadcast offer becomes an Offer of type "broadcast" with its
            // broadcast start time. A rent offer keeps type "rent". A missing start time becomes
            // 0.
            if (offer.type == "rent" || offer.isBroadcast) {
                val itemOffer = Offer(
                    offer.itemId,
                    offer.itemType,
                    offer.productId,
                    offer.title,
                    offer.description,
                    offer.priceFormatted,
                    if (offer.isBroadcast) {
                        "broadcast"
                    } else {
                        offer.type ?: "subscription"
                    },
                    offer.broadcast?.startTime ?: 0,
                    offer.isAdult,
                    id
                )

                // The feature flag chooses between site payment and in-app payment; each reports
                // back under its own result key registered in onCreate.
                if (featuresManager.features.isHavePaySite) {
                    activity?.replaceFragment(SitePaymentFragment.create(itemOffer))
                } else {
                    activity?.replaceFragment(PaymentFragment.create(itemOffer))
                }

                return@let
            }

            // Every other offer opens subscription details for its item type and item id.
            activity?.replaceFragment(
                SubscriptionDetailsFragment.create(offer.itemType, offer.itemId, true)
            )
        }
    }

    override fun onGuidedActionFocused(action: GuidedAction) {
        offers?.let {
            val offer = it[action.id.toInt()] ?: return

            // The icon is hidden when there is no background URL, but load is still called with
            // that value.
            guidanceStylist.iconView.setVisible(!offer.backgroundUrl.isNullOrEmpty())
            guidanceStylist.iconView.load(offer.backgroundUrl)
            guidanceStylist.titleView.text = offer.title
            // Rent and broadcast offers show their own description; other offers show the
            // description of the content.
            guidanceStylist.descriptionView.text = if (offer.type == "rent" || offer.isBroadcast) {
                offer.description
            } else {
                offer.contentDescription
            }
            // Only rent offers get the rent breadcrumb; broadcasts fall under purchase options.
            guidanceStylist.breadcrumbView.text = if (offer.type == "rent") {
                getString(R.string.rent_options)
            } else {
                getString(R.string.purchase_options)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so a user who signed out elsewhere is sent back without a presale
        // result being posted.
        if (!authManager.isAuthorized()) {
            activity?.popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.attachView(this)
        // Loading starts only after attach, so the presenter's callbacks reach this view.
        presenter.load(type, id)
    }

    // View methods

    override fun showLoading() {
        loadingStateView.setLoadingFaded()
    }

    override fun showLogin() {
        loadingStateView.setLoadingFaded()
    }

    override fun showError() {
    }

    override fun showContent(
        isSiteWinAuth: Boolean,
        data: PresaleData
    ) {
        offers = data.offers

        loadingStateView.setLoading(false)

        var actions = mutableListOf<GuidedAction>()

        // all returns true for an empty list, so no offers takes this branch and produces an empty
        // action list; rent titles use the site price when isSiteWinAuth is set.
        if (offers?.all { it.type == "rent" } == true) {
            actions.addAll(
                data.offers.mapIndexed { index, offer ->
                    GuidedAction.Builder(context)
                        .id(index.toLong())
                        .title(
                            "${getString(R.string.buy_with_price)} ${
                                if (isSiteWinAuth) offer.sitePriceFormatted else offer.priceFormatted
                            }"
                        )
                        .hasNext(true)
                        .build()
                }
            )
        } else {
            // First non-blank choice: the content name, then the title of the first broadcast
            // offer (both put into offer_package_contains_x), then the plain content description;
            // when all are missing or blank, no header row is added.
            val packageText = data.content
                ?.name
                ?.takeIf { it.isNotBlank() }
                ?.let { getString(R.string.offer_package_contains_x, it) }
                ?: data.offers
                    .firstOrNull { it.isBroadcast }
                    ?.title
                    ?.takeIf { it.isNotBlank() }
                    ?.let { getString(R.string.offer_package_contains_x, it) }
                ?: data.content
                    ?.description
                    ?.takeIf { it.isNotBlank() }

            // A non-focusable row placed before the offers, with multi-line text so a long package
            // text stays readable.
            packageText?.let { text ->
                GuidedAction.Builder(context)
                    .id(0L)
                    .title(text)
                    .focusable(false)
                    .multilineDescription(true)
                    .build()
                    .also(actions::add)
            }

            // Each offer's description combines its formatted price, duration and promo text
            // through PriceFormatter.
            actions.addAll(
                data.offers.mapIndexed { index, offer ->
                    GuidedAction.Builder(context)
                        .id(index.toLong())
                        .title(offer.title)
                        .description(
                            PriceFormatter.format(
                                requireContext(),
                                offer.priceFormatted,
                                offer.duration,
                                offer.descriptionPromo
                            )
                        )
                        .hasNext(true)
                        .build()
                }
            )
        }

        setActions(actions)
    }

    internal fun finishWithResult(isCanceled: Boolean) {
        // Pops this screen, then posts the cancel flag and the item id from the arguments under
        // presale_request_key on the activity.
        activity?.popBackStack()
        activity?.setFragmentResult("presale_request_key", bundleOf(
             "presale_is_canceled" to isCanceled,
             "presale_item_id_result_key" to id
        ))
    }

    companion object {

        private const val TYPE_EXTRA = "TYPE_EXTRA"

        private const val ITEM_ID_EXTRA = "ITEM_ID_EXTRA"

        /**
         * Only supported way to pass type and item id, since the delegated properties read these
         * keys from the arguments.
         */
        fun create(type: Int, itemId: String): PresaleFragment {
            return PresaleFragment().apply {
                arguments = bundleOf(
                    TYPE_EXTRA to type,
                    ITEM_ID_EXTRA to itemId
                )
            }
        }
    }
}
