package tv.beltenia.app.player.views

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.ViewGroup
import kotlin.math.abs

class ScalableVideoLayout(
	context: Context,
	attrs: AttributeSet?
) : ViewGroup(context, attrs, 0) {

	val videoOutputView: SurfaceView = SurfaceView(context, attrs, 0)

	var canScaleToWidth = false
		private set

	internal var isScaleToWidth = false

	var videoWidth = 0f

	var videoHeight = 0f

	private var forceLayout = false

	init {
		addView(videoOutputView)
	}

	fun setIsScaleToWidth(isScaleToWidth: Boolean) {
		this.isScaleToWidth = isScaleToWidth
		forceLayout = true
		requestLayout()
	}

	/**
	 * Takes the video's size, widened by its pixel aspect ratio. Scaling to width is possible
	 * only for a video narrower than this layout, where it crops the top and bottom.
	 */
	fun onVideoSizeChanged(pixelWidthHeightRatio: Float, width: Int, height: Int) {
		videoWidth = width * pixelWidthHeightRatio
		videoHeight = height.toFloat()
		canScaleToWidth = videoHeight > 0f && this.width > 0 && this.height > 0 &&
			videoWidth / videoHeight < this.width / this.height.toFloat()
		forceLayout = true
		requestLayout()
	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		if (!changed && !forceLayout) {
			return
		}

		// The negated comparisons also catch NaN, so without a usable size the surface fills the
		// whole layout. forceLayout stays set, so the next pass lays out again.
		if (!(videoWidth > 0f) || !(videoHeight > 0f)) {
			// A child's layout() takes coordinates relative to this parent, so passing left and
			// top places the surface offset by this view's own position when that is not zero.
			videoOutputView.layout(left, top, right, bottom)
			return
		}

		forceLayout = false

		val aspectRatio = videoWidth / videoHeight
		val selfWidth = right - left
		val selfHeight = bottom - top

		val selfAspectRatio = selfWidth / selfHeight.toFloat()
		val newVideoHeight = (selfWidth / aspectRatio).toInt()
		val newVideoWidth = (selfHeight * aspectRatio).toInt()

		val needScaleVertically = aspectRatio > selfAspectRatio

		// Video is wider than the layout: fit to width and center vertically
		if (needScaleVertically) {
			// Video is wider than the layout, so newVideoHeight is at most selfHeight and the
			// inset is zero or positive. For example, a 1000x1000 layout with 16:9 video gives a
			// height of 562 and an inset of 219.
			val verticalInset = (selfHeight - newVideoHeight) / 2
			videoOutputView.layout(0, verticalInset, selfWidth, selfHeight - verticalInset)
			return
		}

		// Either fit to height and center horizontally, or fill the width and crop top and bottom
		val horizontalInset = if (isScaleToWidth) 0 else abs(selfWidth - newVideoWidth) / 2
		// Cropping only happens in this branch, where the video is no wider than the layout, so
		// newVideoHeight is at least selfHeight. The negative top places half of the overflow
		// above the view.
		val verticalOverflow = if (isScaleToWidth) abs(newVideoHeight - selfHeight) / 2 else 0

		videoOutputView.layout(
			horizontalInset,
			-verticalOverflow,
			selfWidth - horizontalInset,
			selfHeight + verticalOverflow
		)
	}
}
