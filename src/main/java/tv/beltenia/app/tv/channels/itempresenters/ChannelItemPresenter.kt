/*
 * Binds Channel items to ChannelItemView cards in a Leanback row. It finds the telecast airing now
 * and, from it, shows either the channel logo centered over a background or the telecast preview
 * cropped to fill the card with a small logo overlay. The light or dark theme from preferences
 * picks the outline drawable and the logo variant. A partial bind with a ChannelItemPayload only
 * refreshes the outline instead of rebinding the whole card. Unbinding cancels pending image loads
 * on both image views.
 */
package tv.beltenia.app.tv.channels.itempresenters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.leanback.widget.Presenter
import coil3.dispose
import coil3.load
import tv.beltenia.app.R
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.invisible
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter
import tv.beltenia.app.tv.serials.adapters.LibraryFeedAdapter.ChannelItemView

class ChannelItemPresenter(
    private val context: Context,
    private val isSatelliteUser: Boolean,
    private val preferences: PreferencesContract
) : SimplePresenter() {
    /**
     * Each holder gets a new ChannelItemView, and binding reaches child views only through its
     * properties.
     */
    override fun onCreateViewHolder(parent: ViewGroup) = Presenter.ViewHolder(ChannelItemView(context))

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val view = viewHolder.view as ChannelItemView

        val nowTelecastNameTextView = view.telecastNameTextView
        val gradientView = view.gradientView
        val backgroundView = view.backgroundView
        val timeTextView = view.timeTextView
        val progressBar = view.progressBar
        val nameTextView = view.nameTextView
        val channelLogoImageView = view.channelLogoImageView
        val logoNameTextView = view.logoNameTextView
        val previewImageView = view.previewImageView

        val channel = item as Channel
        val isLightTheme = preferences.tvIsLightTheme

        // The outline starts out matching the view's current focus, because a recycled view may
        // already hold focus when it is rebound.
        view.outlineView.run {
            background = if (isLightTheme) view.bgOutlineLight else view.bgOutlineDark
            setVisible(view.hasFocus())
        }
        // Setting the listener again on each bind replaces the previous one, so only one listener
        // is active per view.
        view.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            view.outlineView.setVisible(hasFocus)
        }

        // Current time in seconds, corrected by the server time offset
        val now = (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff
        // The telecast window is half-open: with startTime 1000, endTime 2000 and now 2000, this
        // telecast does not match. A match with a blank name counts as no telecast, which sends
        // the card into logo mode.
        val currentTelecast = channel.todayTelecasts
            .find { now >= it.startTime && now < it.endTime }
            ?.takeIf { !it.name.isNullOrBlank() }

        val isBroadcastAvailable = currentTelecast != null

        // In the dark theme the dark logo is preferred, falling back to the regular cropped logo
        // when it is null.
        val logoUrl = if (isLightTheme) channel.logoCropped else (channel.logoCroppedDark ?: channel.logoCropped)

        // Logo mode is used when nothing is airing now.
        if (!isBroadcastAvailable) {
            backgroundView.visible()
            previewImageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            previewImageView.setPadding(
                view.context.dip(45),
                view.context.dip(25),
                view.context.dip(45),
                view.context.dip(45)
            )
            previewImageView.load(logoUrl)
            logoNameTextView.visible()
            logoNameTextView.text = channel.name
            gradientView.gone()
            channelLogoImageView.invisible()
            nameTextView.invisible()
        } else if (
            preferences.preferredDisplayLogo != 0 ||
            currentTelecast?.previewUrl == null
        ) {
            // Logo mode is also used when a logo display is preferred (nonzero) or the current
            // telecast has no preview image.
            backgroundView.visible()
            previewImageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            previewImageView.setPadding(
                view.context.dip(45),
                view.context.dip(25),
                view.context.dip(45),
                view.context.dip(45)
            )
            previewImageView.load(logoUrl)
            logoNameTextView.visible()
            logoNameTextView.text = channel.name
            gradientView.gone()
            channelLogoImageView.invisible()
            nameTextView.invisible()
        } else {
            // Preview mode clears the padding set by logo mode on a recycled view, so the cover
            // image fills the whole card. The overlay logo always uses the dark variant, whatever
            // the theme.
            backgroundView.gone()
            previewImageView.scaleType = ImageView.ScaleType.CENTER_CROP
            previewImageView.setPadding(0, 0, 0, 0)
            previewImageView.load(currentTelecast.previewUrl)
            logoNameTextView.gone()
            gradientView.visible()
            channelLogoImageView.visible()
            channelLogoImageView.load(channel.logoCroppedDark)
            nameTextView.visible()
            nameTextView.text = channel.name
        }

        // The paid badge shows only for satellite users on channels not purchased.
        view.isPaidView.setVisible(isSatelliteUser && !channel.isPurchased)
        view.bottomLayout.visible()
        if (!isLightTheme) nowTelecastNameTextView.setTextColor(view.secondaryColor)
        // With no current telecast, the placeholder string takes the telecast line.
        nowTelecastNameTextView.text = currentTelecast?.name ?: view.context.getString(R.string.no_telecasts)

        // Blank names were filtered out earlier, so this check comes down to whether a telecast is
        // airing.
        if (currentTelecast != null && !currentTelecast.name.isNullOrBlank()) {
            progressBar.visible()
            progressBar.progress = currentTelecast.getProgress()
            timeTextView.visible()
            // %tR is the 24-hour hour:minute conversion, so the text reads like 18:30—19:15.
            timeTextView.text = DateTime.format("%1\$tR\u2014%2\$tR", currentTelecast.startTime, currentTelecast.endTime)
        } else {
            progressBar.gone()
            timeTextView.gone()
        }
    }

    /**
     * Cancels in-flight loads so a late image does not land on a view that has already been
     * reused.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val view = viewHolder.view as ChannelItemView
        view.previewImageView.dispose()
        view.channelLogoImageView.dispose()
    }

    override fun onBindViewHolder(
        viewHolder: Presenter.ViewHolder,
        item: Any,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked; any other payload type, or an empty list, falls back
        // to a full bind. The outline shows while the card is selected or focused.
        val payload = payloads.firstOrNull() as? ChannelItemPayload ?: return onBindViewHolder(viewHolder, item)
        val view = viewHolder.view as ChannelItemView
        view.outlineView.setVisible(payload.isSelected || view.hasFocus())
    }
}
