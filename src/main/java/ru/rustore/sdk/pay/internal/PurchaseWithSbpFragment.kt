/*
 * Shows the product or application being bought, and for products also the buyer, by rendering
 * states from PurchaseWithSbpViewModel. The view model is built lazily from the bindingId and
 * purchaseId arguments. onViewCreated looks up the views, then subscribes to viewStates and
 * redraws on each emitted state. The subscription is kept in a field and disposed in
 * onDestroyView, so updates stop once the view is torn down.
 */
package ru.rustore.sdk.pay.internal

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.observable.ObservableSubscribeObserver
import ru.rustore.sdk.reactive.observable.subscribe
import tv.beltenia.app.R

internal class PurchaseWithSbpFragment : Fragment(R.layout.sdk_pay_purchase_with_sbp_binding_fragment) {

    private var productImage: ImageView? = null
    private var productTitle: TextView? = null
    private var productSubtitle: TextView? = null
    private var rustoreLogo: ImageView? = null

    private var userInfo: LinearLayout? = null
    private var userName: TextView? = null
    private var userAvatar: ImageView? = null

    private var subscription: ObservableSubscribeObserver? = null

    /**
     * The view model is created on first access, in onViewCreated. requireArguments throws when
     * the fragment has no arguments, and requireNotNull throws when either key yields null, so
     * both values must be supplied when the fragment is created.
     */
    private val viewModel by viewModels<PurchaseWithSbpViewModel> {
        PurchaseWithSbpViewModelFactory(
            bindingId = requireNotNull(
                requireArguments().takeIfAboveTiramisu<BindingIdArgument>("bindingId")
            ).value,
            purchaseId = requireNotNull(requireArguments().takeIfAboveTiramisu<PurchaseId>("purchaseId"))
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        productImage = view.findViewById(R.id.sdk_pay_product_image)
        productTitle = view.findViewById(R.id.sdk_pay_product_title)
        productSubtitle = view.findViewById(R.id.sdk_pay_product_subtitle)
        rustoreLogo = view.findViewById(R.id.sdk_pay_rustore_logo)

        userInfo = view.findViewById(R.id.sdk_pay_user_info)
        // Name and avatar are looked up inside userInfo, so both stay null if that container is
        // missing.
        userName = userInfo?.findViewById(R.id.sdk_pay_user_name)
        userAvatar = userInfo?.findViewById(R.id.sdk_pay_user_avatar)

        subscription = viewModel.viewStates
            .observe()
            .subscribe { state ->
                val placeholderRes = R.drawable.sdk_pay_ic_product_image_placeholder
                // LoadingState changes nothing, so the views stay as laid out or as the last state
                // left them.
                when (state) {
                    is ViewState.LoadingState -> {}
                    is ViewState.ContentState -> {
                        rustoreLogo?.visibility = View.VISIBLE

                        // ContentState describes an application purchase: it sets a fixed subtitle
                        // and does not touch the user block.
                        val product = state.paymentWithOrderInfo.applicationInfo

                        productImage?.let {
                            it.setImageWithRoundedCorners(
                                imageUrl = product.icon.value,
                                placeholderRes = placeholderRes,
                                cornerRadius = resources
                                    .getDimension(R.dimen.sdk_pay_bottom_sheet_image_product_radius)
                            )
                        }
                        productTitle?.text = product.name.value
                        productSubtitle?.text = getString(R.string.sdk_pay_application_purchase_subtitle)
                    }
                    is ViewState.ProductState -> {
                        // For example, a subscription state hides the logo, while a one-off
                        // product shows it.
                        rustoreLogo?.visibility = if (state.isSubscription) View.GONE else View.VISIBLE

                        val product = state.product
                        val user = state.userInfo

                        productImage?.let {
                            it.setImageWithRoundedCorners(
                                imageUrl = product.icon.value,
                                placeholderRes = placeholderRes,
                                cornerRadius = resources.getDimension(R.dimen.sdk_pay_bottom_sheet_image_product_radius)
                            )
                        }
                        productTitle?.text = product.title.value
                        // The when expression covers both product kinds and picks the matching
                        // subtitle string.
                        productSubtitle?.text =
                            when(product) {
                                is ProductPurchaseState.ProductItem -> getString(R.string.sdk_pay_product_purchase_subtitle)
                                is ProductPurchaseState.SubscriptionItem -> getString(R.string.sdk_pay_subscription_purchase_subtitle)
                            }

                        if (user != null) {
                            userName?.text = user.name
                            // Without an avatar URL the avatar view keeps whatever it showed
                            // before.
                            user.avatarUrl?.let {
                                userAvatar?.setImageWithRoundedCorners(
                                    imageUrl = it.value,
                                    placeholderRes = R.drawable.sdk_pay_no_user_avatar
                                )
                            }

                            userInfo?.visibility = View.VISIBLE
                        } else {
                            // With no user info the whole user block is hidden, not just cleared.
                            userInfo?.visibility = View.GONE
                        }
                    }
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here stops the observer from writing into the views of a destroyed layout. The
        // next onViewCreated makes a new subscription.
        subscription?.dispose()
    }
}
