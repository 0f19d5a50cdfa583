/*
 * Click listener whose requestCode decides the roles of its fields. Code 0 reads receiver as the
 * telecast and item as the details fragment, then opens the channel player. Any other code passes
 * a trailer to its view holder's click callback.
 */
package tv.beltenia.app.channels.fragments

import android.view.View
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.channels.models.TelecastDetails
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment
import tv.beltenia.app.serials.adapters.TrailersAdapter
import tv.beltenia.app.serials.models.Trailer

class TelecastDetailsFragmentLambda9(
    private val receiver: Any, private val requestCode: Int, private val item: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (requestCode) {
            0 -> {
                val details = receiver as TelecastDetails
                val fragment = item as TelecastDetailsFragment
                // Only the end time is checked, in seconds: with end 2000, now 1500 yields -1, as
                // does any time before the start, while now 2500 yields startTimestamp.
                with(fragment) {
                    // -1 plays live while the telecast has not ended yet
                    val time = if ((System.currentTimeMillis() / 1000).toInt() < details.endTimestamp) {
                        -1
                    } else {
                        details.startTimestamp
                    }
                    // The details screen is popped before the player is shown; the player gets the
                    // fragment's channelId, not the telecast's.
                    parentFragmentManager.popBackStack()
                    getMainActivity()?.showPlayerFragment(
                        ChannelsPlayerFragment.create(channelId = channelId, timestamp = time)
                    )
                }
            }

            else -> {
                val holder = receiver as TrailersAdapter.TrailerViewHolder
                val trailer = item as Trailer
                holder.onClickListener.invoke(trailer)
            }
        }
    }
}
