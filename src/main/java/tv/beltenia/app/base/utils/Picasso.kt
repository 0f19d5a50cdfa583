/*
 * Wraps one Picasso instance that decodes bitmaps as RGB_565. Through it, callers load URLs,
 * display them into an ImageView with fit and center crop, and cancel requests.
 */
package tv.beltenia.app.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import tv.beltenia.app.R

internal class Picasso(context: Context) : PicassoContract {

    /**
     * RGB_565 uses two bytes per pixel and has no alpha, half the memory of ARGB_8888.
     */
    private val picasso: com.squareup.picasso.Picasso = com.squareup.picasso.Picasso.Builder(context)
            .defaultBitmapConfig(Bitmap.Config.RGB_565)
            .build()

    /**
     * Blank URLs become null, because Picasso rejects an empty path but treats null as no image
     * and shows only the placeholder.
     */
    override fun load(url: String?): RequestCreator =
        picasso.load(url?.takeIf { it.isNotBlank() })

    override fun display(target: ImageView, url: String?, usePlaceholder: Boolean) {
        load(url)
            .apply {
                if (usePlaceholder)
                    placeholder(R.color.secondary)
            }
            .fit()
            .centerCrop()
            .noFade()
            .into(target)
    }

    override fun cancel(target: Target) = picasso.cancelRequest(target)

    override fun cancel(view: ImageView) = picasso.cancelRequest(view)
}
