/*
 * Wraps the fragment's submitDate in a no-argument function value for callers.
 */
package tv.beltenia.app.tv.sport.fragments

internal class TvSportDatePickerDialogFragmentCreateDayColumnClosure2(
    private val fragment: TvSportDatePickerDialogFragment,
) : () -> Unit {
    override fun invoke() = fragment.submitDate()
}
