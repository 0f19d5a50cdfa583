/*
 * Packs four unrelated callbacks into one no-argument function, choosing the branch by classId and
 * casting target to the type that branch needs. A classId that does not match target's real type
 * throws ClassCastException only when invoked. Branch 0 pauses the player, while branches 1 and 2
 * force reloads.
 */
package tv.beltenia.app.player

import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.dvr.presenters.DvrSubcategoryPresenter
import tv.beltenia.app.serials.views.SerialPlayerOverlayView
import tv.beltenia.app.tv.dvr.fragments.DvrGridFragment
import tv.beltenia.app.tv.sport.fragments.TvSportFragment

class ValvoroPlayerLambda4(
    private val classId: Int,
    private val target: Any,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                val player = target as ValvoroPlayer
                // The flag is cleared before pausing, so listeners and later reads see the paused
                // state.
                player.playWhenReady = false
                player.valvoroPlayer?.pause()
                player.playbackStateListener?.invoke(false)
            }
            1 -> (target as SerialPlayerOverlayView).loadInternal(true)
            2 -> {
                val fragment = target as DvrGridFragment
                val presenter = fragment.presenter as DvrSubcategoryPresenter
                presenter.load(fragment.selectedCategoryId, true)
            }
            else -> {
                val fragment = target as TvSportFragment
                // This guard makes repeated invocations, or invocations after the view is
                // destroyed, do nothing.
                if (fragment.view != null && fragment.isInitialBroadcastLoading) {
                    fragment.isInitialBroadcastLoading = false
                    fragment.pendingDateFocusDate = null
                    fragment.containerList.visible()
                    fragment.loadingStateView.setLoading(false)
                    fragment.notifyParentRowSelected(false)
                }
            }
        }
        return Unit
    }
}
