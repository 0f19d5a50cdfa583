package tv.beltenia.app.radio.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import kotlin.math.sin

/**
 * The animated bars drawn over the station that is playing. It animates only while shown.
 */
class RadioPlayWavesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt() }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom
        if (contentWidth <= 0 || contentHeight <= 0) return
        val barWidth = contentWidth / (BAR_COUNT * 2f - 1f)
        val time = SystemClock.uptimeMillis() / PERIOD_MS
        for (i in 0 until BAR_COUNT) {
            // Each bar moves with its own phase, between a fifth and the full height.
            val level = 0.6f + 0.4f * sin(time * Math.PI * 2 + i * 1.7).toFloat()
            val barHeight = contentHeight * (0.2f + 0.8f * level.coerceIn(0f, 1f))
            val left = paddingLeft + i * barWidth * 2
            val bottom = (paddingTop + contentHeight).toFloat()
            canvas.drawRect(left, bottom - barHeight, left + barWidth, bottom, paint)
        }
        if (isShown) postInvalidateOnAnimation()
    }

    private companion object {
        const val BAR_COUNT = 3
        const val PERIOD_MS = 900.0
    }
}
