/*
 * Returns the same player programme fragment on every call, as an owner producer.
 */
package tv.beltenia.app.tv.player.fragments

class FragmentOwnerProducer(
    private val fragment: PlayerProgrammeFragment
) : () -> PlayerProgrammeFragment {
    override fun invoke(): PlayerProgrammeFragment {
        return fragment
    }
}
