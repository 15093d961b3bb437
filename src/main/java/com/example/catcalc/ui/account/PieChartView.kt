/*
 * Custom view that draws a pie chart of labelled amounts. setData replaces the map and calls
 * invalidate. The next onDraw sums the values and draws one slice and one percentage label per
 * entry, in the map's iteration order.
 */
package com.example.catcalc.ui.account

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class PieChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var data: Map<String, Double> = emptyMap()
    private val colors = listOf(
        Color.rgb(255, 122, 72), Color.rgb(76, 175, 80), Color.rgb(66, 133, 244), Color.rgb(255, 193, 7),
        Color.rgb(156, 39, 176), Color.rgb(0, 188, 212), Color.rgb(233, 30, 99), Color.rgb(121, 85, 72)
    )

    fun setData(newData: Map<String, Double>) {
        data = newData
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val total = data.values.sum()
        // An empty map sums to 0, so nothing is drawn; a negative total is skipped the same way.
        if (total <= 0.0) return

        val padding = 60f
        // The 60 px padding leaves room for labels set 30 px outside the circle. For example, a
        // 400×300 view gets radius 150 − 60 = 90.
        val radius = min(width, height) / 2f - padding
        val cx = width / 2f
        val cy = height / 2f
        val oval = RectF(cx - radius, cy - radius, cx + radius, cy + radius)

        // 每个分类一块扇形，从12点方向顺时针排列，标签画在扇形中线外侧
        var startAngle = -90f
        paint.textSize = 24f
        paint.textAlign = Paint.Align.CENTER
        // Amounts 30 and 10 (total 40) sweep 270° and 90° and are labelled 75% and 25%. Because
        // %.0f rounds, three equal parts each show 33%.
        data.entries.forEachIndexed { index, (label, amount) ->
            val sweep = (amount / total * 360).toFloat()
            paint.style = Paint.Style.FILL
            // Eight colours cycle, so a ninth entry reuses the first.
            paint.color = colors[index % colors.size]
            canvas.drawArc(oval, startAngle, sweep, true, paint)

            val mid = Math.toRadians((startAngle + sweep / 2).toDouble())
            val labelX = cx + (radius + 30) * cos(mid).toFloat()
            val labelY = cy + (radius + 30) * sin(mid).toFloat()
            paint.color = Color.DKGRAY
            canvas.drawText("$label ${String.format("%.0f%%", amount / total * 100)}", labelX, labelY, paint)
            startAngle += sweep
        }
    }
}
