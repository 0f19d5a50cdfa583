/*
 * Shows a TV details screen for one subscription, loaded by an injected presenter from the item
 * type and id passed in arguments. onViewCreated attaches the presenter and requests data, and the
 * presenter answers through showLoading, showError and showContent, which rebuild the overview
 * row, a single action, one row per non-empty collection and a closing description row. Buying
 * goes through openBuy, which picks an external purchase screen, a direct payment screen for a
 * single product, or a product list first. Login and payment screens report back through
 * activity-level result listeners registered in onCreate; a matching payment id then reloads this
 * screen or closes it, depending on the shouldFinishOnResult argument.
 */
package tv.beltenia.app.tv.payment.fragments

import tv.beltenia.app.base.utils.PicassoContract

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.leanback.app.DetailsSupportFragmentBackgroundController
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import coil3.load
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.dimen
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.base.extensions.setFragmentResultListener
import tv.beltenia.app.base.utils.loadBitmap
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.payment.contracts.SubscriptionDetailsContract
import tv.beltenia.app.payment.fragments.PaymentFragment
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.payment.models.SubscriptionDetails
import tv.beltenia.app.tv.base.fragments.BaseDetailsFragment
import tv.beltenia.app.tv.base.itempresenters.DetailsItemPresenter
import tv.beltenia.app.tv.base.itempresenters.DetailsOverviewLogoItemPresenter
import tv.beltenia.app.tv.base.itempresenters.MoreItemPresenter
import tv.beltenia.app.tv.base.utils.addFragment
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.channels.models.ChannelsMoreItem
import tv.beltenia.app.tv.payment.itempresenters.SubscriptionChannelItem
import tv.beltenia.app.tv.payment.itempresenters.SubscriptionChannelItemPresenter
import tv.beltenia.app.tv.payment.itempresenters.SubscriptionDescriptionItemPresenter
import tv.beltenia.app.tv.payment.itempresenters.SubscriptionDetailsDescriptionViewHolder
import tv.beltenia.app.tv.payment.itempresenters.SubscriptionSerialItem
import tv.beltenia.app.tv.payment.itempresenters.SubscriptionSerialItemPresenter
import tv.beltenia.app.tv.payment.models.ActionBuy
import tv.beltenia.app.tv.payment.models.ActionWatch
import tv.beltenia.app.tv.payment.models.SubscriptionDescription

/**
 * Build instances through create so that the three argument keys read by the delegated properties
 * below are present in arguments.
 */
