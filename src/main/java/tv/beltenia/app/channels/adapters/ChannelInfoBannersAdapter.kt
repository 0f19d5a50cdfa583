package tv.beltenia.app.channels.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import tv.beltenia.app.channels.models.ChannelInfoBanner
import tv.beltenia.app.databinding.ItemChannelInfoBannerBinding

/**
 * The channel info banners, one per page. Each page is the layout getLayoutResId names, holding
 * the banner's picture, name and text over its style's gradient.
 */
class ChannelInfoBannersAdapter(
    private val bannerClickListener: (ChannelInfoBanner) -> Unit,
    private val getLayoutResId: () -> Int,
) : ListAdapter<ChannelInfoBanner, ChannelInfoBannersAdapter.BannerVH>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerVH {
        val inflater = LayoutInflater.from(parent.context)
        val page = inflater.inflate(getLayoutResId(), parent, false) as ViewGroup
        val binding = ItemChannelInfoBannerBinding.inflate(inflater, page, true)
        return BannerVH(page, binding)
    }

    override fun onBindViewHolder(holder: BannerVH, position: Int) {
        val banner = getItem(position)
        with(holder.binding) {
            bannerImageView.load(banner.image)
            bannerLinearLayout.setBackgroundResource(banner.getGradientResId())
            nameTextView.text = banner.name
            descriptionTextView.text = banner.text
        }
        holder.itemView.setOnClickListener { bannerClickListener(banner) }
    }

    class BannerVH(page: ViewGroup, val binding: ItemChannelInfoBannerBinding) : RecyclerView.ViewHolder(page)

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ChannelInfoBanner>() {
            override fun areItemsTheSame(oldItem: ChannelInfoBanner, newItem: ChannelInfoBanner) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ChannelInfoBanner, newItem: ChannelInfoBanner) =
                oldItem.name == newItem.name && oldItem.text == newItem.text && oldItem.image == newItem.image &&
                    oldItem.deeplink == newItem.deeplink && oldItem.getGradientResId() == newItem.getGradientResId()
        }
    }
}
