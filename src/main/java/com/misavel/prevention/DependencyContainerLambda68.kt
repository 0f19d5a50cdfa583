/*
 * With classId 0 it builds an ActivityManagerInfoProvider from an AppContext, the container's
 * alarmClock and the system activity service. Otherwise it opens a ChannelsPlayerFragment for a
 * Channel chosen in a LibraryFeedFragment. The types of first and second change with classId.
 */
package com.misavel.prevention

import android.app.ActivityManager
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment
import tv.beltenia.app.serials.fragments.LibraryFeedFragment

class DependencyContainerLambda68(
    val first: Any?,
    val classId: Int,
    val second: Any?,
) : () -> Any? {
    override
    operator fun invoke(): Any? {
        // classId selects which of the merged lambda bodies runs
        when (classId) {
            0 -> {
                val appContext = first as AppContext
                val alarmClock: AlarmClock = (second as DependencyContainer).alarmClock
                val systemService = AppContext.getContext().getSystemService("activity")
                // as? leaves activityManager null instead of throwing when the lookup does not
                // return an ActivityManager, and the provider is then built with that null.
                val activityManager = systemService as? ActivityManager
                return ActivityManagerInfoProvider(appContext, activityManager, alarmClock)
            }
            else -> {
                val fragment = first as LibraryFeedFragment
                val channel = second as Channel
                val mainActivity: MainActivity? = fragment.getMainActivity()
                if (mainActivity != null) {
                    // The start value is the current Unix time in whole seconds minus
                    // TimeSynchronizer.diff. For example, 1,000,000,500 ms becomes 1,000,000 s,
                    // and with a diff of 20 the player receives 999,980.
                    mainActivity.showPlayerFragment(
                        ChannelsPlayerFragment.create(
                            channel.id,
                            (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff
                        )
                    )
                }
                return Unit
            }
        }
    }
}
