/*
 * Shows and hides a preview image while a seek control is dragged. After inflation it adopts its
 * ImageView child and hides it. Touch start fades the image in once the helper reports ready,
 * touch stop fades it out, and detaching resets it; isShowing stops repeated fades.
 */
package tv.beltenia.app.player.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import tv.beltenia.app.player.utils.PreviewHelper

class PreviewLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {
    var previewHelper: PreviewHelper? = null

    internal var imageView: ImageView? = null
    internal var isShowing = false

    override fun onDetachedFromWindow() {
        imageView?.run {
            animate().cancel()
            alpha = 0f
        }
        isShowing = false

        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // If several children are ImageViews, the last one found is used.
        for (i in 0 until childCount) {
            getChildAt(i)?.let {
                if (it is ImageView) {
                    imageView = it
                }
            }
        }
        imageView?.let {
            it.alpha = 0f
        } ?: throw IllegalStateException("You need to add FrameLayout as direct children")
    }

    fun onStartTrackingTouch() {
        when (previewHelper?.isReady) {
            // A null result means either there is no helper, so nothing happens, or the helper's
            // isReady is null, so it is asked to load.
            null -> {
                previewHelper?.load()
            }
            true -> {
                if (!isShowing) {
                    imageView!!.animate().alpha(1f).start()
                    isShowing = true
                }
            }
            false -> {
            }
        }
    }

    fun onStopTrackingTouch() {
        if (isShowing) {
            imageView!!.animate().alpha(0f).start()
            isShowing = false
        }
    }
}
