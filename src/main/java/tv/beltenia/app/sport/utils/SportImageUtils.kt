/*
 * Loads sport images into ImageViews through Coil's shared image loader. Each extension handles a
 * null or blank URL the same way but shows the placeholder differently. The card background blurs
 * whatever it shows, including the placeholder drawable. The image-or-placeholder variant sets the
 * drawable directly and sends no request. The team logo sends null data so that Coil shows its
 * fallback.
 */
package tv.beltenia.app.sport.utils

import android.widget.ImageView
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder
import coil3.request.target
import coil3.request.transformations
import coil3.util.CoilUtils
import tv.beltenia.app.R
import tv.beltenia.app.base.utils.BlurTransformation

fun ImageView.loadSportCardBackground(imageUrl: String?) {
    // A blank URL is replaced by the placeholder resource as the request data, so the placeholder
    // also goes through the blur.
    val model = imageUrl?.takeIf { it.isNotBlank() } ?: R.drawable.bg_sport_broadcast_placeholder
    SingletonImageLoader.get(context).enqueue(
        ImageRequest.Builder(context)
            .data(model)
            .target(this)
            .transformations(BlurTransformation(4, 2, 1f, false, null))
            .error(R.drawable.bg_sport_broadcast_placeholder)
            .fallback(R.drawable.bg_sport_broadcast_placeholder)
            .build(),
    )
}

fun ImageView.loadSportImageOrPlaceholder(imageUrl: String?) {
    val imageData = imageUrl?.takeIf { it.isNotBlank() }
    if (imageData == null) {
        // Cancels any request still running for this view, so a late earlier load cannot replace
        // the placeholder set next.
        CoilUtils.dispose(this)
        setImageResource(R.drawable.bg_sport_broadcast_placeholder)
        return
    }
    SingletonImageLoader.get(context).enqueue(
        ImageRequest.Builder(context)
            .data(imageData)
            .target(this)
            .error(R.drawable.bg_sport_broadcast_placeholder)
            .fallback(R.drawable.bg_sport_broadcast_placeholder)
            .build(),
    )
}

fun ImageView.loadSportTeamLogo(logoUrl: String?) {
    // Null data here makes Coil show the fallback drawable without loading anything.
    val data = logoUrl?.takeIf { it.isNotBlank() }
    SingletonImageLoader.get(context).enqueue(
        ImageRequest.Builder(context)
            .data(data)
            .target(this)
            .placeholder(R.drawable.ic_sport_team_placeholder)
            .error(R.drawable.ic_sport_team_placeholder)
            .fallback(R.drawable.ic_sport_team_placeholder)
            .build(),
    )
}
