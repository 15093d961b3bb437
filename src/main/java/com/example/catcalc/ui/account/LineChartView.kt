/*
 * Plots labelled values as an orange line with dots, value labels, three y-axis ticks and thinned
 * x labels. setData swaps the list and invalidates, and onDraw recomputes every coordinate from
 * the current size. One Paint is reused, with its color, width, style and alignment reset before
 * each kind of drawing.
 */
package com.example.catcalc.ui.account

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class LineChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Each pair is an x-axis label and its value, drawn in list order.
     */
    private var data: List<Pair<String, Double>> = emptyList()

    fun setData(newData: List<Pair<String, Double>>) {
        data = newData
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (data.isEmpty()) return

        val width = width.toFloat()
        val height = height.toFloat()
        val padding = 60f
        // This is the spacing between neighboring points inside a 60px margin: for width 720 and 5
        // points it is 600 / 4 = 150, giving x at 60, 210, ..., 660.
        val itemWidth = if (data.size > 1) (width - 2 * padding) / (data.size - 1) else (width - 2 * padding) / 2

        // 找出最大值
        val maxAmount = data.maxOf { it.second }.let { if (it == 0.0) 1.0 else it }

        // 绘制坐标轴
        paint.color = Color.BLACK
        paint.strokeWidth = 2f
        paint.textSize = 24f
        
        // X轴
        val xAxisY = height - padding
        canvas.drawLine(padding, xAxisY, width - padding, xAxisY, paint)
        
        // Y轴
        val yAxisX = padding
        canvas.drawLine(yAxisX, padding, yAxisX, xAxisY, paint)
        
        // Y轴刻度
        paint.textAlign = Paint.Align.RIGHT
        canvas.drawText("0", yAxisX - 10, xAxisY, paint)
        // The middle tick sits halfway up the plot and reads half the maximum, which is replaced
        // by 1 when the maximum is zero.
        canvas.drawText(String.format("%.0f", maxAmount/2), yAxisX - 10, xAxisY - (height - 2*padding)/2, paint)
        canvas.drawText(String.format("%.0f", maxAmount), yAxisX - 10, padding + 10, paint)

        // 绘制折线
        paint.color = Color.rgb(255, 152, 0) // 橙色
        paint.strokeWidth = 5f
        paint.style = Paint.Style.STROKE
        
        if (data.size > 1) {
            // drawLines reads four floats per segment, so 5 points give 4 segments in 16 slots.
            val segments = FloatArray((data.size-1) * 4) // 每段需要4个值(x1,y1,x2,y2)
            for (i in 0 until data.size - 1) {
                val x1 = padding + i * itemWidth
                // With height 520 the plot spans 400px, so a value of half the maximum sits 200px
                // above the axis.
                val y1 = (xAxisY - (data[i].second / maxAmount * (height - 2*padding))).toFloat()
                val x2 = padding + (i+1) * itemWidth
                val y2 = (xAxisY - (data[i+1].second / maxAmount * (height - 2*padding))).toFloat()
                
                segments[i*4] = x1
                segments[i*4+1] = y1
                segments[i*4+2] = x2
                segments[i*4+3] = y2
            }
            canvas.drawLines(segments, paint)
        }

        // 绘制数据点和文本
        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER
        data.forEachIndexed { index, (label, amount) ->
            val x = if (data.size > 1) padding + index * itemWidth else width/2
            val y = (xAxisY - (amount / maxAmount * (height - 2*padding))).toFloat()
            
            // 数据点
            paint.color = Color.rgb(255, 152, 0) // 橙色
            canvas.drawCircle(x, y, 8f, paint)
            
            // 数据值显示在点的上方
            paint.color = Color.DKGRAY
            paint.textSize = 20f
            canvas.drawText(String.format("%.0f", amount), x, y - 20, paint)
            
            // X轴标签
            paint.color = Color.BLACK
            paint.textSize = 20f
            // 当数据点较多时，只显示部分标签避免拥挤
            if (data.size <= 7 || index % (data.size / 5) == 0) {
                canvas.drawText(label, x, xAxisY + 40, paint)
            }
        }
    }
}
