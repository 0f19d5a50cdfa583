/*
 * These functions send a sport channel or telecast tap to one of three screens: login, presale or
 * player, chosen by authorization and then by purchase state. Unauthorized users get LoginFragment
 * with a ChannelPlayer destination that carries the channel id and start timestamp, so playback
 * can follow the login. Timestamps are epoch seconds. openSportChannelPlayer checks only
 * authorization and skips the purchase check. Every navigation uses a safe call on
 * getMainActivity, so nothing happens when it returns null.
 */
package tv.beltenia.app.sport.fragments

import androidx.fragment.app.Fragment

import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.payment.fragments.PresaleFragment
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment
import tv.beltenia.app.sport.models.SportHomeChannel

fun Fragment.openSportChannel(item: SportHomeChannel, authManager: AuthManagerContract) {
    if (!authManager.isAuthorized()) {
        // A channel tap always resumes at the live position after login.
        getMainActivity()?.replaceFragment(
            LoginFragment.create(
                destination = AuthDestination.ChannelPlayer(
                    channelId = item.id,
                    timestamp = -1
                )
            )
        )
    } else if (item.isPurchased == false) {
        // Only an explicit false reaches presale; a null isPurchased goes on to the player.
        getMainActivity()?.replaceFragment(
            PresaleFragment.create(
                type = 1,
                id = item.id
            )
        )
    } else {
        getMainActivity()?.showPlayerFragment(
            ChannelsPlayerFragment.create(
                channelId = item.id
            )
        )
    }
}

fun Fragment.openSportChannelPlayer(channelId: String, startTimestamp: Int, authManager: AuthManagerContract) {
    if (!authManager.isAuthorized()) {
        getMainActivity()?.replaceFragment(
            LoginFragment.create(
                destination = AuthDestination.ChannelPlayer(
                    channelId = channelId,
                    timestamp = startTimestamp
                )
            )
        )
    } else {
        getMainActivity()?.showPlayerFragment(
            ChannelsPlayerFragment.create(
                channelId = channelId,
                timestamp = startTimestamp
            )
        )
    }
}

fun Fragment.openSportTelecast(item: DvrTelecast, authManager: AuthManagerContract) {
    // Example: with now at 1000 and endTimestamp at 1200 the telecast is live; once now reaches
    // 1200 it plays from startTimestamp.
    val isLive = (System.currentTimeMillis() / 1000).toInt() < item.endTimestamp
    // -1 starts live playback
    val startTimestamp = if (isLive) -1 else item.startTimestamp

    // The computed start goes through login, so the same position is used after signing in.
    if (!authManager.isAuthorized()) {
        getMainActivity()?.replaceFragment(
            LoginFragment.create(
                destination = AuthDestination.ChannelPlayer(
                    channelId = item.channelId,
                    timestamp = startTimestamp
                )
            )
        )
    } else if (!item.isPurchased()) {
        // Presale is opened for the telecast's channel with the same type value that
        // openSportChannel uses.
        getMainActivity()?.replaceFragment(
            PresaleFragment.create(
                type = 1,
                id = item.channelId
            )
        )
    } else {
        getMainActivity()?.showPlayerFragment(
            ChannelsPlayerFragment.create(
                channelId = item.channelId,
                timestamp = startTimestamp
            )
        )
    }
}
