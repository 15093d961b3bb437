/*
 * Measures a ScrollView with its height capped by the display height, so it fits short content and
 * scrolls beyond the cap.
 */
package com.example.catcalc.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class MaxHeightScrollView(
    context: Context, attrs: AttributeSet? = null
) : ScrollView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Cap the height at two thirds of the screen height
        val maxHeight = (context.resources.displayMetrics.heightPixels * 0.66).toInt()
        // AT_MOST allows shorter content; a 2400-pixel display gives a 1584-pixel cap, replacing
        // the parent's height spec.
        val maxHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)

        super.onMeasure(widthMeasureSpec, maxHeightSpec)
    }
}
