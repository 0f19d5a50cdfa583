/*
 * Binds a sport home banner to its card view and releases the card's images on unbind. Binding
 * derives each field from the banner and its optional broadcast. The first two members drive the
 * team row, logos, divider and score. Start and end times, shifted by TimeSynchronizer.diff,
 * choose the status text and progress bar. Each view is set on every bind, whether shown or
 * hidden, so a recycled card keeps nothing from its previous banner.
 */
package tv.beltenia.app.tv.sport.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import coil3.util.CoilUtils
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.sport.models.SportHomeBanner
import tv.beltenia.app.sport.utils.formatSportBannerTitle
import tv.beltenia.app.sport.utils.formatSportBroadcastCardStatus
import tv.beltenia.app.sport.utils.formatSportBroadcastHeroTime
import tv.beltenia.app.sport.utils.formatSportCenterText
import tv.beltenia.app.sport.utils.loadSportImageOrPlaceholder
import tv.beltenia.app.sport.utils.loadSportTeamLogo
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter
import tv.beltenia.app.tv.sport.itempresenters.updateSportOutlineView

class SportHomeBannerItemPresenter(
    val context: Context,
    val preferences: PreferencesContract,
) : SimplePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return ViewHolder(SportHomeBannerItemView(context))
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val itemView = viewHolder.view as SportHomeBannerItemView
        val banner = item as SportHomeBanner
        val binding = itemView.binding
        val outlineView = binding.outlineView
        val member2LogoImageView = binding.member2LogoImageView
        val member1LogoImageView = binding.member1LogoImageView
        val progressBar = binding.progressBar
        val titleTextView = binding.titleTextView
        val scoreTextView = binding.scoreTextView
        val dividerView = binding.dividerView
        val backgroundImageView = binding.backgroundImageView

        updateSportOutlineView(
            outlineView = outlineView,
            cardHasFocus = itemView.isFocused
        )

        // Prefers the tv image and falls back to fullHd; it is null when the banner carries
        // neither.
        val liveImageUrl = banner.image?.tv ?: banner.image?.fullHd
        backgroundImageView.visible()
        backgroundImageView.loadSportImageOrPlaceholder(liveImageUrl)

        val broadcast = banner.broadcast
        // getOrNull keeps a broadcast with fewer than two members from throwing; the team layout
        // needs both members.
        val member1 = broadcast?.members?.getOrNull(0)
        val member2 = broadcast?.members?.getOrNull(1)
        val bothTeamsAvailable = member1 != null && member2 != null
        val showScore = preferences.getIsShowScore()
        binding.eventNameTextView.text = formatSportBannerTitle(
            rawTitle = broadcast?.event?.name ?: banner.name,
            sport = broadcast?.sport
        )
        binding.teamsNamesLayout.setVisible(bothTeamsAvailable)
        binding.member1NameTextView.text = member1?.name.orEmpty()
        binding.member2NameTextView.text = member2?.name.orEmpty()
        dividerView.setVisible(bothTeamsAvailable)
        // Local seconds minus TimeSynchronizer.diff are compared with endTime: with now at 1000 s
        // and diff 10, the adjusted 990 counts as ended for any endTime of 990 or less.
        val hasEnded =
            broadcast != null && (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff >= broadcast.endTime
        // The score needs both teams, an ended broadcast and the score preference.
        val scoreVisible = bothTeamsAvailable && hasEnded && showScore
        scoreTextView.setVisible(scoreVisible)
        scoreTextView.text = broadcast?.formatSportCenterText(showScore).orEmpty()

        // A visible score widens the divider slot to 24 dp with 2 dp top and bottom margins;
        // otherwise it is an 8 dp gap with no margins.
        dividerView.layoutParams = (dividerView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            height = itemView.context.dip(if (scoreVisible) 24 else 8)
            topMargin = itemView.context.dip(if (scoreVisible) 2 else 0)
            bottomMargin = itemView.context.dip(if (scoreVisible) 2 else 0)
        }

        // The plain title stands in for the hidden team row; a blank shortName falls through to
        // the broadcast name, then to the banner name.
        titleTextView.setVisible(!bothTeamsAvailable)
        titleTextView.text = broadcast?.shortName?.takeIf { it.isNotBlank() }
            ?: broadcast?.name
            ?: banner.name.orEmpty()

        val status = broadcast?.let {
            formatSportBroadcastCardStatus(itemView.context, it.startTime, it.endTime)
        }
        // Branch order matters: an on-air broadcast shows its time, or the badge without one,
        // before the ended check runs; an ended broadcast shows its hero time; an upcoming one
        // shows the badge.
        binding.statusTextView.text = when {
            broadcast == null || status == null -> ""
            status.isOnAir -> status.time ?: status.badgeText
            broadcast.endTime <= (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff ->
                formatSportBroadcastHeroTime(itemView.context, broadcast.startTime, broadcast.endTime)

            else -> status.badgeText
        }
        binding.statusLayout.setVisible(status != null)
        progressBar.setVisible(status?.isOnAir == true)
        // Progress falls back to 0, so a recycled card with no status drops its last value.
        progressBar.progress = status?.progress ?: 0

        member1LogoImageView.setVisible(bothTeamsAvailable)
        member2LogoImageView.setVisible(bothTeamsAvailable)
        // Logos load even while hidden, possibly with null, so a recycled card replaces its old
        // images.
        member1LogoImageView.loadSportTeamLogo(member1?.logo)
        member2LogoImageView.loadSportTeamLogo(member2?.logo)
    }

    /**
     * Cancels pending Coil loads and clears the three images, so a recycled card neither shows
     * stale pictures nor receives a late result.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val binding = (viewHolder.view as SportHomeBannerItemView).binding
        val backgroundImageView = binding.backgroundImageView
        val member1LogoImageView = binding.member1LogoImageView
        val member2LogoImageView = binding.member2LogoImageView
        CoilUtils.dispose(backgroundImageView)
        CoilUtils.dispose(member1LogoImageView)
        CoilUtils.dispose(member2LogoImageView)
        backgroundImageView.setImageDrawable(null)
        member1LogoImageView.setImageDrawable(null)
        member2LogoImageView.setImageDrawable(null)
    }
}
