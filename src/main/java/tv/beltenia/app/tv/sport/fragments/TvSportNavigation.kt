/*
 * Extension functions that take the user from sport screens to the matching destination fragment
 * by replacing the activity's fragment. The openers that check authorization send unauthorized
 * users to login with the intended destination, and content known to be unpurchased to the presale
 * screen; everything else goes to a player. A broadcast whose start time is still ahead goes to
 * its details screen instead. closeTvSportPlayers removes the run of sport players from the top of
 * the back stack in one pop.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.tv.auth.fragments.TvAuthDestination
import tv.beltenia.app.tv.auth.fragments.TvLoginFragment
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.payment.fragments.PresaleFragment
import tv.beltenia.app.tv.player.fragments.BasePlayerFragment
import tv.beltenia.app.tv.player.fragments.BroadcastPlayerFragment
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment
import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem

fun Fragment.openTvSportChannel(
    channelId: String,
    isPurchased: Boolean?,
    authManager: AuthManagerContract
) {
    if (authManager.isAuthorized()) {
        // Only an explicit false goes to presale; a null purchase state is treated as playable.
        if (isPurchased == false) {
            activity?.replaceFragment(
                PresaleFragment.create(1, channelId),
                false
            )
        } else {
            activity?.replaceFragment(
                ChannelPlayerFragment.create(channelId = channelId, telecastId = null),
                false
            )
        }
    } else {
        // The login destination carries -1 as its start time, the same value used for a telecast
        // that has not ended.
        activity?.replaceFragment(
            TvLoginFragment.create(TvAuthDestination.ChannelPlayer(channelId, null, -1)),
            false
        )
    }
}

fun Fragment.openTvSportTelecast(item: DvrTelecast, authManager: AuthManagerContract) {
    // Uses local epoch seconds: with endTimestamp 1000, now 900 gives -1, while now 1100 gives
    // startTimestamp.
    val startTime = if ((System.currentTimeMillis() / 1000).toInt() < item.endTimestamp) {
        -1
    } else {
        item.startTimestamp
    }
    if (authManager.isAuthorized()) {
        // Here the purchase state is not nullable, so anything not purchased goes to presale.
        if (!item.isPurchased()) {
            activity?.replaceFragment(
                PresaleFragment.create(1, item.channelId),
                false
            )
        } else {
            activity?.replaceFragment(
                ChannelPlayerFragment.create(
                    telecastStartAt = startTime,
                    channelId = item.channelId,
                    telecastId = null
                ),
                false
            )
        }
    } else {
        activity?.replaceFragment(
            TvLoginFragment.create(
                TvAuthDestination.ChannelPlayer(item.channelId, null, startTime)
            ),
            false
        )
    }
}

/**
 * Opens details without an authorization check, passing the item's images and purchase state
 * along.
 */
fun Fragment.openTvSportBroadcastDetails(item: TvSportBroadcastItem) {
    activity?.replaceFragment(
        TvBroadcastDetailsFragment.create(
            item.broadcast.id,
            item.eventTabletImage,
            item.eventCardSmallImage,
            item.isPurchased
        ),
        false
    )
}

fun Fragment.openTvSportBroadcast(
    item: TvSportBroadcastItem,
    authManager: AuthManagerContract
) {
    // Now is taken as local seconds minus TimeSynchronizer.diff; with local 1000 and diff 10, a
    // start of 995 is after 990, so details open instead of playback.
    if (item.broadcast.startTime > (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff) {
        openTvSportBroadcastDetails(item)
        return
    }
    openTvSportBroadcast(item.broadcast.id, item.isPurchased, authManager)
}

fun Fragment.openTvSportBroadcast(
    broadcastId: String,
    isPurchased: Boolean?,
    authManager: AuthManagerContract
) {
    if (authManager.isAuthorized()) {
        if (isPurchased == false) {
            activity?.replaceFragment(
                PresaleFragment.create(2, broadcastId),
                false
            )
        } else {
            activity?.replaceFragment(
                BroadcastPlayerFragment.create(broadcastId),
                false
            )
        }
    } else {
        activity?.replaceFragment(
            TvLoginFragment.create(TvAuthDestination.BroadcastPlayer(broadcastId)),
            false
        )
    }
}

fun BasePlayerFragment.closeTvSportPlayers(): Boolean {
    val fragmentManager = parentFragmentManager
    // Popping after state is saved would throw IllegalStateException, so the function returns
    // false without popping.
    if (fragmentManager.isStateSaved) {
        return false
    }

    // Find the deepest entry of the run of sport player entries on top of the back stack
    var popTargetId: Int? = null
    // With the stack [Home, BroadcastPlayerFragment, TvHighlightPlayerFragment], the walk ends at
    // the BroadcastPlayerFragment entry and stops at Home.
    for (entryIndex in fragmentManager.backStackEntryCount - 1 downTo 0) {
        val entry = fragmentManager.getBackStackEntryAt(entryIndex)
        if (entry.name in TV_SPORT_PLAYER_TAGS) {
            popTargetId = entry.id
        } else {
            break
        }
    }

    val target = popTargetId
    if (target != null) {
        // The inclusive flag pops the entries above the target and the target entry itself.
        fragmentManager.popBackStack(target, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    } else {
        // With no sport player on top, only the top entry is popped.
        fragmentManager.popBackStack()
    }
    return true
}

private val TV_SPORT_PLAYER_TAGS = setOf(
    "BroadcastPlayerFragment",
    "TvHighlightPlayerFragment"
)
