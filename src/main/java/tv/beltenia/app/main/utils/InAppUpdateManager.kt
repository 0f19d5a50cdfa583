/*
 * Tracks in-app update progress: the install state listener moves the state to READY_FOR_INSTALL
 * once Play reports a downloaded update, and it publishes that state on stateFlow, which starts at
 * IDLE.
 */
package tv.beltenia.app.main.utils

import android.content.Context
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus
import kotlinx.coroutines.flow.MutableStateFlow
import tv.beltenia.app.base.PreferencesContract

class InAppUpdateManager(
    context: Context,
    val preferences: PreferencesContract
) {
    private val installStateListener = { state: InstallState ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // The check stops repeated DOWNLOADED callbacks from setting the state again.
            if (this.state != UpdateState.READY_FOR_INSTALL) {
                this.state = UpdateState.READY_FOR_INSTALL
                stateFlow.value = this.state
            }
        }
    }

    val stateFlow = MutableStateFlow(UpdateState.IDLE)

    var state = UpdateState.IDLE
}
