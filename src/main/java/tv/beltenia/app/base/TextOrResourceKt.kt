/*
 * Resolves either kind of value to a String, passing the stored arguments to Context.getString for
 * resource ids.
 */
@file:JvmName("TextOrResourceKt")

package tv.beltenia.app.base

import android.content.Context

fun TextOrResource.getString(context: Context): String {
    return when (this) {
        is TextOrResource.Text -> {
            text
        }

        is TextOrResource.Resource -> {
            context.getString(id, *args)
        }
    }
}
