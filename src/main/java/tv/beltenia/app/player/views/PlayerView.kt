/*
 * Builds the video player's view stack: a scalable video layer at the bottom, a black shutter
 * above it and an overlay frame on top. Size and scaling calls are passed through to the video
 * layer.
 */
package tv.beltenia.app.player.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout

class PlayerView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {
    internal val scalableVideoLayout = ScalableVideoLayout(context, attrs)
    internal val shutterView = View(context, attrs, 0)
    val overlayFrame = FrameLayout(context, attrs, 0)

    val videoOutputView: SurfaceView
        get() = scalableVideoLayout.videoOutputView

    fun onVideoSizeChanged(pixelWidthHeightRatio: Float, width: Int, height: Int) =
        scalableVideoLayout.onVideoSizeChanged(pixelWidthHeightRatio, width, height)

    fun setIsScaleToWidth(isMaximum: Boolean) =
        scalableVideoLayout.setIsScaleToWidth(isMaximum)

    init {
        keepScreenOn = true
        setBackgroundColor(Color.BLACK)
        shutterView.setBackgroundColor(Color.BLACK)

        addView(scalableVideoLayout)

        // Children draw in the order they are added, so the shutter covers the video and the
        // overlay frame sits above both.
        addView(shutterView)
        addView(overlayFrame)
    }
}
