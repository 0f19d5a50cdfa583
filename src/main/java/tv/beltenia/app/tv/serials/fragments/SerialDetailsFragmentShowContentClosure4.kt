/*
 * Diff rules for the actor row: an actor is matched across updates by id, and its card is rebound
 * when equals finds any difference.
 */
package tv.beltenia.app.tv.serials.fragments

import androidx.leanback.widget.DiffCallback
import tv.beltenia.app.serials.models.Actor

class SerialDetailsFragmentShowContentClosure4 : DiffCallback<Actor>() {

    override fun areItemsTheSame(oldItem: Actor, newItem: Actor): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Actor, newItem: Actor): Boolean =
        oldItem == newItem
}
