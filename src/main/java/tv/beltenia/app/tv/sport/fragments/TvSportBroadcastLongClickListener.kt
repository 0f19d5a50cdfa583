/*
 * Turns a long press on a broadcast card into an actions popup, which is kept in the fragment's
 * tvActionsPopup. The popup's watch action opens the broadcast through the fragment with its auth
 * manager. Its details action replaces the current screen with a details fragment built from the
 * item's id, images and purchase flag.
 */
package tv.beltenia.app.tv.sport.fragments

import android.view.View

import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem

class TvSportBroadcastLongClickListener(
    private val fragment: TvSportFragment,
    private val data: Any?
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        // The cast throws if the stored data is null or is not a TvSportBroadcastItem.
        val data = data as TvSportBroadcastItem
        fragment.tvActionsPopup = createTvSportBroadcastActions(
            parentView = view,
            item = data,
            onWatch = {
                fragment.openTvSportBroadcast(data, fragment.authManager)
            },
            onDetails = {
                fragment.activity?.replaceFragment(
                    TvBroadcastDetailsFragment.create(
                        broadcastId = data.broadcast.id,
                        eventTabletImage = data.eventTabletImage,
                        eventCardSmallImage = data.eventCardSmallImage,
                        isPurchased = data.isPurchased
                    )
                )
            }
        )
        // Returning true consumes the press, so no ordinary click follows it.
        return true
    }
}
