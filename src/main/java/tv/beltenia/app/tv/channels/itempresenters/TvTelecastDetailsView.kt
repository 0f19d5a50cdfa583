/*
 * Holds the views of one telecast details card so a presenter can fill them without repeated
 * lookups. The constructor inflates tv_item_telecast_description into this FrameLayout and caches
 * each exposed child as a read-only property.
 */
package tv.beltenia.app.tv.channels.itempresenters

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import tv.beltenia.app.R

class TvTelecastDetailsView : FrameLayout {

    val titleTextView: TextView
    val subtitleTextView: TextView
    val timeTextView: TextView

    /**
     * Container for both rating pairs; the presenter hides it when neither rating exists.
     */
    val ratingsLayout: LinearLayout
    val kpRatingImageView: ImageView
    val kpRatingScoreTextView: TextView
    val imdbRatingImageView: ImageView
    val imdbRatingScoreTextView: TextView

    val expireLayout: View
    val descriptionTextView: TextView

    val adultTitleTextView: TextView
    val adultDetailsTextView: TextView

    /**
     * Shown only when the description is clamped to four lines.
     */
    val detailsButton: Button

    constructor(context: Context) : super(context, null, 0) {
        // Inflation attaches the layout to this frame, and it must come before every findViewById
        // below, since those calls search only the inflated children.
        View.inflate(context, R.layout.tv_item_telecast_description, this)

        titleTextView = findViewById(R.id.titleTextView)
        subtitleTextView = findViewById(R.id.subtitleTextView)
        timeTextView = findViewById(R.id.timeTextView)

        ratingsLayout = findViewById(R.id.ratingsLayout)
        kpRatingImageView = findViewById(R.id.kpRatingImageView)
        kpRatingScoreTextView = findViewById(R.id.kpRatingScoreTextView)
        imdbRatingImageView = findViewById(R.id.imdbRatingImageView)
        imdbRatingScoreTextView = findViewById(R.id.imdbRatingScoreTextView)

        expireLayout = findViewById(R.id.expireLayout)
        val expireTextView: TextView = findViewById(R.id.expireTextView)
        descriptionTextView = findViewById(R.id.descriptionTextView)
        adultTitleTextView = findViewById(R.id.adultTitleTextView)
        adultDetailsTextView = findViewById(R.id.adultDetailsTextView)
        detailsButton = findViewById(R.id.detailsButton)
    }
}
