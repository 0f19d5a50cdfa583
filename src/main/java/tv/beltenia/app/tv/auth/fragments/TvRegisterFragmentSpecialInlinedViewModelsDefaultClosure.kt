package tv.beltenia.app.tv.auth.fragments

/**
 * Supplies the fragment itself as the view model owner.
 */
class TvRegisterFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: TvRegisterFragment) : () -> Any? {
    override fun invoke(): Any {
        // The owner is this fragment, so view models are scoped to its lifetime.
        return fragment
    }
}
