/*
 * Presents highlight cards by binding a TvSportHighlightItem into a SportHighlightItemView. The
 * bind sets the thumbnail, the title, the now-playing indicator, and up to two team logos and
 * names. useInverseTextColor goes both to the view's constructor and to the outline style.
 * Unbinding clears the names' selected state and disposes the three image loads, so a recycled
 * card doesn't receive a late image from its previous item.
 */
package tv.beltenia.app.tv.sport.itempresenters

import android.content.Context
import android.view.ViewGroup

import coil3.util.CoilUtils

import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.sport.utils.formatSportHighlightTitle
import tv.beltenia.app.sport.utils.loadSportImageOrPlaceholder
import tv.beltenia.app.sport.utils.loadSportTeamLogo
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter
import tv.beltenia.app.tv.sport.models.TvSportHighlightItem

class TvSportHighlightItemPresenter(
    val context: Context,
    val useInverseTextColor: Boolean,
) : SimplePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            SportHighlightItemView(context, useInverseTextColor)
        )
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        with(viewHolder.view as SportHighlightItemView) {
            member1NameTextView.isSelected = false
            member2NameTextView.isSelected = false
            // Disposing cancels any request still running for these image views.
            CoilUtils.dispose(thumbnailImageView)
            CoilUtils.dispose(member1LogoImageView)
            CoilUtils.dispose(member2LogoImageView)
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        with(viewHolder.view as SportHighlightItemView) {
            // These are captured before with(item), so inside that block the names still refer to
            // the view's text views.
            val member1NameTextView = member1NameTextView
            val member2NameTextView = member2NameTextView
            val item = item as TvSportHighlightItem
            // isFocused here is the card view's own focus; it is applied without animation, using
            // the inverse outline when useInverseTextColor is set.
            outlineView.updateSportOutlineView(isFocused, animate = false, inverse = useInverseTextColor)
            val thumbnail = thumbnailImageView
            with(item) {
                thumbnail.loadSportImageOrPlaceholder(highlight.thumbnail)
                isWatchingLayout.setVisible(isPlaying)
                // Highlights never show a broadcast name.
                broadcastNameTextView.gone()
                titleTextView.text = formatSportHighlightTitle(highlight.name, null)
                // Only the first two logos are used. The layout shows only when both exist: with
                // one logo it stays hidden, even though the first logo is still loaded.
                val memberLogos = memberLogos.take(2)
                membersLogoLayout.setVisible(memberLogos.size >= 2)
                member1LogoImageView.loadSportTeamLogo(memberLogos.getOrNull(0))
                member2LogoImageView.loadSportTeamLogo(memberLogos.getOrNull(1))
                // Missing names become empty strings; for example, a single name leaves the second
                // text view blank.
                member1NameTextView.text = memberNames.getOrNull(0).orEmpty()
                member2NameTextView.text = memberNames.getOrNull(1).orEmpty()
                // The selected state mirrors focus at bind time and is reset on unbind.
                member1NameTextView.isSelected = isFocused
                member2NameTextView.isSelected = isFocused
            }
        }
    }
}
