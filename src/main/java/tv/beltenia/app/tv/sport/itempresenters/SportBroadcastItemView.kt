/*
 * Builds a focusable leanback card for one sport broadcast by inflating a fixed layout and
 * exposing its child views as public properties for a binder to fill. The views fall into groups:
 * a background, an upcoming-event block, a two-member block, a centre label, a single name and a
 * status row. A caller can then show whichever group fits the event. Focus drives the look: each
 * focus change updates the outline view and copies the focus state into the selected flag of every
 * member and name text view.
 */
package tv.beltenia.app.tv.sport.itempresenters

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getColorCompat

class SportBroadcastItemView(
    context: Context,
    val usePlayerStyle: Boolean,
) : BaseCardView(context, null, R.style.Ntv_CardStyle) {

    val backgroundFallbackView: View
    val backgroundImageView: ImageView
    val eventNameTextView: TextView

    val upcomingContentLayout: View
    val upcomingEventNameTextView: TextView
    val upcomingMember1LogoImageView: ImageView
    val upcomingMember2LogoImageView: ImageView
    val upcomingMember1TextView: TextView
    val upcomingMember2TextView: TextView
    val upcomingProgressBar: ProgressBar
    val upcomingTimeTextView: TextView

    val membersLayout: View
    val member1LogoImageView: ImageView
    val member1TextView: TextView
    val member2LogoImageView: ImageView
    val member2TextView: TextView

    val centerLayout: View
    val centerLabelTextView: TextView
    val centerTextView: TextView

    val singleNameTextView: TextView

    val statusLayout: LinearLayout
    val liveStatusLayout: LinearLayout
    val liveDotView: View
    val timeTextView: TextView
    val outlineView: View

    /**
     * Resolved once at construction, before the init block runs, since property initializers and
     * init blocks execute in declaration order.
     */
    val imagePrimaryTextColor = getColorCompat(R.color.primary_inverse_text)
    /**
     * A semi-transparent white: alpha 190 of 255 is about 75 percent opacity, with full red, green
     * and blue.
     */
    val imageSecondaryTextColor = Color.argb(190, 255, 255, 255)

    init {
        // Inflation has to come first, because every findViewById below searches the children it
        // attaches, and each id must exist there for the non-null properties to be set.
        inflate(context, R.layout.tv_item_sport_broadcast, this)
        backgroundFallbackView = findViewById(R.id.backgroundFallbackView)
        backgroundImageView = findViewById(R.id.backgroundImageView)
        eventNameTextView = findViewById(R.id.eventNameTextView)

        upcomingContentLayout = findViewById(R.id.upcomingContentLayout)
        upcomingEventNameTextView = findViewById(R.id.upcomingEventNameTextView)
        upcomingMember1LogoImageView = findViewById(R.id.upcomingMember1LogoImageView)
        upcomingMember2LogoImageView = findViewById(R.id.upcomingMember2LogoImageView)
        upcomingMember1TextView = findViewById(R.id.upcomingMember1TextView)
        upcomingMember2TextView = findViewById(R.id.upcomingMember2TextView)
        upcomingProgressBar = findViewById(R.id.upcomingProgressBar)
        upcomingTimeTextView = findViewById(R.id.upcomingTimeTextView)

        membersLayout = findViewById(R.id.membersLayout)
        member1LogoImageView = findViewById(R.id.member1LogoImageView)
        member1TextView = findViewById(R.id.member1TextView)
        member2LogoImageView = findViewById(R.id.member2LogoImageView)
        member2TextView = findViewById(R.id.member2TextView)

        centerLayout = findViewById(R.id.centerLayout)
        centerLabelTextView = findViewById(R.id.centerLabelTextView)
        centerTextView = findViewById(R.id.centerTextView)

        singleNameTextView = findViewById(R.id.singleNameTextView)

        statusLayout = findViewById(R.id.statusLayout)
        liveStatusLayout = findViewById(R.id.liveStatusLayout)
        liveDotView = findViewById(R.id.liveDotView)
        timeTextView = findViewById(R.id.timeTextView)
        outlineView = findViewById(R.id.outlineView)

        isFocusable = true
        // Runs on both gain and loss of focus, so the outline and selected states are reset when
        // focus leaves; the third argument is always true for this card.
        onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            updateSportOutlineView(outlineView, hasFocus, true, usePlayerStyle)
            member1TextView.isSelected = hasFocus
            member2TextView.isSelected = hasFocus
            singleNameTextView.isSelected = hasFocus
            upcomingMember1TextView.isSelected = hasFocus
            upcomingMember2TextView.isSelected = hasFocus
        }
    }
}
