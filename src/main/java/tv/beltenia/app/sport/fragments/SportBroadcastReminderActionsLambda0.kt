package tv.beltenia.app.sport.fragments

/**
 * No-op callback for callers with nothing to do after the action completes.
 */
class SportBroadcastReminderActionsLambda0 : () -> Unit {
    override fun invoke() {
    }
}
