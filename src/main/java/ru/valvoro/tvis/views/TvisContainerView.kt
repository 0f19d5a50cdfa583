/*
 * Lays out every child in one rectangle: the full container when stretch is 0, and otherwise the
 * box that calculate derives from videoResolution and stretch, then moves and scales by position.
 * onMeasure and onLayout both go through calculate, so children are measured at the size they are
 * later placed at. When stretch is nonzero and videoResolution is unset, children are neither
 * measured nor laid out here.
 */
package ru.valvoro.tvis.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class TvisContainerView(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {
	data class Size(val width: Float, val height: Float)
	data class Position(val left: Float, val top: Float, val width: Float, val height: Float)

	/**
	 * 0 fills the container; 1 fits the height, 2 fits the width, 3 fits inside the area, and
	 * other values take the whole area through calculate.
	 */
	var stretch = 0
	var videoResolution: Size? = null
	/**
	 * Fractions of the fitted box: left and top shift it from its centered spot, and width and
	 * height scale it; the default leaves the box unchanged.
	 */
	var position = Position(0f, 0f, 1f, 1f)

	/**
	 * Example with stretch 3, a 1920x1080 video and a 1000x1000 area: the video ratio of 1.78
	 * exceeds 1, so the box is 1000x562.5, which gives left 0 and top 218.75 with the default
	 * position.
	 */
	fun calculate(availableWidth: Float, availableHeight: Float): Position? {
		val videoResolution = videoResolution ?: return null
		val aspectRatio = when (stretch) {
			// full height, keep aspect
			1 -> {
				val new = videoResolution.width / videoResolution.height
				Size(new * availableHeight, availableHeight)
			}
			// full width, keep aspect
			2 -> {
				val new = videoResolution.height / videoResolution.width
				Size(availableWidth, new * availableWidth)
			}
			// keep aspect ratio
			3 -> {
				val videoAspectRatio = videoResolution.width / videoResolution.height
				val aspectRatio = availableWidth / availableHeight
				// The box fills the height when the video is narrower than the area, and fills
				// the width otherwise.
				if (videoAspectRatio < aspectRatio) { // fit height
					Size(videoAspectRatio * availableHeight, availableHeight)
				} else { // fit width
					val new = videoResolution.height / videoResolution.width
					Size(availableWidth, new * availableWidth)
				}
			}
			// no aspect fit
			else -> {
				Size(availableWidth, availableHeight)
			}
		}

		return position.let { position ->
			val left = availableWidth / 2f - aspectRatio.width / 2f + aspectRatio.width * position.left
			val top = availableHeight / 2f - aspectRatio.height / 2f + aspectRatio.height * position.top
			val width = aspectRatio.width * position.width
			val height = aspectRatio.height * position.height
			Position(left, top, width, height)
		}
	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		when (stretch) {
			0 -> {
				for (i in 0 until childCount) {
					val child = getChildAt(i)
					child.layout(0, 0, right - left, bottom - top)
				}
			}
			else -> {
				val width = (right - left).toFloat()
				val height = (bottom - top).toFloat()

				calculate(width, height)?.let { result ->
					for (i in 0 until childCount) {
						val child = getChildAt(i)
						// Coordinates are truncated toward zero, so fractional edges round down
						// for positive values.
						child.layout(result.left.toInt(), result.top.toInt(), (result.left+result.width).toInt(), (result.top+result.height).toInt())
					}
				}
			}
		}
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		when (stretch) {
			0 -> {
				measureChildren(widthMeasureSpec, heightMeasureSpec)
				setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
			}
			else -> {
				val widthMode = MeasureSpec.getMode(widthMeasureSpec)
				val widthSize = MeasureSpec.getSize(widthMeasureSpec)
				val heightMode = MeasureSpec.getMode(heightMeasureSpec)
				val heightSize = MeasureSpec.getSize(heightMeasureSpec)

				val width = widthSize.toFloat()
				val height = heightSize.toFloat()

				calculate(width, height)?.let { result ->
					measureChildren(MeasureSpec.makeMeasureSpec(result.width.toInt(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(result.height.toInt(), MeasureSpec.EXACTLY))
				}
				setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
			}
		}
	}
}
