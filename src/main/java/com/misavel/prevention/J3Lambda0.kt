package com.misavel.prevention

import android.media.RingtoneManager
import android.view.ViewConfiguration
import tv.beltenia.app.auth.presenters.LoginPresenter
import tv.beltenia.app.main.activities.MainActivity

/**
 * Shared function object; [classId] selects which of the merged bodies runs on [target].
 */
class J3Lambda0(val classId: Int, val target: Any?) : () -> Any? {

    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                val contextProvider = (target as RingtoneTitleProvider).contextProvider
                // Title of the default ringtone, or null when it cannot be loaded
                val ringtone = runCatching {
                    RingtoneManager.getRingtone(ContextProvider.getContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
                }.getOrNull()
                return ringtone?.getTitle(ContextProvider.getContext())
            }
            1 -> {
                (target as LoginPresenter).view?.showInvalidInput()
                // Unit keeps a non-null result for this branch, unlike branch 0, which can return
                // null.
                return Unit
            }
            else -> {
                // Every classId other than 0 and 1 lands here, so a mismatched target fails the
                // cast with ClassCastException.
                val activity = target as MainActivity
                // Touch slop comes back in pixels, already scaled for the activity's display
                // density.
                return ViewConfiguration.get(activity).scaledTouchSlop
            }
        }
    }
}
