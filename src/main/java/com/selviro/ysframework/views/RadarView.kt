/*
 * Draws a radar chart entirely in onDraw from the list given to setList, which copies the values
 * and requests a redraw. polygon rebuilds one shared Path for each grid ring and then for the
 * value shape. x, y and angle place point i at an even share of a full turn, starting straight up.
 */
package com.selviro.ysframework.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.selviro.ysframework.R
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Radar (spider) chart: one axis per value, starting at the top and going clockwise, with the
 * values drawn as a filled polygon over five grid rings. Values are scores out of 100; a larger
 * value widens the scale to fit.
 */
class RadarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val list = mutableListOf<Float>()

    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
        color = Color.parseColor("#DDDDDD")
    }
    private val areaPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.common_accent_color)
        alpha = 0x66
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = ContextCompat.getColor(context, R.color.common_accent_color)
    }
    private val path = Path()

    fun setList(list: List<Float>) {
        this.list.clear()
        this.list.addAll(list)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = list.size
        // Fewer than three values cannot form a polygon, so nothing is drawn, not even the grid.
        if (count < 3) return
        val cx = width / 2f
        val cy = height / 2f
        // The radius is 90% of half the smaller padded side; a 400x300 view with no padding gives
        // 135. The centre is the whole view's centre, not the padded area's.
        val radius = min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom) / 2f * 0.9f
        // The scale is 100 unless a value is larger. For 50, 80 and 120 the scale is 120, so 120
        // touches the outer ring and 50 sits at about 42% of the radius. max() cannot meet an
        // empty list here because of the check above.
        val max = maxOf(100f, list.max())

        // grid rings and axes
        for (ring in 1..5) {
            // Ring k of 5 has radius k/5 of the full radius, so the rings sit at 20% steps.
            polygon(cx, cy, count) { radius * ring / 5 }
            canvas.drawPath(path, gridPaint)
        }
        for (i in 0 until count) {
            canvas.drawLine(cx, cy, x(cx, i, count, radius), y(cy, i, count, radius), gridPaint)
        }

        // values
        polygon(cx, cy, count) { i -> radius * list[i].coerceIn(0f, max) / max }
        // The path now holds the value shape, with each value clamped to 0..max, so negatives fall
        // on the centre. The translucent fill is drawn first so the outline stays on top.
        canvas.drawPath(path, areaPaint)
        canvas.drawPath(path, linePaint)
    }

    /**
     * r supplies each index's radius, so one routine serves both the equal-radius rings and the
     * per-value shape; each call overwrites the shared path.
     */
    private fun polygon(cx: Float, cy: Float, count: Int, r: (Int) -> Float) {
        path.reset()
        for (i in 0 until count) {
            val px = x(cx, i, count, r(i))
            val py = y(cy, i, count, r(i))
            if (i == 0) path.moveTo(px, py) else path.lineTo(px, py)
        }
        path.close()
    }

    /**
     * Starting at -90° puts index 0 straight up, because screen y grows downward, and rising
     * angles run clockwise. With 4 values the angles are -90°, 0°, 90° and 180°: top, right,
     * bottom, left.
     */
    private fun angle(i: Int, count: Int) = Math.toRadians(-90.0 + 360.0 * i / count)
    private fun x(cx: Float, i: Int, count: Int, r: Float) = cx + r * cos(angle(i, count)).toFloat()
    private fun y(cy: Float, i: Int, count: Int, r: Float) = cy + r * sin(angle(i, count)).toFloat()
}
