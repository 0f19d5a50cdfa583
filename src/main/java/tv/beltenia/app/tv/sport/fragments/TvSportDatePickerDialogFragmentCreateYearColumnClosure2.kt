/*
 * Holds only the fragment and forwards each invocation to its submitDate.
 */
package tv.beltenia.app.tv.sport.fragments

internal class TvSportDatePickerDialogFragmentCreateYearColumnClosure2(
    private val fragment: TvSportDatePickerDialogFragment,
) : () -> Unit {
    override fun invoke() = fragment.submitDate()
}
