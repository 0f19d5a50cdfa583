/*
 * classId 0 builds a ProcessListController from the ServiceContainer held in second; any other
 * value opens the telecast details screen for a DvrTelecast in second, from the SportHomeFragment
 * in first.
 */
package com.misavel.prevention

import android.app.ActivityManager
import android.content.Context
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.channels.fragments.TelecastDetailsFragment
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.sport.fragments.SportHomeFragment

class R4Lambda74(
    val first: Any,
    val classId: Int,
    val second: Any,
) : () -> Any? {
    override fun invoke(): Any? = when (classId) {
        0 -> {
            val processListManager = (second as ServiceContainer).run {
                // The safe cast as? yields null instead of throwing when the service is not an
                // ActivityManager, so the controller receives a nullable manager.
                ProcessListController(
                    AppContext.context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager,
                    eventsCounterManager,
                    eventsManager,
                    configManager,
                    resultHandler,
                    eventCommonParametersManager,
                    preferencesManager
                )
            }
            processListManager
        }

        else -> {
            val f = first as SportHomeFragment
            val telecast = second as DvrTelecast
            // The details screen gets the channel id, channel name and telecast id; nothing opens
            // if the main activity is null.
            f.getMainActivity()?.replaceFragment(
                TelecastDetailsFragment.create(telecast.channelId, telecast.channelName, telecast.id)
            )
            Unit
        }
    }
}
