/*
 * Picasso Target that sets a loaded bitmap as the image of a leanback DetailsOverviewRow. Failed
 * and preparing loads leave the row as it is.
 */
package tv.beltenia.app.tv.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.leanback.widget.DetailsOverviewRow
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class DetailsOverviewRowTarget(
    private val context: Context,
    private val detailsOverviewRow: DetailsOverviewRow,
) : Target {

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        // The bitmap may be null and is passed on unchanged.
        detailsOverviewRow.setImageBitmap(context, bitmap)
    }

    override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {

    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

    }

}
