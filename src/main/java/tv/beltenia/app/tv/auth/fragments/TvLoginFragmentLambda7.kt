/*
 * Finds the description EditText inside the first guided action's view, returning null when that
 * view is absent.
 */
package tv.beltenia.app.tv.auth.fragments

class TvLoginFragmentLambda7(private val fragment: tv.beltenia.app.tv.auth.fragments.TvLoginFragment) : Function0<android.widget.EditText?> {
    override fun invoke() = fragment.getActionItemView(0)?.run{ findViewById<android.widget.EditText>(tv.beltenia.app.R.id.guidedactions_item_description) }
}
