/*
 * Declares image loading, display into an ImageView with a placeholder by default, and
 * cancellation by target or view.
 */
package tv.beltenia.app.base.utils

import android.widget.ImageView
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target

interface PicassoContract {

    fun load(url: String?): RequestCreator

    fun display(target: ImageView, url: String?, usePlaceholder: Boolean = true)

    fun cancel(target: Target)

    fun cancel(view: ImageView)
}
