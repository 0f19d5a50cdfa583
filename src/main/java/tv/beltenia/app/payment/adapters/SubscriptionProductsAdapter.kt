/*
 * Lists purchasable products, with one row per ProductItem showing a purchase button and a
 * formatted price. The adapter reads its public items list directly and passes the click callback
 * into each row at bind time. The callback is wrapped in ProductClickListener, which reports the
 * row's Product. The price text comes from PriceFormatter, built from the product and its optional
 * promo description.
 */
package tv.beltenia.app.payment.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import tv.beltenia.app.R
import tv.beltenia.app.databinding.ViewSubscriptionProductBinding
import tv.beltenia.app.payment.models.Product
import tv.beltenia.app.payment.utils.PriceFormatter

class SubscriptionProductsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * descriptionPromo may be null and goes to PriceFormatter unchanged.
     */
    data class ProductItem(
        val product: Product, val descriptionPromo: String?
    )

    var onProductClickListener: ((Product) -> Unit)? = null
    /**
     * Read directly by getItemCount and onBindViewHolder, so changes need a notify call from the
     * caller.
     */
    val items = ArrayList<ProductItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ProductVH(inflater, parent)
    }

    /**
     * onCreateViewHolder only ever creates ProductVH, so the cast matches this single view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProductVH).bind(
            items[position],
            onProductClickListener
        )
    }

    /**
     * Captures the item at bind time so the click reports that row's product. With a null listener
     * the click does nothing.
     */
    class ProductClickListener(
        private val listener: ((Product) -> Unit)?,
        private val item: ProductItem
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            listener?.invoke(item.product)
        }
    }

    class ProductVH(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.view_subscription_product,
                parent,
                false
            )
        ) {
        val binding = ViewSubscriptionProductBinding.bind(itemView)

        fun bind(
            item: ProductItem,
            onProductClickListener: ((Product) -> Unit)?
        ) {
            with(binding) {
                // Set again on every bind so a recycled holder reports the newly bound product,
                // not the one it showed before.
                purchaseButton.setOnClickListener(ProductClickListener(onProductClickListener, item))

                // Every row gets the same label from one string resource.
                purchaseButton.text = itemView.context.getString(R.string.subscription_purchase)
                priceTextView.text = PriceFormatter.format(
                    itemView.context,
                    item.product,
                    item.descriptionPromo
                )
            }
        }
    }
}
