/*
 * Exposes a nullable view that is both an Android View and an AdView, plus suspend getters for
 * data and metadata.
 */
package ru.valvoro.interfaces

import android.view.View

interface AdContentProvider<T> where T : View, T : AdView {
    fun adView(): T?
    suspend fun getData(): Any?
    suspend fun getMeta(): Any
}
