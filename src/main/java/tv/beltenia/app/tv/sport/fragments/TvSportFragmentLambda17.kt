/*
 * Two-argument callback that passes a broadcast id and a nullable favourite flag to
 * openTvSportBroadcast, adding the fragment's authManager.
 */
package tv.beltenia.app.tv.sport.fragments

class TvSportFragmentLambda17(
    private val fragment: TvSportFragment,
) : kotlin.jvm.functions.Function2<String, Boolean?, kotlin.Unit> {
    override fun invoke(broadcastId: String, isFavorite: Boolean?) {
        fragment.openTvSportBroadcast(broadcastId, isFavorite, fragment.authManager)
    }
}
