/*
 * Four branches are keyed by classId. With 0 it builds an InputCheck from seven container
 * services. With 1 it wraps a Coil Decoder.Factory in a one-element list. With 2 it hands back the
 * captured Ktor ByteReadChannel unchanged. Any other value finds the description EditText of the
 * first action in a TvRegisterFragment.
 */
package com.misavel.prevention

import android.widget.EditText
import androidx.leanback.app.GuidedStepSupportFragment
import coil3.decode.Decoder
import io.ktor.utils.io.ByteReadChannel
import tv.beltenia.app.tv.auth.fragments.TvRegisterFragment

class DependencyContainerLambda71(
    val classId: Int,
    val captured: Any?,
) : () -> Any? {
    override
    operator fun invoke(): Any? {
        // classId selects which of the merged lambda bodies runs
        return when (classId) {
            0 -> {
                val container = captured as DependencyContainer
                InputCheck(
                    container.inputSource, container.eventsCounterManager, container.eventsManager,
                    container.configManager, container.resultHandler, container.eventCommonParametersManager,
                    container.preferencesManager
                )
            }
            1 -> listOf(captured as Decoder.Factory)
            2 -> captured as ByteReadChannel
            else -> {
                val fragment: GuidedStepSupportFragment = captured as TvRegisterFragment
                // The result is null when action 0 has no item view or that view lacks the
                // description id, because of the ?. chain and findViewById.
                fragment.getActionItemView(0)
                    ?.findViewById<EditText>(tv.beltenia.app.R.id.guidedactions_item_description)
            }
        }
    }
}
