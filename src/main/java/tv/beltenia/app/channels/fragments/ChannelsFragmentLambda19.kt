/*
 * Click listener that dispatches on classId: id 0 closes a channel promo and records its id in
 * preferences, while any other id forwards the click to an actor view holder's callback.
 */
package tv.beltenia.app.channels.fragments

import android.view.View
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.serials.adapters.ActorsAdapter
import tv.beltenia.app.serials.models.Actor

class ChannelsFragmentLambda19(
    private val first: Any,
    private val classId: Int,
    private val second: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (classId) {
            0 -> {
                // Id 0 needs a ChannelsFragment and a Channel.Response.Promo; any other pairing
                // throws ClassCastException.
                val fragment = this.first as ChannelsFragment
                val promo = this.second as Channel.Response.Promo
                fragment.preferences.putString("closed_channel_promo_id", promo.promoId)
                // This throws if the binding is null, so the click must arrive while the
                // fragment's view exists.
                fragment._binding!!.promoLayout.gone()
            }

            else -> {
                val holder = this.first as ActorsAdapter.ActorViewHolder
                val actor = this.second as Actor
                holder.onClickListener.invoke(actor)
            }
        }
    }
}
