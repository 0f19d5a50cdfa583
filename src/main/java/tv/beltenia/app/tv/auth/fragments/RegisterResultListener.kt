/*
 * Reacts to any delivered result by calling finishWithResult on the held login fragment, ignoring
 * both arguments.
 */
package tv.beltenia.app.tv.auth.fragments

class RegisterResultListener(private val fragment: tv.beltenia.app.tv.auth.fragments.TvLoginFragment) : Function2<String, android.os.Bundle, Unit> {
    override fun invoke(requestKey: String, result: android.os.Bundle) = fragment.finishWithResult()
}
