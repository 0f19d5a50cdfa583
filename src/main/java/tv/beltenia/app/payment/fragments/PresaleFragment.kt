/*
 * Shows a presale screen with a content header and a grid of purchase offers, and reports back how
 * the flow ended. The injected presenter is attached in onCreate and detached in onDestroy. It
 * drives the view through showLoading, showContent, showError and showLogin, which all write into
 * the view binding. Results from the login, payment and subscription details screens, and the
 * toolbar back button, all end in finishFlow. finishFlow publishes a canceled flag with the item
 * id and pops this screen. Orientation changes only restyle the header and refresh the grid.
 */
package tv.beltenia.app.payment.fragments

import tv.beltenia.app.base.utils.PicassoContract

import tv.beltenia.app.features.FeaturesManager

import tv.beltenia.app.search.fragments.PresaleOfferListener
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import coil3.load
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.decorations.GridSpaceDecoration
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.base.extensions.setFragmentResultListener
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.mainActivity
import tv.beltenia.app.databinding.FragmentPresaleBinding
import tv.beltenia.app.payment.adapters.OffersAdapter
import tv.beltenia.app.payment.contracts.PresaleContract
import tv.beltenia.app.payment.models.PresaleData
import tv.beltenia.app.payment.presenters.PresalePresenter

