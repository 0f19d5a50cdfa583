/*
 * Shows the details of one subscription item, picked by the type and id that `create` stores in
 * the arguments, and lets the user move on to viewing, buying, prolonging or browsing its content.
 * `onViewCreated` sets up the lists and listeners, then asks the presenter to load the item. The
 * presenter reports back through `showLoading`, `showContent` or `showError`. The shared
 * `hasContent` flag decides whether the loading and error states hide the screen or leave already
 * shown details in place. The view binding exists only between `onCreateView` and `onDestroyView`,
 * and every view callback reaches it through `binding!!`.
 */
package tv.beltenia.app.payment.fragments

import tv.beltenia.app.base.utils.PicassoContract

import tv.beltenia.app.features.FeaturesManager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import coil3.load
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.BuildConfig
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.decorations.SpaceDecoration
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setFragmentResultListener
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.base.extensions.showTitleOnlyWhenCollapsed
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.databinding.FragmentSubscriptionDetailsBinding
import tv.beltenia.app.payment.adapters.SubscriptionContentBriefAdapter
import tv.beltenia.app.payment.adapters.SubscriptionFeedAdapter
import tv.beltenia.app.payment.adapters.SubscriptionProductsAdapter
import tv.beltenia.app.payment.contracts.SubscriptionDetailsContract
import tv.beltenia.app.payment.models.SubscriptionDetails
import tv.beltenia.app.payment.subscription.details.availability.ExpandedAvailabilityFragment
import tv.beltenia.app.payment.subscription.details.availability.PlatformAvailabilityAdapter

