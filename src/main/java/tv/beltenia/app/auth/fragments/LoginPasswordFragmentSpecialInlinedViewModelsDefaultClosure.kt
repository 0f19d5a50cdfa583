/*
 * Supplies the login fragment itself as the owner for view-model lookup.
 */
package tv.beltenia.app.auth.fragments

class LoginPasswordFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: LoginPasswordFragment) :
    () -> LoginPasswordFragment {

    override fun invoke() = fragment
}
