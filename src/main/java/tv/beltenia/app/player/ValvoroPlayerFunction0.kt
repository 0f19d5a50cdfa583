/*
 * Runs one of two actions chosen by classId: 0 returns the player's playWhenReady, any other value
 * loads the trailers fragment.
 */
package tv.beltenia.app.player

import tv.beltenia.app.serials.fragments.TrailersPlayerDetailsFragment

private class ValvoroPlayerFunction0(
    private val classId: Int,
    private val target: Any
) : () -> Any? {

    override fun invoke(): Any? =
        when (classId) {
            0 -> (target as ValvoroPlayer).playWhenReady
            else -> {
                (target as TrailersPlayerDetailsFragment).run {
                    loadInternal(true)
                }
                // Returned so each case yields a value.
                Unit
            }
        }
}