class SubscriptionDetailsFragment : BaseMvpFragment<SubscriptionDetailsContract.View, SubscriptionDetailsContract.Presenter>(),
        SubscriptionDetailsContract.View {

    @Inject
    lateinit var featuresManager: FeaturesManager

    @Inject
    lateinit var picasso: PicassoContract


    companion object {
        /**
         * Argument keys are private, so the arguments are meant to be built only through `create`
         * and read back by the `args` delegates below.
         */
        private const val ITEM_TYPE_EXTRA = "ITEM_TYPE_EXTRA"
        private const val ITEM_ID_EXTRA = "ITEM_ID_EXTRA"
        private const val SHOULD_FINISH_ON_RESULT_EXTRA = "SHOULD_FINISH_ON_RESULT_EXTRA"
        private const val FINISH_PAYMENT_FLOW_ON_GO_VIEWING_EXTRA = "FINISH_PAYMENT_FLOW_ON_GO_VIEWING_EXTRA"
        const val IS_CANCELED_RESULT_KEY = "subscription_details_is_canceled"

        /**
         * Both flags default to false. For example, create("subscription", "42") stores those two
         * strings and two false values.
         */
        fun create(itemType: String, itemId: String, shouldFinishOnResult: Boolean = false,
                   finishPaymentFlowOnGoViewing: Boolean = false): SubscriptionDetailsFragment {
            val fragment = SubscriptionDetailsFragment()
            fragment.arguments = bundleOf(
                    ITEM_TYPE_EXTRA to itemType,
                    ITEM_ID_EXTRA to itemId,
                    SHOULD_FINISH_ON_RESULT_EXTRA to shouldFinishOnResult,
                    FINISH_PAYMENT_FLOW_ON_GO_VIEWING_EXTRA to finishPaymentFlowOnGoViewing
            )
            return fragment
        }
    }

    @Inject override lateinit var presenter: SubscriptionDetailsContract.Presenter
    @Inject lateinit var authManager: AuthManagerContract

    lateinit var contentBriefAdapter: SubscriptionContentBriefAdapter
    lateinit var feedAdapter: SubscriptionFeedAdapter
    lateinit var productsAdapter: SubscriptionProductsAdapter

    /**
     * Set in `onCreateView` and cleared in `onDestroyView`. Any `binding!!` access outside that
     * window throws a NullPointerException.
     */
    internal var _binding: FragmentSubscriptionDetailsBinding? = null
    private val binding: FragmentSubscriptionDetailsBinding? get() = _binding

    internal val itemType by args<String>(ITEM_TYPE_EXTRA)
    internal val itemId by args<String>(ITEM_ID_EXTRA)
    internal val shouldFinishOnResult by args<Boolean>(SHOULD_FINISH_ON_RESULT_EXTRA)
    internal val finishPaymentFlowOnGoViewing by args<Boolean>(FINISH_PAYMENT_FLOW_ON_GO_VIEWING_EXTRA)

    /**
     * Lazy and held by the fragment, so one adapter outlives view re-creation and is attached to
     * each new availability list in `onViewCreated`.
     */
    private val platformAvailabilityAdapter: PlatformAvailabilityAdapter by lazy {
        PlatformAvailabilityAdapter()
    }

    /**
     * True only after `showContent` has run for the current view. It is reset on view destruction
     * and on pull-to-refresh, which brings back the full-screen loading and error states.
     */
    private var hasContent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before `super.onCreate`, so the presenter and managers are already set
        // when base-class creation code runs.
        App.component.inject(this)
        super.onCreate(savedInstanceState)

        // The screen is tagged with the item id and type read from the arguments.
        Crashlytics.trackScreen(
                fragment = this,
                "itemId" to itemId,
                "itemType" to itemType
        )

        // Handles the result returned by the payment flow
        activity?.setFragmentResultListener("payment_request_key", SubscriptionDetailsFragmentLambda5(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is created here and is non-null on the next line.
        _binding = FragmentSubscriptionDetailsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter stays attached across view re-creation and is detached only when the
        // fragment itself is destroyed.
        presenter.detachView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the flag makes the next view start from the full loading state instead of
        // keeping an empty layout visible.
        hasContent = false
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Going through the dispatcher lets any registered back callbacks handle the toolbar arrow
        // the same way as the system back button.
        binding!!.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        contentBriefAdapter = SubscriptionContentBriefAdapter()
        // Horizontal strip of content counts with a 4dp start gap. Nested scrolling is off in all
        // three lists, so they scroll with the surrounding content.
        binding!!.contentBriefRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(SpaceDecoration(start = context.dip(4)))
            isNestedScrollingEnabled = false
            adapter = contentBriefAdapter
        }

        productsAdapter = SubscriptionProductsAdapter()
        binding!!.productsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(SpaceDecoration(top = context.dip(4)))
            isNestedScrollingEnabled = false
            adapter = productsAdapter
        }

        feedAdapter = SubscriptionFeedAdapter()
        binding!!.collectionsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            isNestedScrollingEnabled = false
            adapter = feedAdapter
        }

        // Content opens by its deeplink, built from the collection type.
        feedAdapter.onContentClickListener = { collection, item ->
            SubscriptionDetailsFragmentLambda1(this).invoke(collection.type, item)
        }
        // A channels collection opens its own screen. A null category id is passed as an empty
        // string.
        feedAdapter.onChannelsCollectionClickListener = { collection ->
            getMainActivity()?.replaceFragment(SubscriptionChannelsFragment().apply {
                arguments = bundleOf(
                    "CATEGORY_ID_EXTRA" to (collection.categoryId ?: ""),
                    "CATEGORY_NAME_EXTRA" to collection.name
                )
            })
        }

        // The flag is cleared before `SubscriptionDetailsFragmentLambda3` runs, so a following
        // `showLoading` hides the layouts rather than only stopping the spinner.
        binding!!.loadingStateView.setOnRefreshListener {
            hasContent = false
            SubscriptionDetailsFragmentLambda3(this).invoke()
        }

        // Runs on every view creation, including a return from the back stack, so the details are
        // requested again each time.
        presenter.load(itemType, itemId, false)

        binding!!.availabilityRecyclerView.layoutManager = LinearLayoutManager(context)
        binding!!.availabilityRecyclerView.adapter = platformAvailabilityAdapter
    }

    /**
     * Each call marks content as shown, reveals the layouts and fills every field. It also
     * rebuilds all three lists from scratch and re-binds the click listeners, so they capture this
     * `details` instance.
     */
    override fun showContent(details: SubscriptionDetails) {
        hasContent = true
        binding!!.appBarLayout.visible()
        binding!!.contentLayout.visible()
        binding!!.loadingStateView.setLoading(false)

        binding!!.collapsingToolbarLayout.showTitleOnlyWhenCollapsed(binding!!.appBarLayout, details.name)

        binding!!.backgroundImageView.load(details.backgroundUrl)
        binding!!.nameTextView.text = details.name
        // Each date is formatted as a two-digit day, a two-digit month and a four-digit year. A
        // missing platform or price becomes empty text.
        binding!!.periodTextView.text = getString(R.string.subscription_purchased_with_price,
                details.purchaseInfo.platformHuman.orEmpty(),
                DateTime.format(
                        "%1\$td.%1\$tm.%1\$tY - %2\$td.%2\$tm.%2\$tY",
                        details.purchaseInfo.startTime,
                        details.purchaseInfo.endTime
                ),
                details.paidPrice.orEmpty()
        )
        // Purchased items show the period and the go-viewing button. Unpurchased items show the
        // product list instead, and never both.
        binding!!.periodTextView.setVisible(details.purchaseInfo.isPurchased)
        binding!!.contentBriefRecyclerView.setVisible(details.contentCount.isNotEmpty())
        binding!!.promoTextView.showIfTextNotNullOrEmpty(details.promo)
        binding!!.goViewingButton.setVisible(details.purchaseInfo.isPurchased)
        binding!!.productsRecyclerView.setVisible(!details.purchaseInfo.isPurchased)
        binding!!.adultWarningView.setVisible(details.isAdult)

        binding!!.descriptionTextView.text = details.description
        binding!!.descriptionCardView.setVisible(details.description.isNotEmpty())
        binding!!.descriptionCardView.setOnClickListener(SubscriptionDetailsFragmentLambda7(this, details))

        // The prolong card is shown whenever the recurrent "use" flag is known;
        // it is clickable only when the purchase id is known as well
        val prolongIsAvailable = details.purchaseInfo.id != null && details.purchaseInfo.recurrentInfo != null && details.purchaseInfo.recurrentInfo.use != null
        binding!!.prolongCardView.visibility = if (details.purchaseInfo.recurrentInfo?.use != null) View.VISIBLE else View.GONE
        binding!!.prolongMoreButton.visibility = if (prolongIsAvailable) View.VISIBLE else View.GONE

        // Only use == 0 gives the disabled wording. Any other value, or missing recurrent info,
        // gives the auto-renew wording. In both cases "#{platformHuman}" is replaced by the
        // platform name or an empty string.
        val prolongDescription = if (details.purchaseInfo.recurrentInfo != null && details.purchaseInfo.recurrentInfo.use != null && details.purchaseInfo.recurrentInfo.use == 0) {
            resources.getString(R.string.prolong_description_store)
                    .replace(oldValue = "#{platformHuman}", newValue = details.purchaseInfo.platformHuman ?: "") + " " +
                    resources.getString(R.string.prolong_disabled)
        }
        else {
            resources.getString(R.string.prolong_description_store)
                .replace(oldValue = "#{platformHuman}", newValue = details.purchaseInfo.platformHuman ?: "") + " " +
                resources.getString(R.string.prolong_description_auto_renew)
        }
        binding!!.prolongDescriptionTextView.text = prolongDescription
        if (prolongIsAvailable) {
            binding!!.prolongCardView.setOnClickListener(SubscriptionDetailsFragmentLambda8(this))
        }
        else {
            // The listener is reset because the same card view is re-bound on every `showContent`.
            binding!!.prolongCardView.setOnClickListener(null)
        }

        binding!!.subscriptionDurationCardView.setOnClickListener(SubscriptionDetailsFragmentLambda9(this))

        // Platform availability
        binding!!.availabilityCardView.visibility = if (details.platformAvailability.isEmpty()) View.GONE else View.VISIBLE
        // Only the first entry is listed on the card. For example, three platforms show one row,
        // and the click below opens all three.
        platformAvailabilityAdapter.setItems(details.platformAvailability.take(1), null)

        // The whole list opens on its own screen.
        binding!!.availabilityCardView.setOnClickListener {
            getMainActivity()?.replaceFragment(ExpandedAvailabilityFragment.create(details.platformAvailability))
        }

        // Content categories
        contentBriefAdapter.items.clear()
        contentBriefAdapter.items.addAll(details.contentCount)
        contentBriefAdapter.notifyDataSetChanged()

        // Subscriptions
        productsAdapter.items.clear()
        // Every product carries the same `descriptionPromo` from the details.
        productsAdapter.items.addAll(details.products.map { SubscriptionProductsAdapter.ProductItem(it, details.descriptionPromo) })
        productsAdapter.notifyDataSetChanged()

        // Collections
        feedAdapter.items.clear()
        // Collections from all kits are merged in kit order and empty ones are dropped. For
        // example, kits with 2 and 1 collections, one of them empty, give 2 feed rows.
        feedAdapter.items.addAll(
            details.kits.flatMap { it.collections }
                .filter { it.items.isNotEmpty() }
                .map { SubscriptionFeedAdapter.CollectionPM(it) }
        )
        feedAdapter.notifyDataSetChanged()

        binding!!.goViewingButton.setOnClickListener(SubscriptionDetailsFragmentLambda11(this, details))

        // The listener is replaced on each call, so a click always uses the most recently shown
        // details.
        productsAdapter.onProductClickListener = SubscriptionDetailsFragmentLambda12(this, details)
    }

    /**
     * When details are already shown, a reload only stops the refresh spinner and keeps the
     * content visible. Otherwise the screen is hidden behind the loading state.
     */
    override fun showLoading() {
        if (hasContent) {
            binding!!.loadingStateView.setLoading(false)
        } else {
            binding!!.appBarLayout.gone()
            binding!!.contentLayout.gone()
            binding!!.loadingStateView.setLoading(true)
        }
    }

    /**
     * The error screen with its retry button appears only while nothing has been shown. With
     * content present, the failure only clears the loading indicator.
     */
    override fun showError() {
        if (hasContent) {
            binding!!.loadingStateView.setLoading(false)
        } else {
            binding!!.appBarLayout.gone()
            binding!!.contentLayout.gone()
            binding!!.loadingStateView.setError(
                    R.string.screen_loading_failed_description,
                    R.string.page_loading_failed_title,
                    showButton = true
            )
        }
    }
}
