package tv.beltenia.app.tv.home

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter
import coil3.load
import coil3.util.CoilUtils
import tv.beltenia.app.R
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.home.ContentRow
import tv.beltenia.app.home.ContinueWatchingRow
import tv.beltenia.app.home.FreeContentRow
import tv.beltenia.app.home.LibrariesRow
import tv.beltenia.app.home.PopularChannelsRow
import tv.beltenia.app.tv.base.ColorProvider
import tv.beltenia.app.tv.base.itempresenters.MoreItem
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter
import tv.beltenia.app.tv.base.utils.updateLayoutBackground

/**
 * The rows of the TV home feed: every row is a [ListRow] (banners, [ContentListRow]) shown by the
 * row presenter given; the item presenters below show the cards of the feed's own item types.
 */
class HomeFeedAdapter(
    rowPresenter: Presenter,
    val context: Context,
    val preferences: PreferencesContract
) : ArrayObjectAdapter(rowPresenter) {

    /**
     * A feed row with the items of [row] in [adapter].
     */
    class ContentListRow(
        val row: ContentRow,
        header: HeaderItem?,
        adapter: ObjectAdapter
    ) : ListRow(header, adapter)

    /**
     * The last card of a row that has more items than it shows.
     */
    class ShowMoreItem(
        width: Int,
        height: Int,
        val row: ContentRow
    ) : MoreItem(width, height)

    /**
     * A card with an image, a title, a second line and a progress bar under the image.
     */
    class CardView(context: Context, widthDp: Int, imageHeightDp: Int) : BaseCardView(context, null, R.style.Ntv_CardStyle) {

        val bottomLayout: LinearLayout
        val imageView: ImageView
        val progressBar: ProgressBar
        val titleTextView: TextView
        val subtitleTextView: TextView

        init {
            isFocusable = true
            val padding = context.dip(8)
            val content = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LayoutParams(context.dip(widthDp), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val imageLayout = FrameLayout(context)
            imageView = ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            imageLayout.addView(imageView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.dip(imageHeightDp)))
            progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                max = 100
            }
            imageLayout.addView(
                progressBar,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.dip(4), Gravity.BOTTOM)
            )
            content.addView(imageLayout)
            bottomLayout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding, padding, padding)
            }
            titleTextView = TextView(context).apply {
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
            subtitleTextView = TextView(context).apply {
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                setTextColor(ColorProvider.tvSecondaryTextColor)
            }
            bottomLayout.addView(titleTextView)
            bottomLayout.addView(subtitleTextView)
            content.addView(bottomLayout)
            addView(content)
            bottomLayout.updateLayoutBackground(false)
            setOnFocusChangeListener { _, hasFocus ->
                bottomLayout.updateLayoutBackground(hasFocus)
            }
        }

        fun bind(image: String?, title: CharSequence?, subtitle: CharSequence?, progress: Int?) {
            bottomLayout.updateLayoutBackground(hasFocus())
            if (image.isNullOrEmpty()) {
                imageView.setImageDrawable(null)
                imageView.setBackgroundColor(Color.DKGRAY)
            } else {
                imageView.load(image)
            }
            titleTextView.text = title
            subtitleTextView.text = subtitle
            subtitleTextView.visibility = if (subtitle.isNullOrEmpty()) GONE else VISIBLE
            progressBar.visibility = if (progress == null) GONE else VISIBLE
            progressBar.progress = progress ?: 0
        }

        fun unbind() {
            CoilUtils.dispose(imageView)
        }
    }

    /**
     * A continue-watching card: the episode image, its name, the details line and how far it was
     * watched.
     */
    class ContinueWatchingItemPresenter(val context: Context) : SimplePresenter() {

        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(CardView(context, 288, 162))

        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
            val content = item as ContinueWatchingRow.Content
            val progress = if (content.duration > 0) (content.position * 100L / content.duration).toInt() else null
            val position = content.getFormattedPosition(context)
            (viewHolder.view as CardView).bind(
                content.image,
                content.name,
                listOf(content.details, position).filter { it.isNotEmpty() }.joinToString(" · "),
                progress
            )
        }

        override fun onUnbindViewHolder(viewHolder: ViewHolder) {
            (viewHolder.view as CardView).unbind()
        }
    }

    class LibraryItemPresenter(val context: Context) : SimplePresenter() {

        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(CardView(context, 240, 135))

        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
            val library = item as LibrariesRow.Library
            (viewHolder.view as CardView).bind(library.image, library.name, null, null)
        }

        override fun onUnbindViewHolder(viewHolder: ViewHolder) {
            (viewHolder.view as CardView).unbind()
        }
    }

    /**
     * A popular channel card: the channel logo (the dark variant in the dark theme) and its name.
     */
    class PopularChannelItemPresenter(val context: Context, val preferences: PreferencesContract) : SimplePresenter() {

        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(
            CardView(context, 176, 99).apply { imageView.scaleType = ImageView.ScaleType.FIT_CENTER }
        )

        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
            val channel = item as PopularChannelsRow.PopularChannel
            val logo = if (preferences.tvIsLightTheme) channel.logo else channel.logoDark
            (viewHolder.view as CardView).bind(logo, channel.name, null, null)
        }

        override fun onUnbindViewHolder(viewHolder: ViewHolder) {
            (viewHolder.view as CardView).unbind()
        }
    }

    class FreeContentItemPresenter(val context: Context) : SimplePresenter() {

        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(CardView(context, 240, 135))

        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
            val freeContent = item as FreeContentRow.FreeContent
            (viewHolder.view as CardView).bind(null, freeContent.name, null, null)
        }

        override fun onUnbindViewHolder(viewHolder: ViewHolder) {
            (viewHolder.view as CardView).unbind()
        }
    }
}
