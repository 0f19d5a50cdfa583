/*
 * Card view for video banners that inflates the video layout and keeps its PlayerView. It also
 * holds the ExoPlayer set by BannerVideoItemPresenter so unbind can release it.
 */
package tv.beltenia.app.tv.banners

import android.content.Context
import android.view.View
import androidx.leanback.widget.BaseCardView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import tv.beltenia.app.R

class BannerVideoItemView(context: Context) : BaseCardView(context, null, R.style.Ntv_CardStyle) {

    val videoLayout: PlayerView
    /**
     * Null until the first bind.
     */
    var exoPlayer: ExoPlayer? = null

    init {
        elevation = 0f
        View.inflate(context, R.layout.tv_item_banner_video, this)
        videoLayout = findViewById(R.id.playerView)
        // Artwork is turned off so the PlayerView shows only video frames.
        videoLayout.useArtwork = false
        isFocusable = true
    }
}
