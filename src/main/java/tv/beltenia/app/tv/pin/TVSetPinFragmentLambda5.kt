/*
 * Runnable that picks one of two actions by classId: 0 calls notifyActionChanged(1) on a
 * TVSetPinFragment, and any other value handles the launch intent of a MainActivity.
 */
package tv.beltenia.app.tv.pin

import timber.log.Timber
import tv.beltenia.app.main.activities.MainActivity

class TVSetPinFragmentLambda5(
    private val classId: Int,
    private val value: Any
) : Runnable {

    override fun run() {
        when (classId) {
            0 -> (value as TVSetPinFragment).notifyActionChanged(1)

            else -> (value as MainActivity).run {
                deeplinkManager.process(intent)
                val pushIdManager = this.pushIdManager
                val pushId = intent.getStringExtra("PUSH_ID_KEY")
                // A missing PUSH_ID_KEY extra is only logged, after the deeplink step has already
                // run.
                if (pushId == null) {
                    Timber.d("trySendPushId do nothing, pushId is null")
                } else {
                    pushIdManager.trySendPushId(pushId)
                }
            }
        }
    }
}
