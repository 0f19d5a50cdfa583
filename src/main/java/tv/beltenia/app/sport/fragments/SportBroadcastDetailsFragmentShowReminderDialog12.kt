/*
 * Bound function reference used as the sheet's remove handler. The receiver passed to the
 * constructor must be the fragment, because invoke casts it back.
 */
package tv.beltenia.app.sport.fragments

import kotlin.jvm.internal.FunctionReferenceImpl


class SportBroadcastDetailsFragmentShowReminderDialog12(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    override fun invoke() {
        val fragment = this.receiver as SportBroadcastDetailsFragment
        // The fragment's own repository and broadcastId are passed in, so whichever broadcast the
        // fragment shows is the one removed.
        fragment.removeSportBroadcastReminder(
            fragment.remindersRepository,
            fragment.broadcastId
        )
    }
}
