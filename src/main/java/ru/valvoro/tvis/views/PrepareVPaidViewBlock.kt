/*
 * Creates a VPaidView from the holder view's context, registers the holder as a weakly held
 * multicast delegate, and prepares it with the model only when settings exist.
 */
package ru.valvoro.tvis.views

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope

import ru.valvoro.tvis.models.VPaidModel

internal class PrepareVPaidViewBlock(
    private val view: VASTHolderView,
    private val vpaidModel: VPaidModel,
) : suspend CoroutineScope.() -> VPaidView {
    override suspend fun invoke(scope: CoroutineScope): VPaidView {
        val context = view.context
        return VPaidView(context).apply {
            // The weak reference keeps the holder from being pinned in memory by this ad view.
            multicast.weakDelegates.add(WeakReference(view))
            view.settings?.let {
                prepare(vpaidModel, it)
            }
        }
    }
}
