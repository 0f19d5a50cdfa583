/*
 * Header overlay with a preview image, title and subtitle. It is visible only while at least one
 * of those children is visible and either the loading flag or the keep-visible flag is set. The
 * setters and hide() end by recomputing the header's own visibility through updateVisibility.
 * hide() clears both flags at once, or first fades alpha to zero and clears them in the end
 * action; turning loading on cancels such a fade and restores full alpha. The scrim is resized to
 * half the header height on each size change.
 */
package tv.beltenia.app.tv.player.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty

class TvPlayerContentHeaderView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    val previewImageView: ImageView
    val titleTextView: TextView
    val subtitleTextView: TextView
    val contentTextLayout: LinearLayout
    val scrimView: View

    /**
     * Keeps the header visible after isLoadingVisible becomes false.
     */
    var keepVisibleAfterLoading: Boolean = false

    var isLoadingVisible: Boolean = false
        set(value) {
            if (value) {
                // Stops a fade started by hide() and restores full alpha, so the header reappears
                // opaque instead of finishing the fade.
                animate().withEndAction(null).cancel() // cancel hiding to make it visible
                alpha = 1f
            }
            field = value
            updateVisibility()
        }
    var loadedPreviewUrl: String? = null
    var previewIsLogo: Boolean = false
    var previewIsCompact: Boolean = false

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.tv_view_player_content_header, this, true)

        previewImageView = findViewById(R.id.contentPreviewImageView)
        // All three children start hidden, so the header stays gone until a title, subtitle or
        // preview is made visible.
        previewImageView.isVisible = false
        titleTextView = findViewById(R.id.contentTitleTextView)
        titleTextView.isVisible = false
        subtitleTextView = findViewById(R.id.contentSubtitleTextView)
        subtitleTextView.isVisible = false
        contentTextLayout = findViewById(R.id.contentTextLayout)
        scrimView = findViewById(R.id.contentHeaderScrimView)

        titleTextView.isSelected = true
        isVisible = false
    }

    override fun onDetachedFromWindow() {
        hide(0)
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        scrimView.updateLayoutParams {
            // The scrim covers the top or bottom half depending on the layout; for example, a
            // header of height 400 gives a 200-pixel scrim.
            height = h / 2
        }
    }

    fun setTitle(value: String?) {
        // The title view's visibility feeds the header visibility rule, so the rule is
        // re-evaluated after each change.
        titleTextView.showIfTextNotNullOrEmpty(value)
        updateVisibility()
    }

    fun setSubtitle(value: String?) {
        subtitleTextView.showIfTextNotNullOrEmpty(value)
        updateVisibility()
    }

    /**
     * Hide immediately or with animation.
     */
    fun hide(duration: Long) {
        animate().withEndAction(null).cancel()
        // A zero or negative duration, or an already hidden header, resets at once; hide(0) from
        // onDetachedFromWindow therefore clears both flags and leaves the header gone.
        if (duration <= 0 || !isVisible) {
            // keepVisibleAfterLoading is cleared first, so the updateVisibility run by the
            // isLoadingVisible setter already hides the header.
            keepVisibleAfterLoading = false
            isLoadingVisible = false
            alpha = 1f
            updateVisibility()
            return
        }

        // Fades out, then clears the flags. Alpha is reset to 1 after the view is gone, so the
        // next show is not transparent.
        animate()
            .alpha(0f)
            .setDuration(duration)
            .withEndAction {
                keepVisibleAfterLoading = false
                isLoadingVisible = false
                alpha = 1f
                updateVisibility()
            }
            .start()
    }

    /**
     * For example, a visible title with loading false and keep true shows the header; with no
     * visible child it stays hidden whatever the flags are.
     */
    fun updateVisibility() {
        setVisible(
            (previewImageView.isVisible || titleTextView.isVisible || subtitleTextView.isVisible) &&
                (isLoadingVisible || keepVisibleAfterLoading)
        )
    }
}
