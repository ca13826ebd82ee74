/*
 * Draws a semicircular gauge made of three layers. The top layer is an outer ring of 29 tick marks
 * whose leading ticks turn pink as current rises. Inside the ticks is an orange-to-teal gradient
 * arc, and below that a filled half-disc that fades from white to teal. The centre sits at half
 * the width and four fifths of the height, and onMeasure and onSizeChanged both recompute it.
 * onDraw reuses one Paint and one RectF, so it resets style, stroke width and shader before each
 * layer.
 */
package com.selviro.ysframework.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.i56s.assetslib.R
import kotlin.math.cos
import kotlin.math.sin

class HalfCircleScaleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var centerX = 0f
    private var centerY = 0f
    private val paint: Paint by lazy {
        Paint().apply {
            color = Color.RED
            style = Paint.Style.FILL
            isAntiAlias = true
            strokeWidth = 3f
            strokeCap = Paint.Cap.ROUND
            textSize = if (isInEditMode) 100f else resources.getDimension(R.dimen.dp_18)//设置文字大小
        }
    }
    private val textBounds = Rect()
    private val ovalRect = RectF()

    /**
     * Read as a 0 to 100 value and multiplied by 1.8 into degrees, so the default 57.51 lights
     * every tick up to 103.5°, which is the first 17 ticks. Setting it triggers a redraw.
     */
    var current: Float = 57.51f
        set(value) {
            field = value
            invalidate()
        }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w / 2.0f
        // Dividing by 1.25 places the flat edge of the half circle at 80% of the view height.
        centerY = h / 1.25f
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        centerX = MeasureSpec.getSize(widthMeasureSpec) / 2.0f
        centerY = MeasureSpec.getSize(heightMeasureSpec) / 1.25f

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Taking 90% of the smaller of centerX and centerY keeps the upper half circle inside both
        // the width and the space above the centre.
        val radius = centerX.coerceAtMost(centerY) * 0.9f

        paint.style = Paint.Style.FILL
        paint.strokeWidth = 3f
        // Clears the gradient left over from the previous frame's last layer, so the ticks draw in
        // plain colours.
        paint.shader = null

        /*---------------------------测站栏显示----------------*/
        for (i in 1 until 30) {
            val angle = 6 * i
            // Subtracting 180 maps tick angles 6°..174° to -174°..-6°, and the negative sine puts
            // every tick in the top half, running left to right.
            val radians = Math.toRadians((angle - 180.00F).toDouble()).toFloat()
            val startX =
                centerX + radius * cos(radians)
            val startY =
                centerY + radius * sin(radians)
            // Each tick runs 20 px inward from the radius.
            val stopX = centerX + (radius - 20) * cos(radians)
            val stopY = centerY + (radius - 20) * sin(radians)
            paint.color = if (angle <= (current * 1.8f)) Color.parseColor("#FF8D9C") else Color.WHITE
            canvas.drawLine(startX, startY, stopX, stopY, paint)
        }

        /*--------------------------刻度栏显示---------------*/
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 20f
        // This arc is inset 40 px from the tick ring and stroked 20 px wide, so it sits just
        // inside the ticks.
        ovalRect.set(
            centerX - radius + 40f,
            centerY - radius + 40f,
            centerX + radius - 40f,
            centerY + radius - 40f
        )
        paint.shader = LinearGradient(
            ovalRect.left,
            centerY,
            ovalRect.right,
            centerY,
            intArrayOf(Color.parseColor("#ff7f00"), Color.parseColor("#51B2C2")),
            null,
            Shader.TileMode.CLAMP
        )
        // Starting at 0° and sweeping -180° traces the upper half counter-clockwise. useCenter is
        // false, so the stroke is an open arc.
        canvas.drawArc(ovalRect, 0F, -180F, false, paint)

        /*-----------------------------------------------白色块----------------------*/
        ovalRect.set(
            centerX - radius + 60f,
            centerY - radius + 60f,
            centerX + radius - 60f,
            centerY + radius - 40f
        )
        paint.style = Paint.Style.FILL
        paint.shader = LinearGradient(
            centerX,
            centerY - radius ,
            centerX,
            centerY  ,
            intArrayOf(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"),Color.parseColor("#51B2C2")),
            null,
            Shader.TileMode.CLAMP
        )
        // The oval is inset 60 px at the sides and top but only 40 px at the bottom, which puts
        // its centre 10 px below centerY. The filled half-ellipse therefore overlaps the gradient
        // arc's baseline slightly.
        canvas.drawArc(ovalRect, 0F, -180F, false, paint)
    }

}
