// Stand-in for part of the RuStore review SDK (ru.rustore.sdk:review), which the registry does not serve.
package ru.vk.store.sdk.review.model

import android.os.Bundle

/** What the store returned for a review request; handed back unchanged to launch the flow. */
class ReviewInfo internal constructor(private val bundle: Bundle) {
    internal fun toBundle(): Bundle = Bundle(bundle)
}
