/*
 * Result callback that ignores key and bundle and calls finishSuccessfully, unlike the listeners
 * that call finishWithResult.
 */
package tv.beltenia.app.tv.auth.fragments

class YandexLoginResultListener(private val fragment: tv.beltenia.app.tv.auth.fragments.TvLoginFragment) : Function2<String, android.os.Bundle, Unit> {
    override fun invoke(requestKey: String, result: android.os.Bundle) = fragment.finishSuccessfully()
}
