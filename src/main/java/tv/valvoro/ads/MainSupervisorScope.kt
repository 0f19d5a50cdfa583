/*
 * Coroutine scope on the main dispatcher where one child's failure doesn't cancel its siblings.
 */
package tv.valvoro.ads

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class MainSupervisorScope : CoroutineScope {
    /**
     * Each instance owns a separate SupervisorJob.
     */
    override val coroutineContext: CoroutineContext =
        Dispatchers.Main + SupervisorJob()
}
