/*
 * Presenter for video banners. Each bind builds a new ExoPlayer for the banner's large image URL,
 * set to loop silently and start once prepared, and attaches it to the card's PlayerView. The
 * player is also stored on the view so onUnbindViewHolder can release it.
 */
package tv.beltenia.app.tv.banners

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import tv.beltenia.app.banners.Banner
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter

class BannerVideoItemPresenter(private val context: Context) : SimplePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return Presenter.ViewHolder(BannerVideoItemView(context))
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val v = viewHolder.view as BannerVideoItemView
        val banner = item as Banner
        val videoLayout = v.videoLayout
        val url = banner.image.large
        // A null or blank URL throws IllegalArgumentException before any player is created.
        require(!url.isNullOrBlank())
        val player = ExoPlayer.Builder(videoLayout.context).build().apply {
            setMediaItem(MediaItem.fromUri(url))
            repeatMode = Player.REPEAT_MODE_ALL
            // Volume 0 keeps the looping banner muted.
            volume = 0f
            prepare()
            playWhenReady = true
        }
        v.exoPlayer = player
        videoLayout.player = player
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        (viewHolder.view as? BannerVideoItemView)?.exoPlayer?.release()
    }
}