class PresaleFragment : BaseMvpFragment<PresaleContract.View, PresaleContract.Presenter>(),
    PresaleContract.View {

    @Inject
    lateinit var featuresManager: FeaturesManager

    @Inject
    lateinit var picasso: PicassoContract


    private var _binding: FragmentPresaleBinding? = null

    lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Both values are read from the arguments that create puts in place, and they form the load
     * request and the login request key.
     */
    internal val type by args<Int>(TYPE_EXTRA)
    internal val id by args<String>(ID_EXTRA)

    @Inject
    override lateinit var presenter: PresalePresenter
    @Inject
    lateinit var authManager: AuthManagerContract
    lateinit var offersAdapter: OffersAdapter
    /**
     * Set on the first showLogin so that a second login request cancels the flow instead of
     * opening login again.
     */
    private var isLoginShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and attachView, so presenter and the other injected
        // fields are set before anything uses them.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        presenter.attachView(this)

        offersAdapter = OffersAdapter()

        // Listens on the activity's fragment manager under a key unique to this type and id; a
        // failed login ends the flow as canceled, while success does nothing here.
        activity?.supportFragmentManager
            ?.setFragmentResultListener(getLoginRequestKey(), this) { _, bundle ->
                val isSuccess = bundle.getBoolean(LoginFragment.IS_SUCCESS_RESULT_KEY)
                if (!isSuccess) {
                    finishFlow(true)
                }
            }

        // A missing flag reads as false through Bundle.getBoolean, so a result without it counts
        // as a completed, not canceled, payment.
        activity?.setFragmentResultListener("payment_request_key") { _, bundle ->
            val isCanceled = bundle.getBoolean(IS_CANCELED_RESULT_KEY)
            if (isCanceled) {
                finishFlow(true)
            } else {
                finishFlow(false)
            }
        }

        // Subscription details results map onto finishFlow the same way, using that screen's own
        // flag key.
        activity?.setFragmentResultListener("subscription_details_request_key") { _, bundle ->
            val isCanceled = bundle.getBoolean(SubscriptionDetailsFragment.IS_CANCELED_RESULT_KEY)
            if (isCanceled) {
                finishFlow(true)
            } else {
                finishFlow(false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPresaleBinding.inflate(inflater, container, false)
        // The binding is non-null only between here and onDestroyView, and every later `!!` relies
        // on that.
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Leaving with the toolbar arrow always reports the flow as canceled.
        _binding!!.toolbar.setNavigationOnClickListener { finishFlow(true) }

        val columnCount = resources.getInteger(R.integer.offers_list_column_count)
        gridLayoutManager = GridLayoutManager(requireContext(), columnCount)
        _binding!!.recyclerView.layoutManager = gridLayoutManager
        _binding!!.recyclerView.isNestedScrollingEnabled = false
        // Each grid item gets 4dp of spacing on both axes, or 0 when no activity is attached.
        _binding!!.recyclerView.addItemDecoration(
            GridSpaceDecoration(
                gridLayoutManager,
                activity?.dipF(4)?.toInt() ?: 0,
                activity?.dipF(4)?.toInt() ?: 0,
            )
        )

        _binding!!.recyclerView.adapter = offersAdapter
        offersAdapter.onDetailsClickListener = PresaleOfferListener(this)
        // Each buy click builds a new PresaleClickHandler and invokes it with the clicked item.
        offersAdapter.onBuyClickListener = { PresaleClickHandler(0, this)(it) }

        // Retry from the loading state repeats the same request with the same type and id.
        _binding!!.loadingStateView.setOnRefreshListener { presenter.load(type, id) }

        // Styles the header for the current orientation before the first load returns.
        updateConfigurationDependentLayout(resources.configuration.orientation)
        presenter.load(type, id)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        updateConfigurationDependentLayout(newConfig.orientation)
    }

    override fun showLoading() {
        _binding!!.containerLayout.gone()
        _binding!!.loadingStateView.setLoading(true)
    }

    override fun showContent(forceLoading: Boolean, data: PresaleData) {
        _binding!!.promoTextView.text = data.channel?.promo ?: ""
        // The promo block appears only when the channel supplies non-empty promo text.
        _binding!!.promoLayout.setVisible(_binding!!.promoTextView.text.isNotEmpty())
        val name = data.content?.name
        val description = data.content?.description
        // With name "Film" and description "Drama" the text is "\"Film\" Drama"; with name null it
        // is just "Drama"; with both null it is null and the content block is hidden. A non-null
        // empty name yields "" and keeps the block visible.
        val contentDescription =
            if (!name.isNullOrEmpty() && !description.isNullOrEmpty()) "\"${data.content?.name}\" ${data.content?.description}"
            else data.content?.name ?: data.content?.description
        _binding!!.contentDescriptionTextView.text = contentDescription
        _binding!!.contentImageView.load(data.content?.image)
        _binding!!.contentLayout.setVisible(contentDescription != null)
        _binding!!.contentImageView.setVisible(data.content?.image != null)

        offersAdapter.items.clear()
        // Broadcast offers without broadcast details are dropped. Other offers of type "rent"
        // become MoviePM, and all remaining offers become SubscriptionPM.
        offersAdapter.items.addAll(data.offers.mapNotNull { offer ->
            if (offer.isBroadcast) {
                val broadcastDetails = offer.broadcast
                if (broadcastDetails == null) null
                else
                    OffersAdapter.BroadcastPM(
                        offer,
                        broadcastDetails
                    )
            } else {
                if (offer.type == "rent")
                    OffersAdapter.MoviePM(offer, forceLoading)
                else OffersAdapter.SubscriptionPM(offer, forceLoading, offer.contentDescription)
            }
        })
        // The whole list was replaced, so the adapter is refreshed in full.
        offersAdapter.notifyDataSetChanged()

        // Checks the unfiltered offers, so a dropped broadcast offer can still show the adult
        // warning.
        _binding!!.adultWarningView.setVisible(data.offers.any { offer -> offer.isAdult })

        // Emptiness is judged after filtering, so offers that were all dropped show the no-content
        // state.
        if (offersAdapter.items.size > 0) {
            _binding!!.containerLayout.visible()
            _binding!!.loadingStateView.setLoading(false)
        } else {
            _binding!!.containerLayout.gone()
            val noContentMessage = getString(R.string.no_subscriptions)
            _binding!!.loadingStateView.setNoContent(
                getString(R.string.offer_no_content),
                noContentMessage
            )
        }
    }

    override fun showError() {
        _binding!!.containerLayout.gone()
        _binding!!.loadingStateView.setError(
            R.string.screen_loading_failed_description,
            R.string.page_loading_failed_title,
            true
        )
    }

    override fun showLogin() {
        // Asked again, the login screen was left without signing in; that ends the flow as
        // canceled.
        if (isLoginShown) return finishFlow(true)
        isLoginShown = true
        // Login gets the request key that the onCreate listener waits on and goes onto the back
        // stack above this screen.
        mainActivity?.replaceFragment(
            LoginFragment.create(getLoginRequestKey()),
            addToBackStack = true
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors attachView in onCreate, so the presenter stays attached across view recreation.
        presenter.detachView()
    }

    fun updateConfigurationDependentLayout(orientation: Int) {
        val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE

        // The grid manager exists only after onViewCreated, so an earlier configuration change
        // skips this block.
        if (this::gridLayoutManager.isInitialized) {
            gridLayoutManager.spanCount =
                if (isLandscape) resources.getInteger(R.integer.offers_list_column_count)
                else resources.getInteger(R.integer.offers_list_column_count)

            // Rebinds every item so the cells are laid out again for the new span count.
            offersAdapter.notifyItemRangeChanged(0, offersAdapter.items.size)
        }

        // Without a view there is no header to restyle.
        if (_binding == null) return

        // In landscape the image sits beside the text; in portrait they are stacked.
        _binding!!.contentLayout.orientation =
            if (isLandscape) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL

        (_binding!!.contentImageView.layoutParams as LinearLayout.LayoutParams)
            .apply {
                gravity = if (isLandscape) Gravity.CENTER_VERTICAL else Gravity.CENTER_HORIZONTAL
            }
            .let { _binding!!.contentImageView.layoutParams = it }

        (_binding!!.contentDescriptionTextView.layoutParams as LinearLayout.LayoutParams)
            .apply {
                // Landscape gives 8dp start and top margins and portrait gives 16dp start and 12dp
                // top, while end stays 16dp and bottom 8dp in both.
                marginStart = if (isLandscape) activity?.dipF(8)?.toInt() ?: 0
                else activity?.dipF(16)?.toInt() ?: 0
                topMargin = if (isLandscape) activity?.dipF(8)?.toInt() ?: 0
                else activity?.dipF(12)?.toInt() ?: 0
                marginEnd = activity?.dipF(16)?.toInt() ?: 0
                bottomMargin = activity?.dipF(8)?.toInt() ?: 0
            }
            .let { _binding!!.contentDescriptionTextView.layoutParams = it }

        // In landscape the text is capped at 3 lines with a trailing ellipsis; in portrait it is
        // unlimited.
        _binding!!.contentDescriptionTextView.maxLines = if (isLandscape) 3 else Int.MAX_VALUE
        _binding!!.contentDescriptionTextView.ellipsize =
            if (isLandscape) TextUtils.TruncateAt.END else null
    }

    /**
     * For type 2 and id "abc" this gives
     * "login_request_key_tv.beltenia.app.payment.fragments.PresaleFragment_2_abc", so screens for
     * different items don't receive each other's login results.
     */
    private fun getLoginRequestKey() =
        "login_request_key_" + PresaleFragment::class.java.name + "_" + "${type}" + "_" + id

    fun finishFlow(isCanceled: Boolean) {
        // The result goes out before the pop, so listeners get it even when the pop is skipped.
        activity?.setFragmentResult(
            PRESALE_REQUEST_KEY,
            bundleOf(
                IS_CANCELED_RESULT_KEY to isCanceled,
                ITEM_ID_RESULT_KEY to id
            )
        )
        // popBackStack throws once state is saved, so the screen stays in place then. Otherwise
        // everything down to and including the entry named after this class is removed.
        if (!parentFragmentManager.isStateSaved) {
            parentFragmentManager.popBackStack(
                PresaleFragment::class.java.simpleName,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
    }

    companion object {
        const val PRESALE_REQUEST_KEY = "presale_request_key"
        const val IS_CANCELED_RESULT_KEY = "payment_is_canceled"
        const val ITEM_ID_RESULT_KEY = "presale_item_id_result_key"

        const val TYPE_EXTRA = "TYPE_EXTRA"
        const val ID_EXTRA = "ID_EXTRA"

        /**
         * The arguments set here are what the type and id delegates read later.
         */
        fun create(type: Int, id: String) = PresaleFragment().apply {
            arguments = bundleOf(
                TYPE_EXTRA to type,
                ID_EXTRA to id
            )
        }
    }
}
