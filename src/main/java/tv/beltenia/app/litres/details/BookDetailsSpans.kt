package tv.beltenia.app.litres.details

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt

/**
 * Appends [text] with every one of [spans] set over it.
 */
internal fun SpannableStringBuilder.span(text: CharSequence, vararg spans: Any): SpannableStringBuilder {
    val start = length
    append(text)
    spans.forEach { setSpan(it, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    return this
}

/**
 * A span that draws its text with a dotted underline in [color], marking a link.
 */
internal fun textDotted(text: CharSequence, color: Int): Any = DottedUnderlineSpan(color)

private class DottedUnderlineSpan(private val color: Int) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (fm != null) paint.getFontMetricsInt(fm)
        return paint.measureText(text ?: "", start, end).roundToInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val source = text ?: return
        canvas.drawText(source, start, end, x, y.toFloat(), paint)

        val strokeWidth = paint.textSize / 12f
        val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = this@DottedUnderlineSpan.color
            style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
            pathEffect = DashPathEffect(floatArrayOf(strokeWidth, strokeWidth * 2), 0f)
        }
        val lineY = y + paint.descent() / 2
        canvas.drawLine(x, lineY, x + paint.measureText(source, start, end), lineY, linePaint)
    }
}
