/*
 * Detaches the holder view from its parent when that parent is a ViewGroup.
 */
package ru.valvoro.tvis

import android.view.ViewGroup
import ru.valvoro.tvis.views.VASTHolderView

private fun removeViewFromParent(view: VASTHolderView): Unit? = view.parent
    ?.let { it as? ViewGroup }
    ?.run { removeView(view) }
