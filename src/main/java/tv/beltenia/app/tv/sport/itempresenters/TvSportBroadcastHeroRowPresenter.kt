/*
 * Shows one sport broadcast as a full-height hero row in a Leanback list, with team logos and
 * names, an optional score, a live progress bar or start time, and a countdown before kickoff.
 * createRowViewHolder inflates the layout and stretches it to the parent's inner height.
 * onBindRowViewHolder compares the server-corrected clock with the broadcast's start and end
 * seconds to choose the countdown, live or not-live layout. While the broadcast has not started,
 * the holder's Timer ticks each second and rebinds the row once start time passes.
 * onUnbindRowViewHolder stops that Timer and clears the listener and images, and clicks on the
 * action button or the row both reach onActionClick.
 */
package tv.beltenia.app.tv.sport.itempresenters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.leanback.widget.RowPresenter
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.base.utils.Timer
import tv.beltenia.app.sport.models.resolveSport
import tv.beltenia.app.sport.utils.bindSportBroadcastCountdown
import tv.beltenia.app.sport.utils.calculateSportBroadcastCountdown
import tv.beltenia.app.sport.utils.calculateSportBroadcastProgress
import tv.beltenia.app.sport.utils.formatSportBroadcastHeroTime
import tv.beltenia.app.sport.utils.formatSportBannerTitle
import tv.beltenia.app.sport.utils.loadSportImageOrPlaceholder
import tv.beltenia.app.sport.utils.loadSportTeamLogo
import tv.beltenia.app.tv.sport.models.TvSportBroadcastHeroItem
import tv.beltenia.app.tv.sport.models.TvSportBroadcastHeroRow

