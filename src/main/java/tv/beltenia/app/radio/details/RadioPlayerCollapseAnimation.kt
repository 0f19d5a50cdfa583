/*
 * Hands the close gesture of the expanded radio player to a drawable in the parent's overlay,
 * which morphs bitmap snapshots of the player views onto the mini player as the bottom sheet
 * slides down. On the first qualifying onSlide, the callback captures each view's bitmap and its
 * bounds relative to the parent, plus the mini player's bounds. Each later slide turns the sheet's
 * top into a progress value and redraws the overlay. While the overlay is up, the real player root
 * is hidden through alpha. reset restores it and drops every snapshot, so the next collapse
 * captures afresh.
 */
package tv.beltenia.app.radio.details

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import tv.beltenia.app.R
import tv.beltenia.app.databinding.FragmentRadioPlayerBinding

/**
 * Plays the close animation of the expanded radio player: the player content shrinks into the
 * floating mini player while the sheet's background fades and the sheet slides down.
 */
internal class RadioPlayerCollapseAnimation(
    private val sheet: FrameLayout,
    private val binding: FragmentRadioPlayerBinding,
    private val miniPlayer: View,
) : BottomSheetBehavior.BottomSheetCallback() {
    /**
     * The cast throws if the sheet's parent is not a ViewGroup, and all captured bounds are
     * measured against this parent.
     */
    private val parent = sheet.parent as ViewGroup
    private val behavior = BottomSheetBehavior.from(sheet)
    /**
     * Scratch arrays reused by boundsOf, and parentLocation must be refreshed before any bounds
     * are taken.
     */
    private val location = IntArray(2)
    private val parentLocation = IntArray(2)

    private val elements = ArrayList<Element>()
    private val overlay = CollapseDrawable()

    private var background: Bitmap? = null
    private var destination: RectF? = null
    private var overlayAdded = false
    private var disposed = false

    init {
        behavior.addBottomSheetCallback(this)
    }

    /**
     * Turns a view's screen position into parent coordinates, for example a view at screen (40,
     * 900) inside a parent at (0, 100) gives a rectangle starting at (40, 800).
     */
    private fun boundsOf(view: View): RectF {
        view.getLocationOnScreen(location)
        val left = (location[0] - parentLocation[0]).toFloat()
        val top = (location[1] - parentLocation[1]).toFloat()
        return RectF(left, top, left + view.width, top + view.height)
    }

    private fun captureElement(view: View, target: View?) {
        // Hidden or unmeasured views are skipped, because createBitmap rejects zero width or
        // height.
        if (!view.isVisible || view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val from = boundsOf(view)
        // Source bounds are kept relative to the sheet's top edge.
        from.offset(0f, -sheet.top.toFloat())
        // A target that is hidden or unmeasured yields a null destination, so that element fades
        // in place instead of moving.
        val to = target
            ?.takeIf { it.isVisible && it.width > 0 && it.height > 0 }
            ?.let { boundsOf(it) }
        elements += Element(bitmap, from, to)
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        if (disposed) return
        // A sheet at or above the parent's top is fully open, so any running overlay is torn down.
        if (sheet.top <= 0) {
            reset()
            return
        }
        // Snapshots are taken once per collapse, and only while the mini player is laid out on
        // screen and the stations panel is hidden; otherwise the collapse is skipped.
        if (destination == null) {
            val target = miniPlayer
            if (!target.isShown || target.width == 0 || target.height == 0) return
            if (binding.stationsPanel.isVisible) return
            parent.getLocationOnScreen(parentLocation)
            val destination = boundsOf(target)
            // The mini player must lie vertically inside the parent, because destination.top is
            // the divisor that turns the sheet position into progress.
            if (destination.top <= 0f || destination.bottom > parent.height) return
            this.destination = destination
            // Stays null when the background image has no drawable, and draw then skips it.
            background = binding.backgroundImageView.drawable?.toBitmap()
            overlay.setBounds(0, 0, parent.width, parent.height)

            with(binding.playerContent) {
                // Each player view is paired with the id of its mini player counterpart.
                listOf(
                    coverShadowView to R.id.logoImageView,
                    trackTextView to R.id.titleTextView,
                    artistTextView to R.id.subtitleTextView,
                    previousButton to R.id.previousImageView,
                    playButton to R.id.playPauseImageView,
                    nextButton to R.id.nextImageView,
                ).forEach { (view, targetId) -> captureElement(view, target.findViewById(targetId)) }

                // These views have no counterpart and only fade out.
                listOf(
                    logoImageView,
                    stationNameTextView,
                    castButton,
                    arrowButton,
                    stationsButton,
                    volumeSeekBar,
                    lowVolumeImageView,
                    highVolumeImageView,
                ).forEach { captureElement(it, null) }
            }
        }

        // If the capture was refused, nothing is drawn and the real player stays visible.
        val destination = destination ?: return
        // Progress grows as the sheet descends, for example sheet.top 300 over destination.top
        // 1200 gives 0.25, and anything at or past 1200 clamps to 1.
        overlay.progress = (sheet.top / destination.top.coerceAtLeast(1f)).coerceIn(0f, 1f)
        if (!overlayAdded) {
            parent.overlay.add(overlay)
            overlayAdded = true
        }
        // The real player is hidden so only the overlay shows, and reset sets alpha back to 1.
        binding.root.alpha = 0f
        overlay.invalidateSelf()
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (!disposed && newState == BottomSheetBehavior.STATE_EXPANDED) {
            reset()
        }
    }

    private fun reset() {
        // Clearing destination forces a fresh capture on the next slide.
        binding.root.alpha = 1f
        if (overlayAdded) parent.overlay.remove(overlay)
        overlayAdded = false
        elements.clear()
        background = null
        destination = null
    }

    /** A snapshot of a player view, moved onto its mini player counterpart or faded out when it has none. */
    private data class Element(
        val bitmap: Bitmap,
        val from: RectF,
        val to: RectF?,
    )

    private inner class CollapseDrawable : Drawable() {
        var progress = 0f

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        private val rectangle = RectF()
        private val imageBounds = RectF()
        private val matrix = Matrix()

        private val clip = Path()

        override fun draw(canvas: Canvas) {
            val destination = destination ?: return
            val progress = progress
            val inverse = 1f - progress
            // Content stays fully opaque until progress 0.75 and then fades linearly, for example
            // progress 0.9 gives 0.1 / 0.25 = 0.4, which is paint alpha 102.
            val playerAlpha = (inverse / PLAYER_FADE_START).coerceIn(0f, 1f)

            // Interpolate from the full parent bounds to the mini player bounds.
            val left = destination.left * progress
            val top = destination.top * progress
            // With a parent width of 1080, a destination right edge of 1040 and progress 0.5, the
            // right edge is 1060.
            val right = lerp(parent.width.toFloat(), destination.right, progress)
            val bottom = lerp(parent.height.toFloat(), destination.bottom, progress)
            rectangle.set(left, top, right, bottom)

            // Round the corners, flattening them as the panel reaches the mini player.
            clip.reset()
            // Corners start at 8dp and flatten to zero as progress reaches 1.
            val radius = 8f * sheet.resources.displayMetrics.density * inverse
            clip.addRoundRect(rectangle, radius, radius, Path.Direction.CW)
            // Saving the canvas keeps the rounded clip from leaking to other overlay drawing.
            val saveCount = canvas.save()
            canvas.clipPath(clip)

            paint.alpha = (playerAlpha * 255).toInt()
            background?.let { canvas.drawBitmap(it, null, rectangle, paint) }

            elements.forEach { element ->
                val target = element.to
                val source = element.from
                val bitmap = element.bitmap
                if (target == null) {
                    rectangle.set(source)
                    // Unmatched snapshots keep their captured position, shifted down with the
                    // panel's top.
                    rectangle.offset(0f, top)
                    // These fade three times faster and are gone at one third progress, for
                    // example progress 0.2 gives 0.4, which is alpha 102.
                    paint.alpha = ((1f - 3f * progress).coerceAtLeast(0f) * 255).toInt()
                } else {
                    rectangle.set(
                        lerp(source.left, target.left, progress),
                        lerp(source.top, target.top, progress),
                        lerp(source.right, target.right, progress),
                        lerp(source.bottom, target.bottom, progress),
                    )
                    paint.alpha = (playerAlpha * 255).toInt()
                }
                imageBounds.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                // CENTER keeps the snapshot's aspect ratio, so a snapshot shaped differently from
                // its target is centred inside it.
                matrix.setRectToRect(imageBounds, rectangle, Matrix.ScaleToFit.CENTER)
                canvas.drawBitmap(bitmap, matrix, paint)
            }
            canvas.restoreToCount(saveCount)
        }

        /**
         * Alpha and color filter requests are ignored, because draw sets the paint alpha itself
         * from progress.
         */
        override fun setAlpha(alpha: Int) = Unit
        override fun setColorFilter(colorFilter: ColorFilter?) = Unit
        @Suppress("DEPRECATION")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }

    private companion object {
        /** Fraction of collapse progress over which player content fades out. */
        const val PLAYER_FADE_START = 0.25f

        /**
         * Progress 0 returns start, and 1 returns end.
         */
        fun lerp(start: Float, end: Float, progress: Float): Float =
            start + (end - start) * progress
    }
}
