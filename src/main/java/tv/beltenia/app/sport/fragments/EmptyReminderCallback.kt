/*
 * A function object that can be passed wherever a no-argument callback is expected, and does
 * nothing when called.
 */
package tv.beltenia.app.sport.fragments

class EmptyReminderCallback : () -> Unit {
    /**
     * The body is empty, so calling it has no effect.
     */
    override fun invoke() {
    }
}
