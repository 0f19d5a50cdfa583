/*
 * Shows one channel's telecast schedule as date tabs in a ViewPager2 under a collapsing toolbar
 * tinted with the channel's color, and sends telecast taps to the player or to a presale screen.
 * The channel comes from the arguments bundle that create fills, and the delegate reads it lazily.
 * The selected date is the shared state: the page-change callback writes it, onSaveInstanceState
 * stores it and onCreate restores it. onViewCreated builds the adapter and attaches the tab
 * mediator, then onResume refills the adapter for today and jumps to the stored date's page.
 */
package tv.beltenia.app.channels.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator

import javax.inject.Inject

import kotlin.reflect.KProperty

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.extensions.BundleExtractorDelegate
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.utils.ColorParser
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.channels.adapters.TelecastTabsAdapter
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.databinding.FragmentTelecastTabsBinding
import tv.beltenia.app.payment.fragments.PresaleFragment
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment

class TelecastTabsFragment : Fragment() {

    companion object {

        /**
         * The key "CHANNEL_EXTRA" must match the one the channel delegate reads, or the delegate
         * cannot find the channel.
         */
        fun create(channel: Channel) = TelecastTabsFragment().apply {
            arguments = bundleOf("CHANNEL_EXTRA" to channel)
        }
    }

    @Inject
    lateinit var authManager: AuthManagerContract

    @Inject
    lateinit var yandexMetrica: YandexMetricaContract

    private var _binding: FragmentTelecastTabsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!
    /**
     * Throws ClassCastException when the argument has another type, and the final cast also throws
     * when it is missing, so a fragment not built through create fails in onCreate on first
     * access.
     */
    private val channel: Channel by BundleExtractorDelegate { thisRef: Fragment, _: KProperty<*> ->
        val value = thisRef.arguments?.get("CHANNEL_EXTRA")
        if (value != null && value !is Channel) {
            throw ClassCastException("Property for CHANNEL_EXTRA has different class type")
        }
        value as Channel
    }
    private lateinit var pagerAdapter: TelecastTabsAdapter
    private lateinit var tabLayoutMediator: TabLayoutMediator
    private lateinit var date: String

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this, "name" to channel.name)

        // On recreation the last viewed date is restored; otherwise the pager starts at today from
        // TimeSynchronizer.
        if (savedInstanceState != null && savedInstanceState.containsKey("DATE_EXTRA")) {
            date = savedInstanceState.getString("DATE_EXTRA")!!
        } else {
            date = TimeSynchronizer.today()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTelecastTabsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Detaching unlinks the tab layout from the old pager so the next view can attach a new
        // mediator.
        tabLayoutMediator.detach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the date needs saving, because the channel is rebuilt from the arguments.
        outState.putString("DATE_EXTRA", date)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        binding.toolbar.title = channel.name
        binding.toolbar.inflateMenu(R.menu.telecasts)
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.liveMenuItem -> {
                    // Passes the Channel object and -1, unlike the telecast taps below, which pass
                    // the channel id and a start time.
                    getMainActivity()?.showPlayerFragment(ChannelsPlayerFragment.create(channel, -1))
                    true
                }
                else -> false
            }
        }

        // Falls back to gray when the color can't be parsed; the same color goes to both scrims
        // and the app bar, so the collapsed and expanded states match.
        val colorInt = ColorParser.parse(channel.backgroundColor, Color.GRAY)

        binding.collapsingToolbarLayout.setContentScrimColor(colorInt)
        binding.collapsingToolbarLayout.setStatusBarScrimColor(colorInt)
        binding.appBarLayout.setBackgroundColor(colorInt)

        pagerAdapter = TelecastTabsAdapter(this, channel).also {
            it.onTelecastClickListener = { telecast ->
                // Only recorded telecasts or ones that have not ended yet can be opened
                if (telecast.hasDvr || (System.currentTimeMillis() / 1000).toInt() < telecast.endTime) {
                    if (channel.isPurchased) {
                        getMainActivity()?.showPlayerFragment(ChannelsPlayerFragment.create(channel.id, telecast.startTime))
                    } else {
                        // Unpurchased channels open PresaleFragment with 1 and the channel id
                        // instead of starting playback.
                        getMainActivity()?.replaceFragment(PresaleFragment.create(1, channel.id))
                    }
                }
            }
        }
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps date in step with the visible page for onSaveInstanceState and onResume.
                date = pagerAdapter.getDate(position)
            }
        })

        // The true argument makes tabs rebuild when the adapter's data changes, such as after
        // populate in onResume.
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager, true) { tab, position ->
            tab.text = pagerAdapter.getLabel(position)
        }
        tabLayoutMediator.attach()
    }

    override fun onResume() {
        super.onResume()
        // Refilling on every resume moves the tab set forward if the day changed while paused; the
        // stored date is then mapped back to its position.
        pagerAdapter.populate(TimeSynchronizer.today())
        val position = pagerAdapter.getPosition(date)
        binding.viewPager.setCurrentItem(position, false)
    }
}
