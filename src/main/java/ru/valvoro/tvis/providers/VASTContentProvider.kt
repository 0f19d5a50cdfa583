package ru.valvoro.tvis.providers

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.w3c.dom.Node
import ru.valvoro.tvis.interfaces.AdContentProvider
import ru.valvoro.tvis.models.VAST
import ru.valvoro.tvis.views.VASTHolderView

class VASTContentProvider(
    val node: Node,
    val context: Context,
) : AdContentProvider<VASTHolderView> {
    /**
     * Created on first use, so adView and getMeta share one VASTHolderView instance for this
     * provider.
     */
    private val view: VASTHolderView by lazy {
        VASTHolderView(context)
    }

    override fun adView(): VASTHolderView = view

    // Returns the pending parse of the VAST node without awaiting it
    override suspend fun getData() = coroutineScope {
        // coroutineScope still waits for this child before returning, so the caller gets an
        // already finished Deferred.
        async {
            VAST.createFromXml(node)
        }
    }

    // Meta is read from the view on the main thread; the caller awaits the result
    override suspend fun getMeta() = coroutineScope {
        async(Dispatchers.Main) { view.getMeta() }
    }
}
