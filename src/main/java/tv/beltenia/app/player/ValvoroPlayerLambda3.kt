/*
 * Wraps a ValvoroPlayer as a no-argument function that returns its current playWhenReady value.
 */
package tv.beltenia.app.player

class ValvoroPlayerLambda3(
    private val player: ValvoroPlayer,
) : Function0<Any?> {
    override fun invoke(): Any = player.playWhenReady
}
