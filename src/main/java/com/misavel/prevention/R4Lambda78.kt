/*
 * classId 0 builds a ScreenShareManager from the ServiceContainer in first plus the system
 * DisplayManager; any other value handles choosing a Broadcast (first) on a SportHomeFragment
 * (second).
 */
package com.misavel.prevention

import android.content.Context
import android.hardware.display.DisplayManager
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.player.fragments.BroadcastsPlayerFragment
import tv.beltenia.app.sport.fragments.SportHomeFragment
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.models.toPlayerPreview

class R4Lambda78(
    val first: Any,
    val classId: Int,
    val second: Any,
) : () -> Any? {
    override fun invoke(): Any? = when (classId) {
        0 -> {
            val screenShareController = (first as ServiceContainer).run {
                // as? gives null rather than throwing if the display service is not a
                // DisplayManager, so the manager receives a nullable value.
                ScreenShareManager(
                    clock,
                    AppContext.context.getSystemService(
                        Context.DISPLAY_SERVICE,
                    ) as? DisplayManager,
                    alarmClock,
                    storage,
                    eventsCounterManager,
                    eventsManager,
                    configManager,
                    resultHandler,
                    eventCommonParametersManager,
                    preferencesManager
                )
            }
            screenShareController
        }

        else -> {
            val broadcast = first as Broadcast
            val f = second as SportHomeFragment
            // A null isPurchased counts as not purchased. Purchased broadcasts open the player
            // with the id and a preview built by toPlayerPreview; others go through the fragment's
            // openBroadcast instead of a fixed details screen.
            if (broadcast.isPurchased == true) {
                // No player opens when getMainActivity returns null.
                f.getMainActivity()
                    ?.showPlayerFragment(
                        BroadcastsPlayerFragment.create(
                            broadcast.id,
                            broadcast.toPlayerPreview(),
                        ),
                    )
            } else {
                f.openBroadcast(broadcast)
            }
            Unit
        }
    }
}
