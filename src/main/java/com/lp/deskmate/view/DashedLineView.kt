/*
 * Draws one horizontal dashed line across the view's full width, using a paint whose colour,
 * 2-pixel stroke and 10-on/10-off dash pattern are set once at construction.
 */
package com.lp.deskmate.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.lp.deskmate.R

class DashedLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    private val paint: Paint = Paint()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the height centres the line vertically; for example, a view 20 px high draws at y =
        // 10.
        canvas.drawLine(0f, height / 2f, width.toFloat(), height / 2f, paint)
    }

    //todo 这里可以自定义属性，颜色，长短等
    init {
        paint.color =context.getColor(R.color.color_d6dadd)
        paint.strokeWidth = 2f
        paint.pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
    }
}
