/*
 * Function object that runs the fragment's ensureBackground whenever it is invoked.
 */
package tv.beltenia.app.radio.details

internal class EnsureBackgroundAction(private val fragment: RadioPlayerDialogFragment) : () -> Unit {
    override fun invoke() = fragment.ensureBackground()
}
