/*
 * Fills one sport broadcast card from a SportBroadcastCardData. It first sizes the card for phone
 * or tablet and for fixed or full width. It then picks one of three content layouts from the
 * member count and the synchronized clock: a two-member broadcast that has not yet ended uses the
 * upcoming layout, a finished two-member broadcast shows the teams row, and anything else shows a
 * single name. The status text, live dot blink and alarm icon are set again on every bind, so a
 * reused view keeps none of its old state, and recycle stops the blink.
 */
package tv.beltenia.app.sport.adapters

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import kotlin.math.roundToInt

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.databinding.ViewBroadcastItemBinding
import tv.beltenia.app.sport.utils.formatSportBroadcastCardStatus
import tv.beltenia.app.sport.utils.formatSportCenterText
import tv.beltenia.app.sport.utils.loadSportCardBackground
import tv.beltenia.app.sport.utils.loadSportTeamLogo
import tv.beltenia.app.sport.utils.startSportLiveBlink
import tv.beltenia.app.sport.utils.stopSportLiveBlink

/**
 * Wraps one inflated card binding. fillParentWidth stays fixed for the binder's life and decides
 * on each bind whether the card takes a scaled fixed width or the parent's full width.
 */
class SportBroadcastCardBinder(
    val binding: ViewBroadcastItemBinding,
    val fillParentWidth: Boolean,
) {
    /**
     * Colors are resolved once from the root view's resources at construction and reused on every
     * bind.
     */
    val primaryTextColor = binding.rootView.getColorCompat(R.color.primary_inverse_text)
    val secondaryTextColor = binding.rootView.getColorCompat(R.color.white_80)
    val liveTextColor = binding.rootView.getColorCompat(R.color.text_black)
    val fallbackBackgroundColor =
        binding.rootView.getColorCompat(R.color.sport_card_fallback_background)

    fun bind(data: SportBroadcastCardData) =
        with(binding) {
            val view = rootView
            val centerTextView = this.centerTextView
            val centerLabelTextView = this.centerLabelTextView
            val team2TextView = this.team2TextView
            val team1TextView = this.team1TextView
            val upcomingProgressBar = this.upcomingProgressBar
            val backgroundImageView = this.backgroundImageView
            val alarmImageView = this.alarmImageView
            val liveDotView = this.liveDotView
            val teamsLayout = this.teamsLayout
            val eventNameTextView = this.eventNameTextView
            val statusLayout = this.statusLayout
            val timeTextView = this.timeTextView
            val singleNameTextView = this.singleNameTextView
            val layoutParams = view.layoutParams

            // Sizing is skipped when the root has no layout params yet, and the content is then
            // bound at its inflated size.
            if (layoutParams != null) {
                val widthDp = view.resources.getDimensionPixelSize(R.dimen.sport_broadcast_card_width)
                val heightDp = view.resources.getDimensionPixelSize(R.dimen.sport_broadcast_card_height)
                val layout = view.findViewById<View>(R.id.rootLayout)
                // Tablets widen the outer card by a quarter: a 200 px width dimension becomes 250
                // px, while the inner rootLayout below stays at 200 px.
                val factor =
                    if (view.resources.getBoolean(R.bool.isTablet)) {
                        1.25f
                    } else {
                        1f
                    }
                // In both branches the inner rootLayout keeps the unscaled dimension size and only
                // the outer width differs, a scaled fixed width here or MATCH_PARENT below, while
                // the height always wraps the content.
                if (!fillParentWidth) {
                    layoutParams.width = (widthDp * factor).roundToInt()
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    view.layoutParams = layoutParams
                    layout.layoutParams =
                        layout.layoutParams.apply {
                            width = widthDp
                            height = heightDp
                        }
                    view.scaleContentToWidth(widthDp, heightDp)
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    view.layoutParams = layoutParams
                    layout.layoutParams =
                        layout.layoutParams.apply {
                            width = widthDp
                            height = heightDp
                        }
                    view.scaleContentToWidth(widthDp, heightDp)
                }
            }

            val broadcast = data.broadcast
            rootLayout.let {
                // The fallback color sits behind the background image, so the card shows a plain
                // color wherever the image leaves it uncovered.
                it.setBackgroundColor(fallbackBackgroundColor)
                backgroundImageView.visible()
                backgroundImageView.loadSportCardBackground(data.backgroundImage)
                eventNameTextView.text = data.eventName
                eventNameTextView.setTextColor(secondaryTextColor)
                val status =
                    formatSportBroadcastCardStatus(
                        context = view.context,
                        startTime = broadcast.startTime,
                        endTime = broadcast.endTime,
                    )
                val statusText = status.badgeText
                val isLive = status.isOnAir
                val members = broadcast.members
                // Synchronized now in whole seconds is the device clock minus
                // TimeSynchronizer.diff: 1,700,000,000,000 ms with diff 5 gives 1,699,999,995,
                // which is compared with endTime in the same unit. The upcoming layout thus covers
                // two-member broadcasts up to and including their end second, live ones included.
                val isUpcomingLayout =
                    members != null &&
                        members.size == 2 &&
                        (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff <=
                        broadcast.endTime
                // These first visibility calls pick exactly one of the upcoming layout, the teams
                // row or the single name, and the member branch below repeats the same choice.
                upcomingContentLayout.setVisible(isUpcomingLayout)
                eventNameTextView.setVisible(!isUpcomingLayout)
                teamsLayout.setVisible(!isUpcomingLayout && members?.size == 2)
                singleNameTextView.setVisible(!isUpcomingLayout && members?.size != 2)
                statusLayout.setVisible(!isUpcomingLayout)
                if (isUpcomingLayout) {
                    // Indexes 0 and 1 are in range because isUpcomingLayout holds only when
                    // members has exactly two entries.
                    val team1 = members[0]
                    val team2 = members[1]
                    upcomingEventNameTextView.text = data.eventName
                    upcomingMember1TextView.text = team1.name
                    upcomingMember2TextView.text = team2.name
                    upcomingMember1LogoImageView.loadSportTeamLogo(team1.logo)
                    upcomingMember2LogoImageView.loadSportTeamLogo(team2.logo)
                    // The progress bar shows only while live. A null progress is drawn as 0, and a
                    // null time falls back to the badge text.
                    upcomingProgressBar.setVisible(isLive)
                    upcomingProgressBar.progress = status.progress ?: 0
                    upcomingTimeTextView.text = status.time ?: statusText
                }
                (statusLayout.layoutParams as? FrameLayout.LayoutParams)?.let { params ->
                    params.width =
                        if (isLive) {
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        } else {
                            ViewGroup.LayoutParams.MATCH_PARENT
                        }
                    params.gravity =
                        if (isLive) {
                            Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                        } else {
                            Gravity.BOTTOM
                        }
                    statusLayout.layoutParams = params
                }
                statusLayout.gravity = Gravity.CENTER
                (timeTextView.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    params.weight = 0f
                    timeTextView.layoutParams = params
                }
                timeTextView.text = statusText
                timeTextView.gravity = Gravity.CENTER
                liveDotView.setVisible(isLive)
                // Blinking is started or stopped on every bind because a recycled view may still
                // be blinking from an earlier live broadcast.
                if (isLive) {
                    liveDotView.startSportLiveBlink()
                } else {
                    liveDotView.stopSportLiveBlink()
                }
                timeTextView.setTextColor(if (isLive) liveTextColor else secondaryTextColor)
                // members is checked again because this branch also runs for finished two-member
                // broadcasts, where the teams row replaces the upcoming layout.
                if (members != null && members.size == 2) {
                    val team1 = members[0]
                    val team2 = members[1]
                    teamsLayout.setVisible(!isUpcomingLayout)
                    singleNameTextView.gone()
                    member1LogoImageView.loadSportTeamLogo(team1.logo)
                    member2LogoImageView.loadSportTeamLogo(team2.logo)
                    team1TextView.text = team1.name
                    team2TextView.text = team2.name
                    team1TextView.setTextColor(primaryTextColor)
                    team2TextView.setTextColor(primaryTextColor)
                    centerLabelTextView.setTextColor(secondaryTextColor)
                    centerLabelTextView.gone()
                    // The center slot narrows to the hidden width when scores are not shown, and
                    // the same flag selects the center text.
                    centerLayout.layoutParams =
                        centerLayout.layoutParams.apply {
                            width =
                                view.resources.getDimensionPixelSize(
                                    if (data.isScoreShown) {
                                        R.dimen.sport_broadcast_center_width
                                    } else {
                                        R.dimen.sport_broadcast_center_hidden_width
                                    },
                                )
                        }
                    centerTextView.text = broadcast.formatSportCenterText(data.isScoreShown)
                    centerTextView.setTextColor(primaryTextColor)
                } else {
                    teamsLayout.gone()
                    singleNameTextView.setVisible(!isUpcomingLayout)
                    singleNameTextView.text = broadcast.name
                    singleNameTextView.setTextColor(primaryTextColor)
                }
                // The alarm shows only strictly before the start second and only when a
                // notification is scheduled, so at startTime itself it is already hidden.
                val showAlarm =
                    (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff <
                        broadcast.startTime &&
                        data.isNotificationScheduled
                // Icon and tint are reset each time, so setVisible alone decides whether the alarm
                // appears.
                alarmImageView.setImageResource(R.drawable.ic_alarm_on)
                alarmImageView.setColorFilter(primaryTextColor)
                alarmImageView.setVisible(showAlarm)
            }
        }

    /**
     * Stops the live dot blink; bind starts it again if the next broadcast is live.
     */
    fun recycle() {
        binding.liveDotView.stopSportLiveBlink()
    }
}
