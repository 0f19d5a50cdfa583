/*
 * A click on a show-more item logs the category opening through the metrics contract, then passes
 * the category to an optional callback.
 */
package tv.beltenia.app.dvr.adapters

import android.view.View
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.dvr.models.DvrCategory

class ShowMoreClickListener(
    private val contract: YandexMetricaContract,
    private val pm: DvrTelecastsAdapter.ShowMorePM,
    private val lambda: ((DvrCategory) -> Unit)?
) : View.OnClickListener {
    override fun onClick(v: View) {
        pm.category.run {
            // Logging comes first and runs even when lambda is null.
            contract.dvrOpenCategory(name, false)
            lambda?.invoke(this)
        }
    }
}
