/*
 * Picks by classId: 0 builds a RootDetector, and any other value opens a highlighted sport
 * broadcast from a SportHomeFragment. The fields swap roles between branches: in branch 0, first
 * is the AppContext and second the ServiceContainer, while otherwise first is the broadcast and
 * second the fragment.
 */
package com.misavel.prevention

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.player.fragments.BroadcastsPlayerFragment
import tv.beltenia.app.sport.fragments.SportBroadcastDetailsFragment
import tv.beltenia.app.sport.fragments.SportHomeFragment
import tv.beltenia.app.sport.models.SportHomeHighlightBroadcast

class R4Lambda70(
    val first: Any,
    val classId: Int,
    val second: Any,
) : () -> Any? {
    override fun invoke(): Any? = when (classId) {
        0 -> {
            val uuidDetector = (second as ServiceContainer).run {
                RootDetector(
                    first as AppContext,
                    emulatorDetector.value as CommandRunner
                )
            }
            uuidDetector
        }

        else -> {
            val broadcast = first as SportHomeHighlightBroadcast
            val f = second as SportHomeFragment
            // Comparing with true treats a null isPurchased as not purchased; purchased broadcasts
            // go straight to the player, others to the details screen.
            if (broadcast.isPurchased == true) {
                // getMainActivity may return null, in which case nothing is opened.
                f.getMainActivity()
                    ?.showPlayerFragment(
                        BroadcastsPlayerFragment.create(broadcast.id),
                    )
            } else {
                f.getMainActivity()
                    ?.replaceFragment(
                        SportBroadcastDetailsFragment.create(broadcast.id),
                    )
            }
            Unit
        }
    }
}
