// Stand-in for the RuStore SDK (ru.rustore.sdk:core), which the registry does not serve.
package ru.rustore.sdk.core.dialog

import android.app.AlertDialog
import android.content.Context

/** What an SDK dialog shows. */
interface RuStoreDialogState {
    val title: String
    val message: String
}

object RuStoreDialogProvider {

    /** Shows [state]; OK calls [positiveAction], Cancel or dismissing calls [negativeAction]. */
    fun <S : RuStoreDialogState> show(
        context: Context,
        state: S,
        positiveAction: (S) -> Unit,
        negativeAction: () -> Unit,
    ) {
        AlertDialog.Builder(context)
            .setTitle(state.title)
            .setMessage(state.message)
            .setPositiveButton(android.R.string.ok) { _, _ -> positiveAction(state) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> negativeAction() }
            .setOnCancelListener { negativeAction() }
            .show()
    }
}
