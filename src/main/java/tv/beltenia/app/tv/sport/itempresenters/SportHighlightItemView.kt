/*
 * Builds a focusable card for a sport highlight with a thumbnail, member logos and names, a title
 * and a watching indicator, all exposed for a binder. One constructor flag switches the title text
 * appearance, the title colour and the image background to an inverse variant, and that flag is
 * passed on to every outline update. Focus changes update the outline and the selected flag of
 * both member name views.
 */
package tv.beltenia.app.tv.sport.itempresenters

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getDrawableCompat

class SportHighlightItemView(
    context: Context,
    val useInverseTextColor: Boolean,
) : BaseCardView(context, null, R.style.Ntv_CardStyle) {

    val imageLayout: View
    val thumbnailImageView: ImageView

    val isWatchingLayout: View
    val broadcastNameTextView: TextView
    val membersLogoLayout: View
    val member1LogoImageView: ImageView
    val member2LogoImageView: ImageView
    val member1NameTextView: TextView
    val member2NameTextView: TextView
    val titleTextView: TextView
    val outlineView: View

    init {
        inflate(context, R.layout.tv_item_sport_highlight, this)
        imageLayout = findViewById(R.id.imageLayout)
        thumbnailImageView = findViewById(R.id.thumbnailImageView)

        isWatchingLayout = findViewById(R.id.isWatchingLayout)
        broadcastNameTextView = findViewById(R.id.broadcastNameTextView)
        membersLogoLayout = findViewById(R.id.membersLogoLayout)
        member1LogoImageView = findViewById(R.id.member1LogoImageView)
        member2LogoImageView = findViewById(R.id.member2LogoImageView)
        member1NameTextView = findViewById(R.id.member1NameTextView)
        member2NameTextView = findViewById(R.id.member2NameTextView)
        titleTextView = findViewById(R.id.titleTextView)
        outlineView = findViewById(R.id.outlineView)

        if (useInverseTextColor) {
            // The colour is set after the text appearance because applying an appearance replaces
            // the text colour when its style defines one.
            titleTextView.setTextAppearance(R.style.Ntv_TextAppearance_Leanback_SportHighlight_Player)
            titleTextView.setTextColor(context.getColor(R.color.primary_inverse_text))

            imageLayout.background = getDrawableCompat(R.drawable.tv_channel_background_card_dark)
        }

        isFocusable = true
        // Unlike the broadcast card, the flag given as the fourth argument here is the
        // inverse-text flag.
        onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            updateSportOutlineView(outlineView, hasFocus, true, useInverseTextColor)

            member1NameTextView.isSelected = hasFocus
            member2NameTextView.isSelected = hasFocus
        }
    }
}
