/*
 * Deferred factory: i equal to 0 yields a new RowHolder.Item, and any other value yields an
 * ArrayObjectAdapter that presents items through BaseRowPresenter(4).
 */
package com.misavel.prevention

import androidx.leanback.widget.ArrayObjectAdapter
import tv.beltenia.app.tv.base.itempresenters.BaseRowPresenter

class ServiceContainerLambda98(private val i: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (i) {
            0 -> return RowHolder.Item()
        }
        return ArrayObjectAdapter(BaseRowPresenter(4))
    }
}