class SubscriptionDetailsFragment :
    BaseDetailsFragment(),
    SubscriptionDetailsContract.View {

    /**
     * Injected in onCreate, attached to this view in onViewCreated and detached in onDestroy.
     */
    @Inject
    lateinit var presenter: SubscriptionDetailsContract.Presenter

    /**
     * Consulted only in showContent, to decide whether a deferred purchase may start.
     */
    @Inject
    lateinit var authManager: AuthManagerContract

    /**
     * Its isHavePaySite flag chooses between the site payment screen and the regular payment
     * screen.
     */
    @Inject
    lateinit var featuresManager: FeaturesManager

    @Inject
    lateinit var picasso: PicassoContract

    /**
     * Passed to every presenter.load call and copied into each Offer built for payment.
     */
    val itemType: String by args(ITEM_TYPE_EXTRA)

    /**
     * Also compared with incoming payment ids, so only a payment for this subscription triggers a
     * reload or close.
     */
    val itemId: String by args(ITEM_ID_EXTRA)

    /**
     * When true, a successful payment closes this screen; when false, the screen reloads in place.
     */
    private val shouldFinishOnResult: Boolean by args(SHOULD_FINISH_ON_RESULT_EXTRA)

    /**
     * Read and cleared only in showContent: if it is set when content arrives and the user is
     * authorized, the purchase flow opens once.
     */
    internal var pendingBuyAfterLogin = false

    /**
     * The subscription's background image behind the details, created on first use.
     */
    private val detailsBackground by lazy {
        // The cover bitmap is set on it each time showContent finishes loading the background
        // image.
        DetailsSupportFragmentBackgroundController(this).apply { enableParallax() }
    }

    /**
     * Pairs the subscription description view holder with a logo presenter given fixed 224 by 224
     * dimensions.
     */
    override fun createDetailsItemPresenter(): DetailsItemPresenter =
        DetailsItemPresenter(
            SubscriptionDetailsDescriptionViewHolder(),
            DetailsOverviewLogoItemPresenter(
                224,
                224
            )
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are already set when
        // base-class setup runs.
        App.component.inject(this)

        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this, "subscriptionItemId" to itemId)

        // Both click listeners get this fragment as their only argument.
        detailsPresenter.setOnActionClickedListener(SubscriptionDetailsActionClickListener(this))
        setOnItemViewClickedListener(SubscriptionDetailsItemClickListener(this))

        // Listeners are registered on the activity, not on the fragment. After login, the screen
        // reloads with the third argument true, unlike the initial load in onViewCreated, which
        // passes false.
        activity?.setFragmentResultListener("tv_login_request_key") { _, _ ->
            presenter.load(itemType, itemId, true)
        }

        // All three payment result keys share one handler; a missing id becomes an empty string,
        // which matches only if itemId is itself empty.
        activity?.setFragmentResultListener("payment_request_key") { _, data ->
            handlePaymentResult(data.getString(PaymentFragment.RESULT_PAYMENT_ID) ?: "")
        }

        activity?.setFragmentResultListener("site_payment_request_key") { _, data ->
            handlePaymentResult(data.getString(PaymentFragment.RESULT_PAYMENT_ID) ?: "")
        }

        activity?.setFragmentResultListener("sber_payment_request_key") { _, data ->
            handlePaymentResult(data.getString(PaymentFragment.RESULT_PAYMENT_ID) ?: "")
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.detachView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        presenter.attachView(this)
        presenter.load(itemType, itemId, false)
    }

    /**
     * Example: with itemId "42", a result for "42" posts the result below and then closes or
     * reloads the screen, while a result for "7" is ignored.
     */
    fun handlePaymentResult(paymentId: String) {
        if (paymentId != itemId) return

        // The result for whoever opened this screen is posted first, before the screen may close.
        activity?.setFragmentResult("subscription_details_request_key")

        if (shouldFinishOnResult) {
            // Dispatches a back press to leave this screen.
            activity?.onBackPressedDispatcher?.onBackPressed()
        } else {
            presenter.load(itemType, itemId, true)
        }
    }

    /**
     * Chooses the purchase path: an external purchase wins outright; otherwise the number of
     * products decides between paying directly and choosing a product.
     */
    fun openBuy(details: SubscriptionDetails) {
        val externalPurchase = details.externalPurchase
        if (externalPurchase != null) {
            activity?.replaceFragment(
                EcoTelecomFragment.create(externalPurchase)
            )
        } else {
            // Exactly one product goes straight to payment; zero or several products open the
            // product list instead.
            if (details.products.size == 1) {
                details.products.first().let { product ->
                    showPaymentFragment(
                        Offer(
                            itemId = details.itemId,
                            itemType = itemType,
                            productId = product.productId,
                            name = details.name,
                            description = details.description,
                            price = product.price,
                            type = "subscription",
                            startTime = 0,
                            isAdult = details.isAdult,
                            contentId = null
                        )
                    )
                }
            } else {
                // The list is shown with addFragment, while every other transition in this class
                // uses replaceFragment.
                activity?.addFragment(
                    ProductsFragment.create(
                        products = details.products,
                        descriptionPromo = details.descriptionPromo
                    ).apply {
                        // Each picked product builds the same Offer as the single-product path,
                        // with startTime 0 and no contentId.
                        onProductClickListener = { product ->
                            showPaymentFragment(
                                Offer(
                                    itemId = details.itemId,
                                    itemType = itemType,
                                    productId = product.productId,
                                    name = details.name,
                                    description = details.description,
                                    price = product.price,
                                    type = "subscription",
                                    startTime = 0,
                                    isAdult = details.isAdult,
                                    contentId = null
                                )
                            )
                        }
                    }
                )
            }
        }
    }

    fun showPaymentFragment(offer: Offer) {
        if (featuresManager.features.isHavePaySite) {
            activity?.replaceFragment(
                SitePaymentFragment.create(offer)
            )
        } else {
            activity?.replaceFragment(
                PaymentFragment.create(offer)
            )
        }
    }

    override fun showLoading() {
        // The spinner shows only while no rows exist, so a reload keeps the current content
        // visible.
        loadingStateView.setLoading(rowsAdapter.size() == 0)
    }

    override fun showError() {
        // With content already shown, an error just hides the spinner; the error state appears
        // only on an empty screen.
        if (rowsAdapter.size() > 0) {
            loadingStateView.setLoading(false)
        } else {
            loadingStateView.setError()
        }
    }

    override fun showContent(details: SubscriptionDetails) {
        loadingStateView.setLoading(false)

        // Rows are cleared first, because reloads after login or payment call showContent again
        // and would otherwise duplicate every row.
        rowsAdapter.clear()

        detailsOverviewRow.item = details

        rowsAdapter.add(detailsOverviewRow)

        headerImageView.load(details.backgroundPromoUrl)

        requireContext().loadBitmap(details.backgroundUrl) {
            detailsBackground.setCoverBitmap(it)
        }

        // The actions adapter holds exactly one action at index 0: watch when purchased, buy
        // otherwise.
        actionsAdapter.clear()
        if (details.purchaseInfo.isPurchased) {
            val action = ActionWatch(getString(R.string.subscription_go_to_viewing), details.deeplink)
            actionsAdapter.set(0, action)
        } else {
            // A null or empty promo description gives the purchase label, and any other promo
            // gives the free-trial label; the action carries the whole details object.
            val action = ActionBuy(getString(if (details.descriptionPromo.isNullOrEmpty()) R.string.subscription_purchase else R.string.try_free), details)
            actionsAdapter.set(0, action)
        }

        // Collections from all kits are flattened in order and empty ones are skipped, so each
        // remaining collection becomes one row.
        details.kits
            .flatMap { it.collections }
            .filter { it.items.isNotEmpty() }
            .forEach { collection ->
                val type = collection.type
                // A null category id becomes an empty string for the more tile.
                val categoryId = collection.categoryId ?: ""
                val title = collection.name
                val description = collection.description

                // Every collection row uses header id 0.
                val headerItem = HeaderItem(0L, title).apply {
                    setDescription(description)
                }

                // A "channels" collection gets channel tiles plus a possible more tile; any other
                // type gets serial tiles.
                val itemsAdapter: ArrayObjectAdapter = if (type == "channels") {
                    ArrayObjectAdapter(
                        ClassPresenterSelector().apply {
                            addClassPresenter(SubscriptionChannelItem::class.java, SubscriptionChannelItemPresenter(requireContext()))
                            addClassPresenter(ChannelsMoreItem::class.java, MoreItemPresenter(requireContext(), false))
                        }
                    ).apply {
                        // Example: 10 items with a count of 25 get one extra more tile; 25 items
                        // out of 25 get none.
                        setItems(collection.items.map { SubscriptionChannelItem(it) }, null)
                        // Not all channels are listed: add a tile that leads to the full list
                        if (collection.items.size < collection.count) {
                            // Card size falls back to 0 by 0 when the fragment has no activity.
                            val width = activity?.dimen(R.dimen.lb_subscription_channel_card_width) ?: 0
                            val height = activity?.dimen(R.dimen.lb_subscription_channel_card_height) ?: 0

                            add(
                                ChannelsMoreItem(
                                    width,
                                    height,
                                    categoryId = categoryId,
                                    categoryName = collection.name
                                )
                            )
                        }
                    }
                } else {
                    ArrayObjectAdapter(
                        ClassPresenterSelector().apply {
                            addClassPresenter(SubscriptionSerialItem::class.java, SubscriptionSerialItemPresenter(requireContext()))
                        }
                    ).apply {
                        setItems(collection.items.map { SubscriptionSerialItem(it) }, null)
                    }
                }

                rowsAdapter.add(
                    ListRow(
                        headerItem,
                        itemsAdapter
                    )
                )
            }

        // Placeholder in the store description that is replaced by the platform name
        val linkPrefix = "#{platformHuman}"
        // The final row always starts with the plain description, followed by an optional renewal
        // entry and an optional availability entry.
        val subscriptionDescriptionAdapter = ArrayObjectAdapter(
            ClassPresenterSelector().apply {
                addClassPresenter(SubscriptionDescription::class.java, SubscriptionDescriptionItemPresenter(requireContext()))
            }
        ).apply {
            val id = details.purchaseInfo.id
            val recurrentInfo = details.purchaseInfo.recurrentInfo
            val useInfo = recurrentInfo?.use
            val items = mutableListOf<SubscriptionDescription>()

            items.add(
                SubscriptionDescription(
                    title = getString(R.string.subscription_description_hint),
                    description = details.description
                )
            )

            // The renewal entry appears only when recurrentInfo and its use are both non-null; use
            // 1 means auto-renew, and any other value shows renewal as disabled.
            if (recurrentInfo?.use != null) {
                val status = when (useInfo) {
                    1 -> resources.getString(R.string.prolong_description_auto_renew)
                    else -> resources.getString(R.string.prolong_disabled)
                }
                var statusDescription = resources.getString(R.string.prolong_description_store)
                // The placeholder is replaced with platformHuman, or removed when it is null, and
                // the status text is appended after a space.
                val replacePhrase = statusDescription.replace(linkPrefix, details.purchaseInfo.platformHuman ?: "")

                statusDescription = "$replacePhrase $status"

                // The renewal entry is clickable only when the purchase has a non-null id.
                items.add(
                    SubscriptionDescription(
                        title = getString(R.string.subscription_duration_hint),
                        description = statusDescription,
                        platformAvailability = null,
                        isProlong = true,
                        isClickable = id != null
                    )
                )
            }

            // Only the first platform is written into the text, but the full list travels with the
            // item.
            if (details.platformAvailability.isNotEmpty()) {
                val platform = details.platformAvailability.first()
                items.add(
                    SubscriptionDescription(
                        title = getString(R.string.subscription_availability_title),
                        description = "${platform.name}\n${platform.description}",
                        platformAvailability = details.platformAvailability
                    )
                )
            }
            setItems(
                items,
                null
            )
        }

        // The description row has no header.
        rowsAdapter.add(ListRow(null, subscriptionDescriptionAdapter))

        startEntranceTransition()

        // The flag is cleared even when the subscription is already owned, so a deferred purchase
        // never opens for a purchased subscription.
        if (pendingBuyAfterLogin && authManager.isAuthorized()) {
            pendingBuyAfterLogin = false
            if (!details.purchaseInfo.isPurchased) {
                openBuy(details)
            }
        }
    }

    companion object {

        const val ITEM_TYPE_EXTRA = "ITEM_TYPE_EXTRA"
        const val ITEM_ID_EXTRA = "ITEM_ID_EXTRA"
        const val SHOULD_FINISH_ON_RESULT_EXTRA = "SHOULD_FINISH_ON_RESULT_EXTRA"

        /**
         * Packs the three values under the keys the delegated properties read back.
         */
        fun create(
            itemType: String,
            itemId: String,
            shouldFinishOnResult: Boolean
        ) = SubscriptionDetailsFragment().apply {
            arguments = bundleOf(
                ITEM_TYPE_EXTRA to itemType,
                ITEM_ID_EXTRA to itemId,
                SHOULD_FINISH_ON_RESULT_EXTRA to shouldFinishOnResult
            )
        }
    }
}
