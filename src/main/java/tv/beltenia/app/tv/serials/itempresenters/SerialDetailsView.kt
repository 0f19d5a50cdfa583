/*
 * Inflates the serial description layout into this frame and exposes its child views as properties
 * for other code to fill with serial details.
 */
package tv.beltenia.app.tv.serials.itempresenters

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import tv.beltenia.app.R

class SerialDetailsView(context: Context) : FrameLayout(context, null, 0) {
    /**
     * Runs before the property initializers below because Kotlin initializes in declaration order;
     * the findViewById lookups need the inflated children, and a null result assigned to these
     * non-null types would fail at construction.
     */
    init {
        View.inflate(context, R.layout.tv_item_serial_description, this)
    }

    val libraryNameTextView: TextView = findViewById(R.id.libraryNameTextView)
    val titleTextView: TextView = findViewById(R.id.titleTextView)
    val subtitleTextView: TextView = findViewById(R.id.subtitleTextView)
    val ratingsLayout: LinearLayout = findViewById(R.id.ratingsLayout)
    val ratingBar: RatingBar = findViewById(R.id.ratingBar)
    val expireLayout: View = findViewById(R.id.expireLayout)
    val expireTextView: TextView = findViewById(R.id.expireTextView)
    val descriptionTextView: TextView = findViewById(R.id.descriptionTextView)
    val adultTitleTextView: TextView = findViewById(R.id.adultTitleTextView)
    val adultDetailsTextView: TextView = findViewById(R.id.adultDetailsTextView)
    val detailsButton: Button = findViewById(R.id.detailsButton)
}
