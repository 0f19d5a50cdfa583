/*
 * Base DeeplinkListener that routes every navigation target to handleStub, which runs
 * onStubHandlerListener if one is set. Subclasses override only the targets they support, and
 * every other target falls through to that single callback. All arguments of the fallen-through
 * calls, such as IDs, queries and the site URI, are dropped.
 */
package tv.beltenia.app.main.utils

import android.net.Uri

abstract class SimpleDeeplinkListener : DeeplinkListener {

    /**
     * While this is null, every target that is not overridden does nothing.
     */
    var onStubHandlerListener: (() -> Unit)? = null

    fun handleStub() {
        onStubHandlerListener?.invoke()
    }

    override fun showHome() = handleStub()

    override fun showHighlights() = handleStub()

    override fun showHighlight(highlightId: String) = handleStub()

    override fun showBroadcasts() = handleStub()

    override fun showSerials() = handleStub()

    override fun showMovies() = handleStub()

    override fun showChannels() = handleStub()

    override fun showChannels(categoryId: String, channelId: String?) = handleStub()

    override fun showKids() = handleStub()

    override fun showFilterResults(filterQuery: String, name: String) = handleStub()

    override fun showLitres() = handleStub()

    override fun showLitresFilterResults(filtersQuery: String, category: String?) = handleStub()

    override fun showLibrary(libraryId: String, category: String?) = handleStub()

    override fun showPurchasedBroadcasts() = handleStub()

    override fun showSubscriptions() = handleStub()

    override fun showSubscriptionDetails(itemType: String, itemId: String) = handleStub()

    override fun showDvr(dvrId: String?) = handleStub()

    override fun showRadio() = handleStub()

    override fun showSettings() = handleStub()

    /**
     * External site links also fall back to the stub unless a subclass overrides this.
     */
    override fun openSite(uri: Uri) = handleStub()
}
