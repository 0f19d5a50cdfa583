package tv.beltenia.app.tv.home

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import tv.beltenia.app.analytics.YandexMetrica
import tv.beltenia.app.tv.base.fragments.TvWebViewFragment
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.dvr.fragments.DvrFeedFragment
import tv.beltenia.app.tv.main.fragments.MainFragment
import tv.beltenia.app.tv.payment.fragments.SubscriptionDetailsFragment
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment
import tv.beltenia.app.tv.radio.RadioPlayerFragment
import tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment
import tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment
import tv.beltenia.app.tv.serials.fragments.SerialsFilterResultsFragment
import tv.beltenia.app.tv.sport.fragments.TvBroadcastDetailsFragment
import tv.beltenia.app.tv.sport.fragments.TvHighlightPlayerFragment

/**
 * Base of the TV activities that open deep links: the screens are fragments shown in the
 * activity's content view, the tabs live in [MainFragment].
 */
abstract class TvMvpActivity : FragmentActivity() {

    companion object {

        /**
         * Opens the screen of [deeplink]. A tab link selects the tab of the [MainFragment] at the
         * bottom of the back stack; other links open their screen over the current one.
         */
        fun handleDeeplink(activity: FragmentActivity, deeplink: Deeplink) {
            when (deeplink) {
                is Deeplink.Home -> showTab(activity, MainFragment.TAB_HOME)
                is Deeplink.Channels -> showTab(activity, MainFragment.TAB_CHANNELS)
                is Deeplink.Channel -> activity.replaceFragment(
                    ChannelPlayerFragment.create(deeplink.sDate, deeplink.channelId, deeplink.category)
                )
                is Deeplink.Dvr -> {
                    if (deeplink.channelId == null) {
                        showTab(activity, MainFragment.TAB_DVR)
                    } else {
                        activity.replaceFragment(DvrFeedFragment.create(deeplink.channelId, true))
                    }
                }
                is Deeplink.Broadcasts, is Deeplink.Highlights -> showTab(activity, MainFragment.TAB_SPORT)
                is Deeplink.Broadcast -> activity.replaceFragment(
                    TvBroadcastDetailsFragment.create(deeplink.broadcastId, null, null, null)
                )
                is Deeplink.Highlight -> activity.replaceFragment(
                    TvHighlightPlayerFragment.create(deeplink.highlightId, null, null)
                )
                is Deeplink.Movies -> showTab(activity, MainFragment.TAB_MOVIES)
                is Deeplink.Serials -> showTab(activity, MainFragment.TAB_SERIALS)
                is Deeplink.Serial -> activity.replaceFragment(SerialDetailsFragment.create(deeplink.serialId))
                is Deeplink.Kids -> {
                    if (deeplink.serialId == null) {
                        showTab(activity, MainFragment.TAB_KIDS)
                    } else {
                        activity.replaceFragment(SerialDetailsFragment.create(deeplink.serialId))
                    }
                }
                is Deeplink.Library -> activity.replaceFragment(
                    LibraryFeedFragment.create(deeplink.libraryId, deeplink.name, true)
                )
                is Deeplink.FilterResults -> activity.replaceFragment(
                    SerialsFilterResultsFragment.create(deeplink.filter, deeplink.name)
                )
                is Deeplink.Radio -> showTab(activity, MainFragment.TAB_RADIO)
                is Deeplink.RadioPlayer -> activity.replaceFragment(
                    RadioPlayerFragment.create(
                        radioStationId = deeplink.radioStationId,
                        // Links with a station come from search results; without one nothing is started
                        radioPlaybackSource = YandexMetrica.RadioPlaybackSource.SEARCH,
                        resumeIfSameStation = true,
                    )
                )
                is Deeplink.Settings -> showTab(activity, MainFragment.TAB_SETTINGS)
                is Deeplink.SubscriptionDetails -> activity.replaceFragment(
                    SubscriptionDetailsFragment.create(deeplink.type, deeplink.subscriptionId, false)
                )
                is Deeplink.Site -> activity.replaceFragment(TvWebViewFragment.create(deeplink.deeplink))
                is Deeplink.Unknown -> Unit
            }
        }

        /**
         * Parses [deeplink] with [DeeplinkParser] and opens it.
         */
        fun handleDeeplink(activity: FragmentActivity, deeplink: String?) {
            handleDeeplink(activity, DeeplinkParser.parseDeeplink(deeplink))
        }

        private fun showTab(activity: FragmentActivity, tabId: String) {
            val fragmentManager = activity.supportFragmentManager
            // The tabs are the first screen: everything above it is closed
            if (fragmentManager.backStackEntryCount > 0) {
                fragmentManager.popBackStackImmediate(
                    fragmentManager.getBackStackEntryAt(0).id,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
            val mainFragment = fragmentManager.findFragmentById(android.R.id.content) as? MainFragment
            if (mainFragment == null) {
                activity.replaceFragment(MainFragment(), addToBackStack = false)
                fragmentManager.executePendingTransactions()
            }
            (fragmentManager.findFragmentById(android.R.id.content) as? MainFragment)?.selectTab(tabId)
        }
    }
}
