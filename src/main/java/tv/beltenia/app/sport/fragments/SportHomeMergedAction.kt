/*
 * One function object does two unrelated jobs, chosen by classId, with both arguments held as Any
 * and cast only when invoked. With classId 0, first is a Broadcast and second is the fragment: a
 * purchased broadcast plays with a preview, any other opens through the fragment, and Unit is
 * returned. With any other classId, first is a Context and second is a playback controls view, and
 * the result is a red dot drawable sized for the live marker, or null.
 */
package tv.beltenia.app.sport.fragments

import android.content.Context

import tv.beltenia.app.R
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.player.fragments.BroadcastsPlayerFragment
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.models.toPlayerPreview
import tv.beltenia.app.tv.player.views.TvBottomPlaybackControlsView

@Suppress("unused") internal class SportHomeMergedAction(private val first: Any, private val classId: Int, private val second: Any) : () -> Any? {
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                // These casts throw ClassCastException if the arguments do not match classId 0.
                val broadcast = first as Broadcast
                val fragment = second as SportHomeFragment
                // A null isPurchased goes to openBroadcast, the same as false.
                if (broadcast.isPurchased == true) {
                    fragment.getMainActivity()?.showPlayerFragment(
                        BroadcastsPlayerFragment.create(
                            broadcastId = broadcast.id,
                            preview = broadcast.toPlayerPreview(),
                        ),
                    )
                } else {
                    fragment.openBroadcast(broadcast)
                }
                return Unit
            }
            else -> {
                val context = first as Context
                val view = second as TvBottomPlaybackControlsView
                // mutate() gives this drawable its own state, so changes to it do not spread to
                // other drawables loaded from the same resource.
                val drawable = context.getDrawable(R.drawable.dot_red)?.mutate()
                if (drawable != null) {
                    // The bounds form a square whose side is the live-dot dimension in pixels; for
                    // example, 12 px gives bounds 0, 0, 12, 12.
                    val size = view.resources.getDimensionPixelSize(R.dimen.tv_player_live_dot_size)
                    drawable.setBounds(0, 0, size, size)
                }
                return drawable
            }
        }
    }
}
