/*
 * Wraps the fragment's openTvSportBroadcast as a (broadcast id, highlight flag) callback and adds
 * the fragment's authManager to each call.
 */
package tv.beltenia.app.tv.sport.fragments

class TvSportHomeFragmentOpenBroadcastAction(private val fragment: TvSportHomeFragment) :
    (String, Boolean?) -> Unit {
    override fun invoke(broadcastId: String, isHighlight: Boolean?) {
        fragment.openTvSportBroadcast(broadcastId, isHighlight, fragment.authManager)
    }
}
