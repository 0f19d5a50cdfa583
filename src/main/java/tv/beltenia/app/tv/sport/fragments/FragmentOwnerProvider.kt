/*
 * Producer that always returns the given highlight player fragment, typed as Any.
 */
package tv.beltenia.app.tv.sport.fragments

internal class FragmentOwnerProvider(
    private val fragment: TvHighlightPlayerFragment
) : () -> Any {
    override fun invoke(): Any = fragment
}
