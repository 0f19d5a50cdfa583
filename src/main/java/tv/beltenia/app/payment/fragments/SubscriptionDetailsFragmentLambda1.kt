/*
 * Turns a tapped collection item into an in-app deep link and opens it through MainActivity,
 * choosing the link form from the item's type string.
 */
package tv.beltenia.app.payment.fragments

import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.payment.models.SubscriptionDetails

class SubscriptionDetailsFragmentLambda1(private val fragment: SubscriptionDetailsFragment) :
    (String, SubscriptionDetails.CollectionItem) -> Unit {
    override fun invoke(type: String, content: SubscriptionDetails.CollectionItem) {
        // Only "channels" and "amediateka" have their own link forms; every other type falls to
        // the series form with the movies pack, so type "x" with id 5 opens the series link for id
        // 5.
        val deeplink = when (type) {
            "channels" -> "https://media-app.example/deeplink/tv?channel=${content.id}"
            "amediateka" -> "https://media-app.example/deeplink/amediateka?id=${content.id}"
            else -> "https://media-app.example/deeplink/series?id=${content.id}&pack=movies"
        }
        MainActivity.startActivity(fragment.requireContext(), deeplink)
    }
}
