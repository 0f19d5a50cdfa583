/*
 * Shows a player's details panel with two tabs, a channel list and a telecast schedule, which
 * share one placeholder and are switched by showing and hiding them. onCreate makes the list
 * fragment once. onViewCreated configures that fragment, adds it hidden, builds the tabs with the
 * schedule tab selected, then loads the channel if one is set. loadInternal also runs again on
 * auth changes. It refreshes the logo, the favorites button and the selection flow, then replaces
 * the schedule with a new fragment. channel, channelTimestamp and onChannelClickListener must be
 * set before the view is created to affect the first load.
 */
package tv.beltenia.app.channels.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow

import coil3.load

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.isInNightMode
import tv.beltenia.app.base.extensions.onTabSelected
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.ChannelsBehaviorParams
import tv.beltenia.app.databinding.FragmentChannelsPlayerDetailsBinding
import tv.beltenia.app.favorites.models.FavoritesTypes
import tv.beltenia.app.player.contracts.PlayerContainerContract.DetailsFragment

class ChannelsPlayerDetailsFragment : Fragment(), DetailsFragment {

    private var _binding: FragmentChannelsPlayerDetailsBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window, because _binding is null
     * there.
     */
    private val binding: FragmentChannelsPlayerDetailsBinding get() = _binding!!
    /**
     * Starts null, and the list receives it through filterNotNull, so the list gets no selection
     * until the first load. As a StateFlow it does not emit again when the same id is set twice in
     * a row.
     */
    private val channelSelectionFlow = MutableStateFlow<String?>(null)

    private lateinit var channelTabsFragment: ChannelTabsFragment
    /**
     * Null until the first loadInternal, so tab switches before then only toggle the list.
     */
    private var telecastsFragment: TelecastsFragment? = null

    var channel: Channel? = null
    /**
     * Passed unchanged to every schedule fragment that loadInternal creates.
     */
    var channelTimestamp: Int = -1
    var onChannelClickListener: ((Channel) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
        channelTabsFragment = ChannelTabsFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChannelsPlayerDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        channelTabsFragment.behaviorParams = ChannelsBehaviorParams(
            showTabsOutside = false,
            showChannelsAsOverlay = true,
            channelSelectionFlow = channelSelectionFlow.filterNotNull(),
            onChannelClickListener = onChannelClickListener
        )

        // Runs synchronously, so the list fragment is attached and hidden before the tab listener
        // or the loadInternal call below can touch it.
        childFragmentManager.commitNow {
            replace(R.id.detailsFragmentsPlaceholder, channelTabsFragment)
            hide(channelTabsFragment)
        }

        val channelsTab = binding.channelsPlayerTabLayout.newTab().apply { setText(R.string.channels) }
        val programTab = binding.channelsPlayerTabLayout.newTab().apply { setText(R.string.tv_telecasts) }
        binding.channelsPlayerTabLayout.apply {
            addTab(channelsTab, 0)
            // The listener is registered after this call, so this initial selection does not start
            // a transaction. The schedule tab starts selected to match the hidden list.
            addTab(programTab, 1, true)
            onTabSelected {
                childFragmentManager.commit {
                    setCustomAnimations(
                        android.R.animator.fade_in,
                        android.R.animator.fade_out
                    )
                    // With only two tabs, any tab other than channelsTab means the schedule.
                    if (channelsTab.isSelected) {
                        show(channelTabsFragment)
                        telecastsFragment?.also(::hide)
                    } else {
                        hide(channelTabsFragment)
                        telecastsFragment?.also(::show)
                    }
                }
            }
        }

        channel?.also(::loadInternal)
    }

    override fun onNetworkStateChanged(connected: Boolean) = Unit

    override fun onAuthStateChanged() {
        // Auth changes can arrive while no view exists, and loadInternal would then fail on
        // binding.
        if (view == null) return

        channel?.also(::loadInternal)
    }

    private fun loadInternal(channel: Channel) {
        channelTabsFragment.selectCategory(channel.category, null)

        // In night mode the dark logo is used, falling back to the normal logo when logoDark is
        // null.
        if (context?.isInNightMode() == true) {
            binding.channelLogoImageView.load(channel.logoDark ?: channel.logo)
        } else {
            binding.channelLogoImageView.load(channel.logo)
        }

        binding.favoritesView.apply {
            itemType = FavoritesTypes.CHANNEL
            itemId = channel.id
            tryInit()
        }
        channelSelectionFlow.value = channel.id

        val newTelecastsFragment = TelecastsFragment.create(
            channel = channel,
            date = TimeSynchronizer.today(),
            isFullSchedule = true,
            timestamp = channelTimestamp
        )
        // Each load removes the previous schedule and adds a new one for today's date, so only one
        // schedule stays in the placeholder.
        childFragmentManager.commit(allowStateLoss = true) {
            telecastsFragment?.also(::remove)
            add(R.id.detailsFragmentsPlaceholder, newTelecastsFragment, null)
            // The schedule stays hidden while the channel list is visible
            if (channelTabsFragment.isHidden) {
                setCustomAnimations(
                    android.R.animator.fade_in,
                    android.R.animator.fade_out
                )
            } else {
                hide(newTelecastsFragment)
            }
        }
        // Stored right away, although the commit runs later, so the next tab switch or load
        // targets the new fragment.
        telecastsFragment = newTelecastsFragment
    }
}
