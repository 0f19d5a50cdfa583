/*
 * Exposes the fragment's submitDate as a no-argument function holding no other state.
 */
package tv.beltenia.app.tv.sport.fragments

internal class TvSportDatePickerDialogFragmentCreateMonthColumnClosure2(
    private val fragment: TvSportDatePickerDialogFragment,
) : () -> Unit {
    override fun invoke() = fragment.submitDate()
}
