/*
 * Shows purchasable products as guided-step actions and reports the one picked to a listener set
 * by the caller. create packs the product list and optional promo text into the arguments bundle,
 * and two delegated properties read them back. Each action's id is the hash of its product's id,
 * and a click finds the product by comparing against that same hash. On a match, the listener is
 * posted to the view's message queue and the back stack is popped straight away.
 */
package tv.beltenia.app.tv.payment.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.leanback.widget.GuidedAction
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.BundleExtractorDelegate
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.payment.models.Product
import tv.beltenia.app.payment.utils.PriceFormatter
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment

class ProductsFragment : BaseGuidedStepSupportFragment() {
    @Suppress("UNCHECKED_CAST")
    private val products by BundleExtractorDelegate<Fragment, List<Product>> { thisRef, _ ->
        val value = thisRef.arguments?.get("PRODUCTS_EXTRA")
        if (value != null && value !is List<*>) {
            throw ClassCastException("Property for PRODUCTS_EXTRA has different class type")
        }
        // Only the List type itself was checked, so the element type is unchecked, and a missing
        // key throws on this non-null cast.
        value as List<Product>
    }

    private val descriptionPromo by BundleExtractorDelegate<Fragment, String?> { thisRef, _ ->
        val value = thisRef.arguments?.get("DESCRIPTION_PROMO_EXTRA")
        if (value != null && value !is String) {
            throw ClassCastException("Property for DESCRIPTION_PROMO_EXTRA has different class type")
        }
        // Null is allowed, so absent promo text stays null and reaches PriceFormatter as
        // trialText.
        value
    }

    var onProductClickListener: ((Product) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)
    }

    override fun onCreateActions(actions: ArrayList<GuidedAction>) {
        products.map { product ->
            GuidedAction.Builder(requireContext())
                .id(product.productId.hashCode().toLong())
                .title(product.durationFull)
                .description(
                    PriceFormatter.format(
                        context = requireContext(),
                        product = product,
                        trialText = descriptionPromo
                    )
                )
                .checkSetId(GuidedAction.NO_CHECK_SET)
                .build()
                .also {
                    actions.add(it)
                }
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        products.firstOrNull { it.productId.hashCode().toLong() == action.id }?.let { product ->
            view?.post {
                onProductClickListener?.invoke(product)
            }
            activity?.popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.guidedstep_background).setBackgroundColor(
            getColorCompat(R.color.black_75)
        )
    }

    companion object {
        fun create(products: List<Product>, descriptionPromo: String?): ProductsFragment =
            ProductsFragment().apply {
                arguments = bundleOf(
                    "PRODUCTS_EXTRA" to ArrayList(products),
                    "DESCRIPTION_PROMO_EXTRA" to descriptionPromo
                )
            }
    }
}
