/*
 * A Runnable whose classId chooses its action: 0 calls the target as a function, any other value
 * restores focus in the settings fragment.
 */
package tv.beltenia.app.player

import tv.beltenia.app.tv.settings.fragments.SettingsFragment

private class ValvoroPlayerRunnable(
    private val classId: Int,
    private val target: Any
) : Runnable {

    override fun run() {
        when (classId) {
            0 -> {
                (target as () -> Any?).invoke()
                return
            }

            else -> {
                val fragment = target as SettingsFragment
                // Only a resumed fragment takes focus; otherwise the pending flags stay set.
                if (fragment.isResumed) {
                    fragment.containerList.requestFocus()
                    fragment.pendingRequestFocus = false
                    fragment.pendingFocusedItemId = null
                }
                return
            }
        }
    }
}
