/*
 * Removes the reminder for the telecast this details fragment currently shows.
 */
package tv.beltenia.app.channels.fragments

class TelecastDetailsFragmentLambda16(private val fragment: TelecastDetailsFragment):Function0<Unit> {
    override fun invoke() {
        fragment.presenter.removeReminder(fragment.telecastId)
    }

}
