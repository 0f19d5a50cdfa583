/*
 * Forwards a telecast click, given a telecast id and position, to the DvrTelecastsAdapter held as
 * the receiver. It logs a player-open event first, but only when the adapter's metrica settings
 * are enabled.
 */
package tv.beltenia.app.dvr.adapters

import kotlin.jvm.internal.FunctionReferenceImpl

class DvrTelecastsAdapterOnBindViewHolderClosure(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<String, Int, Unit> {
    override fun invoke(id: String, index: Int) {
        val adapter = this.receiver as DvrTelecastsAdapter
        adapter.metricaSettings.let { settings ->
            if (settings.isEnabled) {
                // The collection, genre and feed flag come from the adapter's current settings, so
                // the event reflects whatever those settings hold at click time.
                adapter.yandexMetrica.dvrOpenPlayer(settings.collectionName, settings.genreName, id, settings.isFromFeed)
            }
        }
        adapter.onTelecastClickListener?.invoke(id, index)
    }
}
