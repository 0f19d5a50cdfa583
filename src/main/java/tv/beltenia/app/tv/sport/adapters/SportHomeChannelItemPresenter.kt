/*
 * Leanback presenter that shows sport home channels as logo cards. Each holder gets a
 * SportHomeChannelItemView; binding picks a logo for the current theme and loads it with Coil into
 * the card's image view, and unbinding cancels that load and clears the image.
 */
package tv.beltenia.app.tv.sport.adapters

import android.content.Context
import android.view.ViewGroup

import androidx.leanback.widget.Presenter

import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import coil3.util.CoilUtils

import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.sport.models.SportHomeChannel
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter
import tv.beltenia.app.tv.sport.itempresenters.updateSportOutlineView

class SportHomeChannelItemPresenter(val context: Context, val preferences: PreferencesContract): SimplePresenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(SportHomeChannelItemView(context))
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val view = viewHolder.view as SportHomeChannelItemView
        val iv = view.thumbnailImageView
        val channel = item as SportHomeChannel

        updateSportOutlineView(view.outlineView)

        // Light theme uses the cropped logo; dark theme prefers the dark crop and falls back to
        // the cropped logo when that is null.
        val logoCrop = if (preferences.tvIsLightTheme) {
            channel.logoCropped
        } else {
            channel.logoCropDark ?: channel.logoCropped
        }

        // Clears the previous channel's logo before the asynchronous load, so a recycled card
        // stays blank until the new image arrives.
        iv.setImageDrawable(null)

        SingletonImageLoader.get(iv.context).enqueue(ImageRequest.Builder(iv.context)
            .data(logoCrop)
            .target(iv)
            .build())
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val imageView = (viewHolder.view as SportHomeChannelItemView).thumbnailImageView
        // Disposing first keeps a pending request from setting an image after it has been cleared.
        CoilUtils.dispose(imageView)
        imageView.setImageDrawable(null)
    }
}
