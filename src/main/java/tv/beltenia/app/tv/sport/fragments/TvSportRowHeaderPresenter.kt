/*
 * Restyles a row header after the base presenter has bound its text. Text without a newline
 * becomes one bold 21dp line in the primary color. Otherwise the part before the first newline
 * becomes a 14dp subtitle in the secondary color, and the rest becomes a bold 21dp title in the
 * primary color. The two lines get 8dp of extra spacing.
 */
package tv.beltenia.app.tv.sport.fragments

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderPresenter

import com.google.android.material.color.MaterialColors

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.getColorCompat

class TvSportRowHeaderPresenter : RowHeaderPresenter() {
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // The base bind sets the header text first. The styling below reads that text back, so
        // this call must come first.
        super.onBindViewHolder(viewHolder, item)
        val view = viewHolder.view
        val textView = view.findViewById<TextView>(R.id.row_header)
        val value = textView.text.toString()
        // For "Group A\nFinal", breakIndex is 7. The subtitle spans cover 0 to 7 and the title
        // spans cover 8 to the end, so the newline itself stays unstyled.
        val breakIndex = value.indexOf('\n')
        // The theme attribute takes priority, and the resource color is used only if the attribute
        // cannot be resolved.
        val primaryColor = textView.getColorCompat(R.color.tv_primary_text).let {
            MaterialColors.getColor(
                textView.context,
                R.attr.tv_primary_text_color,
                it
            )
        }
        if (breakIndex < 0) {
            val spannable = SpannableString(value).apply {
                // The true flag makes 21 a dp size rather than pixels.
                setSpan(
                    AbsoluteSizeSpan(21, true),
                    0,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(primaryColor),
                    0,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            textView.text = spannable
            // Line spacing is reset because a reused view may still carry the 8dp spacing from an
            // earlier two-line header.
            textView.setLineSpacing(0f, 1f)
            return
        }
        val titleStartIndex = breakIndex + 1
        val secondaryColor = textView.getColorCompat(R.color.tv_secondary_text).let {
            MaterialColors.getColor(
                textView.context,
                R.attr.tv_secondary_text_color,
                it
            )
        }
        val spannable = SpannableString(value).apply {
            setSpan(
                AbsoluteSizeSpan(14, true),
                0,
                breakIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(secondaryColor),
                0,
                breakIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                AbsoluteSizeSpan(21, true),
                titleStartIndex,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(primaryColor),
                titleStartIndex,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                StyleSpan(Typeface.BOLD),
                titleStartIndex,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        textView.text = spannable
        // Adds 8dp between the subtitle line and the title line.
        textView.setLineSpacing(view.context.dip(8).toFloat(), 1f)
    }
}
