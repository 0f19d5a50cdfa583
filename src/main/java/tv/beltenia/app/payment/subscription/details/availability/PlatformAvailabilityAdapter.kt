package tv.beltenia.app.payment.subscription.details.availability

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import coil3.load
import tv.beltenia.app.R
import tv.beltenia.app.base.adapters.BaseDiffAdapter
import tv.beltenia.app.base.adapters.BaseViewHolder
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.databinding.ItemPlatformAvailabilityBinding
import tv.beltenia.app.payment.models.SubscriptionDetails.PlatformAvailabilityItem

/**
 * The platforms a subscription can be watched on. Collapsed rows show two lines of description;
 * expanded rows show all of it.
 */
open class PlatformAvailabilityAdapter(
    private val isExpanded: Boolean = false,
    private val onItemClickListener: (PlatformAvailabilityItem) -> Unit = {},
) : BaseDiffAdapter<PlatformAvailabilityItem>() {

    private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<PlatformAvailabilityItem>() {
        override fun areItemsTheSame(oldItem: PlatformAvailabilityItem, newItem: PlatformAvailabilityItem) =
            oldItem.name == newItem.name

        override fun areContentsTheSame(oldItem: PlatformAvailabilityItem, newItem: PlatformAvailabilityItem) =
            oldItem == newItem
    })

    override fun getDiffer(): AsyncListDiffer<PlatformAvailabilityItem> = differ

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PlatformAvailabilityItem> =
        object : BaseViewHolder<PlatformAvailabilityItem>(parent, R.layout.item_platform_availability) {
            private val binding = ItemPlatformAvailabilityBinding.bind(itemView)

            override fun onBind(position: Int, item: PlatformAvailabilityItem) {
                binding.iconImageView.load(item.icon)
                binding.nameTextView.text = item.name
                binding.descriptionTextView.showIfTextNotNullOrEmpty(item.description)
                binding.descriptionTextView.maxLines = if (isExpanded) Int.MAX_VALUE else 2
                itemView.setOnClickListener { onItemClickListener(item) }
            }
        }
}
