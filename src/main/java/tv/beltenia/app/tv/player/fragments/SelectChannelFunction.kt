/*
 * Adapts a channel position callback to the fragment's channel selection method.
 */
package tv.beltenia.app.tv.player.fragments

internal class SelectChannelFunction(
    val fragment: PlayerProgrammeFragment
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        fragment.selectChannel(position)
    }
}
