/*
 * Builds a display label for a Profile; for service accounts it appends a Super User suffix
 * colored red.
 */
@file:JvmName("ProfileKt")

package tv.beltenia.app.auth.models

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import tv.beltenia.app.R

fun Profile.usernameWithSuperUser(context: Context): CharSequence {
    val username = this.username
    if (this.isService) {
        val fullText = "$username (Super User)"

        val spannable = SpannableString(fullText)
        // The span starts at username.length, so only the appended suffix, including its leading
        // space, is colored.
        spannable.setSpan(
            ForegroundColorSpan(context.getColor(R.color.red)),
            username.length,
            spannable.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spannable
    }
    return username
}
