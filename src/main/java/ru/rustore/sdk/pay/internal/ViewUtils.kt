/*
 * View helpers: one inflates a layout against a parent without attaching it, and one sets a span
 * after removing an identical earlier span.
 */
package ru.rustore.sdk.pay.internal

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

fun ViewGroup.inflate(
    @LayoutRes layoutId: Int
): View {
    // Passing this as root with attachToRoot false gives the view the parent's layout params, but
    // the caller must still add it.
    return LayoutInflater.from(context).inflate(
        /* resource = */ layoutId,
        /* root = */ this,
        /* attachToRoot = */ false,
    )
}

internal fun SpannableStringBuilder.addOrReplaceSpan(
    span: Any,
    start: Int,
    end: Int
) {
    // Only same-class spans covering exactly start to end with exclusive-exclusive flags are
    // removed, so repeated calls for one range never stack duplicates.
    for (existingSpan in getSpans(start, end, span::class.java)) {
        if (getSpanStart(existingSpan) == start &&
            getSpanEnd(existingSpan) == end &&
            getSpanFlags(existingSpan) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        ) {
            removeSpan(existingSpan)
        }
    }
    setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
