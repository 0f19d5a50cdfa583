/*
 * Small context, view and fragment helpers for resources, unit conversion, dates, toasts and
 * bundles. The view, holder and fragment variants resolve a Context and then call the Context
 * versions.
 */
package tv.beltenia.app.base.extensions

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import java.util.GregorianCalendar

fun Context.dimen(resId: Int): Int = resources.getDimensionPixelSize(resId)

fun Context.getColorCompat(@ColorRes colorRes: Int) = ContextCompat.getColor(this, colorRes)

fun Context.getDrawableCompat(@DrawableRes drawableRes: Int) = ContextCompat.getDrawable(this, drawableRes)

fun Fragment.getColorCompat(@ColorRes colorRes: Int) = requireContext().getColorCompat(colorRes)

fun RecyclerView.ViewHolder.getColorCompat(@ColorRes colorRes: Int) = itemView.context.getColorCompat(colorRes)

fun View.getColorCompat(@ColorRes colorRes: Int) = context.getColorCompat(colorRes)

fun RecyclerView.ViewHolder.getDrawableCompat(@DrawableRes drawableRes: Int) = itemView.context.getDrawableCompat(drawableRes)

fun View.getDrawableCompat(@DrawableRes drawableRes: Int) = context.getDrawableCompat(drawableRes)

/**
 * True only when the night bits of uiMode equal UI_MODE_NIGHT_YES.
 */
fun Context.isInNightMode() = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

fun Context.dipF(dp: Int) = dp * resources.displayMetrics.density

/**
 * Truncates the value: at density 2.625, 3 dp gives 7.875 and this returns 7, while dpToPx returns
 * 8.
 */
fun Context.dip(dp: Int) = dipF(dp).toInt()

fun Context.getSelectableItemBackgroundDrawable(): Drawable? {
    val value = TypedValue()
    // With resolveRefs true, nested theme references are followed, so resourceId names the
    // drawable itself.
    theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
    return getDrawable(value.resourceId)
}

/**
 * Compares only day of year and year, so different times on the same calendar day match; each
 * calendar reads its fields in its own time zone.
 */
fun GregorianCalendar.isSameDate(date: Calendar) = get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR) && get(Calendar.YEAR) == date.get(Calendar.YEAR)

/**
 * Maps only the empty string to null; blank text such as a single space is kept.
 */
fun String.orNullIfEmpty() = if (isEmpty()) null else this

/**
 * Rounded to the nearest pixel, unlike [dip].
 */
fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun Context.showToast(@StringRes textRes: Int) = Toast.makeText(this, textRes, Toast.LENGTH_SHORT).show()

fun Context.showToast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