class TvSportBroadcastHeroRowPresenter(
        val onActionClick: (TvSportBroadcastHeroItem) -> Unit,
) : RowPresenter() {

    init {
        // With no header presenter no row header is created, and disabling the select effect keeps
        // the hero from being dimmed on selection.
        headerPresenter = null
        selectEffectEnabled = false
    }

    override fun createRowViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.tv_item_sport_broadcast_hero, parent, false)

        return HeroViewHolder(view).also {
            // Inner height is the parent's height minus vertical padding; before the parent is
            // laid out this is 0, so it falls back to the screen height, e.g. parent 1080 with
            // 40+40 padding gives 1000, an unlaid parent gives heightPixels.
            val displayHeight = parent.run {
                val measuredHeight = height - paddingTop - paddingBottom
                measuredHeight.takeIf { it > 0 } ?: resources.displayMetrics.heightPixels
            }
            // Layout params are only touched when the height actually differs, avoiding a needless
            // relayout.
            if (displayHeight > 0 && view.layoutParams.height != displayHeight) {
                view.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = displayHeight
                }
            }
        }
    }

    override fun onBindRowViewHolder(holder: ViewHolder, item: Any?) {
        super.onBindRowViewHolder(holder, item)
        // Items that are not hero rows get only the base binding and nothing else.
        val row = item as? TvSportBroadcastHeroRow ?: return

        holder.view.alpha = 1f
        holder as HeroViewHolder

        val data = row.item
        val action = data.action
        val details = data.details
        val member1 = details.members?.getOrNull(0)
        val member2 = details.members?.getOrNull(1)
        // Time in seconds with TimeSynchronizer.diff subtracted, so it is compared in the same
        // unit as startTime and endTime, e.g. 1000 with a diff of 5 gives 995.
        val currentTime = (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff
        // Three states follow: with start 100 and end 200, now 50 shows the countdown, 150 is
        // live, and 200 or later is neither.
        val isCountdownVisible = currentTime < details.startTime
        val isLive = !isCountdownVisible && currentTime < details.endTime

        holder.backgroundImageView.loadSportImageOrPlaceholder(data.backgroundImage)
        holder.heroContentLayout.visible()
        holder.eventNameTextView.text = formatSportBannerTitle(details.event.name, details.resolveSport())
        holder.eventNameTextView.visible()
        holder.member1LogoImageView.loadSportTeamLogo(member1?.logo)
        holder.member2LogoImageView.loadSportTeamLogo(member2?.logo)

        // shortName is split on " - " into at most two parts, so "A - B - C" gives "A" and "B -
        // C"; a null or blank shortName gives an empty list.
        val shortTeamNames = details.shortName?.takeIf { it.isNotBlank() }?.split(" - ", limit = 2).orEmpty()
        // Names fall back from the member's own name to the matching shortName part, then to
        // details.name for the first team and an empty string for the second.
        holder.member1NameTextView.text = member1?.name ?: shortTeamNames.getOrNull(0) ?: details.name
        holder.member2NameTextView.text = member2?.name ?: shortTeamNames.getOrNull(1) ?: ""

        // The score only appears once the countdown is over, the item allows it, and both scores
        // are present.
        val isScoreVisible = !isCountdownVisible &&
                data.isScoreShown &&
                member1?.score != null &&
                member2?.score != null
        holder.scoreTextView.setVisible(isScoreVisible)

        if (isScoreVisible) {
            holder.scoreTextView.text = "${member1?.score} : ${member2?.score}"
        }

        // The divider grows to 42dp with 6dp margins around a visible score, and shrinks to 12dp
        // with 2dp margins otherwise.
        holder.scoreDividerLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            height = holder.view.context.dip(if (isScoreVisible) 42 else 12)
            topMargin = holder.view.context.dip(if (isScoreVisible) 6 else 2)
            bottomMargin = holder.view.context.dip(if (isScoreVisible) 6 else 2)
        }

        holder.startTimeTextView.setVisible(!isLive)
        holder.liveStatusLayout.setVisible(isLive)
        if (isLive) {
            holder.liveProgressBar.progress = calculateSportBroadcastProgress(
                    startTime = details.startTime,
                    endTime = details.endTime,
                    now = (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff,
            )
            // Prints start and end as hour:minute joined by an en dash.
            holder.livePeriodTextView.text = DateTime.format(
                    "%1\$tR–%2\$tR",
                    details.startTime,
                    details.endTime,
            )
        } else {
            holder.startTimeTextView.text = formatSportBroadcastHeroTime(
                    holder.view.context,
                    startTime = details.startTime,
                    endTime = details.endTime,
            )
        }

        val timer = holder.countdown
        // The Timer belongs to the recycled holder, so it is stopped first to keep ticks for a
        // previous item from overwriting this one.
        timer.stop()
        // Renders the countdown right away instead of waiting for the first tick.
        holder.updateCountdown(
            startTime = details.startTime,
            currentTime = currentTime,
        )
        val handler = onActionClick
        if (isCountdownVisible) {
            // Tick the countdown every second and rebind once the broadcast has started
            timer.start(1000) {
                val now = (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff
                holder.updateCountdown(
                    startTime = details.startTime,
                    currentTime = now,
                )
                // Rebinding after start switches the row to its live layout; in that bind
                // isCountdownVisible is false, so the Timer is not restarted.
                if (now >= details.startTime) {
                    timer.stop()
                    onBindRowViewHolder(holder, row)
                }
            }
        }

        // With an action the button takes focus and the root does not, and without one the root is
        // focusable; the button forwards its clicks to the root's listener either way.
        holder.actionButton.setVisible(action != null)
        holder.actionButton.isFocusable = action != null
        holder.view.isFocusable = action == null
        holder.actionTitleTextView.text = action?.let { holder.view.context.getText(it.titleRes) } ?: ""

        // Focus listeners only fire on changes, so the selected state of the names is synced here
        // for a view that is already focused at bind time.
        val isFocused = holder.actionButton.isFocused || holder.view.isFocused
        holder.member1NameTextView.isSelected = isFocused
        holder.member2NameTextView.isSelected = isFocused

        holder.view.setOnClickListener {
            handler(data)
        }

        // requestInitialFocus is checked again inside the posted block because another bind may
        // have consumed it before the block runs; clearing it makes focus be requested once per
        // item.
        if (data.requestInitialFocus) {
            holder.view.post {
                if (data.requestInitialFocus) {
                    data.requestInitialFocus = false
                    holder.view.requestFocus()
                }
            }
        }
    }

    /**
     * Undoes per-item state so a recycled holder carries no running Timer, click handler or stale
     * images.
     */
    override fun onUnbindRowViewHolder(holder: ViewHolder) {
        super.onUnbindRowViewHolder(holder)
        with(holder as HeroViewHolder) {
            countdown.stop()
            member1NameTextView.isSelected = false
            member2NameTextView.isSelected = false
            view.setOnClickListener(null)
            backgroundImageView.setImageDrawable(null)
            member1LogoImageView.setImageDrawable(null)
            member2LogoImageView.setImageDrawable(null)
        }
    }

    /**
     * Caches the layout's child views and owns the per-row countdown Timer used by the presenter.
     */
    class HeroViewHolder(view: View) : ViewHolder(view) {
        val backgroundImageView: ImageView = view.findViewById(R.id.backgroundImageView)
        val heroContentLayout: View = view.findViewById(R.id.heroContentLayout)
        val eventNameTextView: TextView = view.findViewById(R.id.eventNameTextView)
        val member1LogoImageView: ImageView = view.findViewById(R.id.member1LogoImageView)
        val member2LogoImageView: ImageView = view.findViewById(R.id.member2LogoImageView)
        val member1NameTextView: TextView = view.findViewById(R.id.member1NameTextView)
        val member2NameTextView: TextView = view.findViewById(R.id.member2NameTextView)
        val scoreDividerLayout: View = view.findViewById(R.id.scoreDividerLayout)
        val scoreTextView: TextView = view.findViewById(R.id.scoreTextView)
        val startTimeTextView: TextView = view.findViewById(R.id.startTimeTextView)
        val liveStatusLayout: View = view.findViewById(R.id.liveStatusLayout)
        val liveProgressBar: ProgressBar = view.findViewById(R.id.liveProgressBar)
        val livePeriodTextView: TextView = view.findViewById(R.id.livePeriodTextView)
        val countdownLayout: View = view.findViewById(R.id.countdownLayout)
        val countdownHoursTextView: TextView = view.findViewById(R.id.countdownHoursTextView)
        val countdownMinutesTextView: TextView = view.findViewById(R.id.countdownMinutesTextView)
        val countdownSecondsTextView: TextView = view.findViewById(R.id.countdownSecondsTextView)
        val countdownHoursLabelTextView: TextView = view.findViewById(R.id.countdownHoursLabelTextView)
        val countdownMinutesLabelTextView: TextView = view.findViewById(R.id.countdownMinutesLabelTextView)
        val countdownSecondsLabelTextView: TextView = view.findViewById(R.id.countdownSecondsLabelTextView)
        val actionButton: View = view.findViewById(R.id.actionButton)
        val actionTitleTextView: TextView = view.findViewById(R.id.actionTitleTextView)
        val countdown = Timer()

        init {
            // The root starts non-focusable; each bind decides its focusability from whether an
            // action exists.
            view.isFocusable = false
            // The team names are selected exactly while the button or the root holds focus, from
            // either listener.
            actionButton.setOnFocusChangeListener { _, hasFocus ->
                member1NameTextView.isSelected = hasFocus
                member2NameTextView.isSelected = hasFocus
            }
            actionButton.setOnClickListener {
                view.performClick()
            }
            view.setOnFocusChangeListener { _, hasFocus ->
                member1NameTextView.isSelected = hasFocus
                member2NameTextView.isSelected = hasFocus
            }
        }

        /**
         * Shows or hides the countdown block and re-anchors the action button below whichever
         * element is visible above it.
         */
        fun updateCountdown(startTime: Int, currentTime: Int) {
            val countdown = calculateSportBroadcastCountdown(
                startTime = startTime,
                currentTime = currentTime,
            )
            countdownLayout.setVisible(countdown != null)
            actionButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // The button sits under countdownLayout once started or while a countdown exists,
                // and under statusContainer only before start when no countdown value is produced.
                topToBottom = if (startTime <= currentTime || countdown != null) {
                    R.id.countdownLayout
                } else {
                    R.id.statusContainer
                }
            }

            // Without a countdown value the digit views are left unchanged.
            if (countdown == null) return

            bindSportBroadcastCountdown(
                countdown,
                countdownHoursTextView,
                countdownMinutesTextView,
                countdownSecondsTextView,
                countdownHoursLabelTextView,
                countdownMinutesLabelTextView,
                countdownSecondsLabelTextView,
            )
        }
    }
}
