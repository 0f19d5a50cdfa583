/*
 * Binds a sport broadcast card in a Leanback row. A broadcast with at least two members that has
 * not ended uses the upcoming layout. Otherwise the card shows the event name, then either member
 * names or a single name, and either a plain or a live status. Status is computed once per bind by
 * formatSportBroadcastCardStatus and feeds both layouts. Unbind stops the live blink and disposes
 * the Coil requests, so a recycled view does not get a late image.
 */
package tv.beltenia.app.tv.sport.itempresenters

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.leanback.widget.Presenter

import coil3.util.CoilUtils

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.sport.utils.formatSportBroadcastCardStatus
import tv.beltenia.app.sport.utils.formatSportCenterText
import tv.beltenia.app.sport.utils.loadSportCardBackground
import tv.beltenia.app.sport.utils.loadSportTeamLogo
import tv.beltenia.app.sport.utils.startSportLiveBlink
import tv.beltenia.app.sport.utils.stopSportLiveBlink
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter
import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem

class TvSportBroadcastItemPresenter(
    private val context: Context,
    private val usePlayerStyle: Boolean,
) : SimplePresenter() {
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder =
        Presenter.ViewHolder(SportBroadcastItemView(context, usePlayerStyle))

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val view = viewHolder.view as SportBroadcastItemView
        val broadcastItem = item as TvSportBroadcastItem
        // Focus is read once at bind time, and every name text view's isSelected flag follows it.
        val selected = view.isFocused
        updateSportOutlineView(
            outlineView = view.outlineView,
            cardHasFocus = view.isFocused,
            usePlayerStyle = view.usePlayerStyle,
        )
        view.member1TextView.isSelected = selected
        view.member2TextView.isSelected = selected
        view.singleNameTextView.isSelected = selected
        view.upcomingMember1TextView.isSelected = selected
        view.upcomingMember2TextView.isSelected = selected

        view.eventNameTextView.text = broadcastItem.eventName
        val backgroundImage = broadcastItem.backgroundImage
        // The image view is always shown and the fallback hidden, so the colors below always come
        // from the image palette.
        view.backgroundFallbackView.visibility = View.GONE
        view.backgroundImageView.visibility = View.VISIBLE
        view.backgroundImageView.loadSportCardBackground(backgroundImage)
        view.eventNameTextView.setTextColor(view.imageSecondaryTextColor)
        view.member1TextView.setTextColor(view.imagePrimaryTextColor)
        view.member2TextView.setTextColor(view.imagePrimaryTextColor)
        view.centerTextView.setTextColor(view.imagePrimaryTextColor)
        view.singleNameTextView.setTextColor(view.imagePrimaryTextColor)
        view.timeTextView.setTextColor(view.imageSecondaryTextColor)
        view.upcomingEventNameTextView.setTextColor(view.imageSecondaryTextColor)
        view.upcomingMember1TextView.setTextColor(view.imagePrimaryTextColor)
        view.upcomingMember2TextView.setTextColor(view.imagePrimaryTextColor)
        view.upcomingTimeTextView.setTextColor(view.imageSecondaryTextColor)

        val broadcast = broadcastItem.broadcast
        val members = broadcast.members
        // Team layouts need two members; a null list or a single member falls back to the
        // single-name view.
        val hasTeams = members != null && members.size >= 2
        val status = formatSportBroadcastCardStatus(
            context = view.context,
            startTime = broadcast.startTime,
            endTime = broadcast.endTime,
        )
        val isLive = status.isOnAir
        val currentTime = (System.currentTimeMillis() / 1_000L).toInt() - TimeSynchronizer.diff
        // Live broadcasts with teams count as upcoming too. For example, start 1000, end 2000 and
        // now 1500 gives true, so they show the upcoming layout with its progress bar. At now
        // equal to endTime the value is still true.
        val isUpcoming = hasTeams && currentTime <= broadcast.endTime

        // Each flag combination shows exactly one content group: either the upcoming content, or
        // the event name with either members or a single name plus either plain or live status.
        view.upcomingContentLayout.setVisible(isUpcoming)
        view.eventNameTextView.setVisible(!isUpcoming)
        view.membersLayout.setVisible(!isUpcoming && hasTeams)
        view.singleNameTextView.setVisible(!isUpcoming && !hasTeams)
        view.statusLayout.setVisible(!isUpcoming && !isLive)
        view.liveStatusLayout.setVisible(!isUpcoming && isLive)

        if (isUpcoming) {
            // This cannot fail, because isUpcoming implies hasTeams; it also smart-casts members
            // to non-null for the indexing below.
            requireNotNull(members)
            val firstMember = members[0]
            val secondMember = members[1]
            view.upcomingEventNameTextView.text = broadcastItem.eventName
            view.upcomingMember1TextView.text = firstMember.name
            view.upcomingMember2TextView.text = secondMember.name
            view.upcomingMember1LogoImageView.loadSportTeamLogo(firstMember.logo)
            view.upcomingMember2LogoImageView.loadSportTeamLogo(secondMember.logo)
            view.upcomingProgressBar.setVisible(isLive)
            view.upcomingProgressBar.progress = status.progress
            // Falls back to the badge text when the status has no time.
            view.upcomingTimeTextView.text = status.time ?: status.badgeText
        } else {
            view.statusLayout.gravity = Gravity.CENTER
            view.timeTextView.text = status.badgeText
            // The blink is started here and stopped in the other branch and on unbind, so a
            // recycled card never keeps blinking.
            if (isLive) {
                view.statusLayout.gone()
                view.liveStatusLayout.visible()
                view.liveDotView.startSportLiveBlink()
            } else {
                view.liveStatusLayout.gone()
                view.statusLayout.visible()
                view.liveDotView.stopSportLiveBlink()
            }
        }

        // The members layout is filled whenever two members exist, even while the upcoming layout
        // hides it.
        if (members != null && members.size >= 2) {
            val firstMember = members[0]
            val secondMember = members[1]
            view.member1TextView.text = firstMember.name
            view.member2TextView.text = secondMember.name
            view.member1LogoImageView.loadSportTeamLogo(firstMember.logo)
            view.member2LogoImageView.loadSportTeamLogo(secondMember.logo)
            // The center column width depends on whether the score is shown. Reassigning
            // layoutParams makes the view lay itself out again with the new width.
            view.centerLayout.layoutParams =
                view.centerLayout.layoutParams.apply {
                    width = view.resources.getDimensionPixelSize(
                        when (broadcastItem.isScoreShown) {
                            true -> R.dimen.lb_sport_broadcast_center_width
                            false -> R.dimen.lb_sport_broadcast_center_hidden_width
                        },
                    )
                }
            view.centerTextView.text = broadcast.formatSportCenterText(
                showScore = broadcastItem.isScoreShown,
            )
            view.centerLabelTextView.gone()
        } else {
            // With fewer than two members, the broadcast name is shown rather than the event name.
            view.singleNameTextView.text = broadcast.name
        }
    }

    /**
     * Undoes what bind started: the blink animation, the background image with its drawable, and
     * pending loads for all four logos.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val view = viewHolder.view as SportBroadcastItemView
        view.liveDotView.stopSportLiveBlink()
        CoilUtils.dispose(view.backgroundImageView)
        view.backgroundImageView.setImageDrawable(null)
        CoilUtils.dispose(view.member1LogoImageView)
        CoilUtils.dispose(view.member2LogoImageView)
        CoilUtils.dispose(view.upcomingMember1LogoImageView)
        CoilUtils.dispose(view.upcomingMember2LogoImageView)
    }
}
