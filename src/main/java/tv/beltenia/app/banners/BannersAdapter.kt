package tv.beltenia.app.banners

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import tv.beltenia.app.base.adapters.BaseDiffAdapter
import tv.beltenia.app.base.adapters.BaseViewHolder

/**
 * Banner images, one a page; a tap hands the banner to onClick.
 */
class BannersAdapter(private val onClick: (Banner) -> Unit) : BaseDiffAdapter<Banner>() {

    private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<Banner>() {
        override fun areItemsTheSame(oldItem: Banner, newItem: Banner) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Banner, newItem: Banner) = oldItem == newItem
    })

    override fun getDiffer(): AsyncListDiffer<Banner> = differ

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = BannerViewHolder(parent)

    private inner class BannerViewHolder(parent: ViewGroup) : BaseViewHolder<Banner>(
        ImageView(parent.context).apply {
            // The list wraps its height, so each image takes the height its picture gives it.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    ) {
        override fun onBind(position: Int, item: Banner) {
            (itemView as ImageView).load(item.image.large ?: item.image.medium ?: item.image.small)
            itemView.setOnClickListener { onClick(item) }
        }
    }
}
