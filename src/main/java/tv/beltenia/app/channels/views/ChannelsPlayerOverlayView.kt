/*
 * Overlays the player with a close button, the channel logo and two fragments: one
 * ChannelTabsFragment kept for the view's lifetime, and a TelecastsFragment rebuilt for each
 * loaded channel. load skips repeats of the same channel and passes a new one to loadInternal,
 * which updates the tabs and logo and swaps the telecasts fragment in one transaction. An auth
 * change rebuilds the fragment the same way. ChannelTabsToggleCallback later switches between the
 * two fragments.
 */
package tv.beltenia.app.channels.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import coil3.load
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.extensions.isInNightMode
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.channels.fragments.ChannelTabsFragment
import tv.beltenia.app.channels.fragments.TelecastsFragment
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.databinding.ViewChannelsPlayerOverlayBinding
import tv.beltenia.app.player.contracts.PlayerContainerContract

class ChannelsPlayerOverlayView @JvmOverloads constructor(
  context: Context
) : FrameLayout(context), PlayerContainerContract.OverlayView {
  private val binding: ViewChannelsPlayerOverlayBinding

  internal val channelTabsFragment = ChannelTabsFragment()
  internal var telecastsFragment: TelecastsFragment? = null

  private val channelSelectionFlow = MutableStateFlow<String?>(null)

  private var channel: Channel? = null
  /**
   * Holds -1 until the first load; load on a new channel and setPlayingTimestamp update it.
   */
  private var channelTimestamp = -1

  var fragmentManager: FragmentManager? = null

  var onChannelClickListener: ((Channel) -> Unit)? = null
  var onTelecastClickListener: ((Telecast) -> Unit)? = null

  var onCloseClickListener: (() -> Unit)? = null

  @Inject
  lateinit var authManager: AuthManagerContract
  @Inject
  lateinit var yandexMetrica: YandexMetricaContract

  init {
    App.component.injectChannelsPlayerOverlayView(this)

    val view = LayoutInflater.from(context)
      .inflate(R.layout.view_channels_player_overlay, this, false)
    addView(view)
    binding = ViewChannelsPlayerOverlayBinding.bind(view)
    binding.closeButton.setOnClickListener { onCloseClickListener?.invoke() }
  }

  fun load(playingChannel: Channel, channelTimestamp: Int) {
    // Channels are compared with equals, so loading the same channel again keeps the old timestamp
    // and fragment.
    if (this.channel != playingChannel) {
      this.channel = playingChannel
      this.channelTimestamp = channelTimestamp
      FirebaseCrashlytics.getInstance()
        .log("${javaClass.simpleName} = [Load for: channelId=${playingChannel.id}]")
      loadInternal(playingChannel)
    }
  }

  private fun loadInternal(channel: Channel) {
    channelTabsFragment.selectCategory(channel.category, null)
    // Uses the dark logo only in night mode and only when it is present; otherwise uses the
    // regular logo.
    val photoUrl = (channel.logoDark?.takeIf { context.isInNightMode() } ?: channel.logo)
    binding.channelLogoImageView.load(
      data = photoUrl
    )
    channelSelectionFlow.value = channel.id
    val fragment = TelecastsFragment.create(channel, TimeSynchronizer.today(), false, channelTimestamp).apply {
      // Reports the catch-up opening with the current user id, then forwards the telecast to this
      // view's listener.
      onTelecastClickListener = {
        yandexMetrica.openChannelCatchUp(it.id, it.name, channel.name, authManager.getUserId())
        this@ChannelsPlayerOverlayView.onTelecastClickListener?.invoke(it)
      }
    }

    // If fragmentManager is not set, the new fragment is never added and telecastsFragment keeps
    // the previous instance.
    fragmentManager?.let {
      it.commit {
        telecastsFragment?.let { prevFragment -> remove(prevFragment) }
        add(R.id.overlayFragmentsPlaceholder, fragment)
        // The telecasts fragment stays hidden while the channel tabs are showing, so switching
        // channels does not cover the tabs.
        if (channelTabsFragment.isHidden) {
          setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
        } else {
          hide(fragment)
        }
      }
      telecastsFragment = fragment
    }
  }

  override fun onNetworkStateChanged(isConnected: Boolean) = Unit

  override fun onAuthStateChanged() {
    // Does nothing before the first load.
    channel?.let { loadInternal(it) }
  }

  fun setPlayingTimestamp(timestamp: Int) {
    // Stored so that a later rebuild, e.g. after an auth change, creates the fragment at this
    // timestamp; it is also pushed to the current fragment.
    channelTimestamp = timestamp
    telecastsFragment?.setPlayingTimestamp(channelTimestamp)
  }
}
