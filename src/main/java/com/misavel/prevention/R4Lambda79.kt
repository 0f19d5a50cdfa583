/*
 * classId 0 wraps the app's private "kfp.pref" SharedPreferences in a SharedPreferencesSettings;
 * any other value reads the OPEN_DETAILS_ON_SUCCESS_EXTRA flag from a
 * PaymentLoadingDialogFragment's arguments.
 */
package com.misavel.prevention

import android.content.Context
import com.russhwolf.settings.SharedPreferencesSettings
import tv.beltenia.app.payment.fragments.PaymentLoadingDialogFragment

class R4Lambda79(
    val classId: Int,
    val first: Any,
) : () -> Any? {
    /**
     * In the non-zero branch, requireArguments throws if the fragment has no arguments, and a
     * missing key yields false.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> {
            // A new wrapper is made on each call; MODE_PRIVATE limits the file to this app.
            SharedPreferencesSettings(
                AppContext.context.getSharedPreferences(
                    "kfp.pref",
                    Context.MODE_PRIVATE,
                ),
            )
        }

        else -> {
            (first as PaymentLoadingDialogFragment).requireArguments()
                .getBoolean("OPEN_DETAILS_ON_SUCCESS_EXTRA", false)
        }
    }
}
