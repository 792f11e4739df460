/*
 * Fits text into a box by lowering a TextView's font size one pixel at a time, measuring each try
 * with a StaticLayout wrapped to the padded width.
 */
package com.lp.deskmate.utils

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import android.widget.TextView

object AutoText {
    private const val MIN_TEXT_SIZE_PX = 8f

    /**
     * Shrinks the text size (px) until the wrapped text fits in width x height or the minimum is
     * reached.
     */
    fun adjustTextSize(width: Int, height: Int, text: String, textView: TextView) {
        val availableWidth = width - textView.paddingLeft - textView.paddingRight
        val availableHeight = height - textView.paddingTop - textView.paddingBottom
        // A box no larger than the padding leaves the size unchanged.
        if (availableWidth <= 0 || availableHeight <= 0) return
        // A copy, so trial sizes never change the view's own paint.
        val paint = TextPaint(textView.paint)
        var size = textView.textSize
        while (size > MIN_TEXT_SIZE_PX) {
            paint.textSize = size
            val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, availableWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setIncludePad(textView.includeFontPadding)
                .build()
            // Starting at 20 px with text that first fits at 17 px, it tries 20, 19, 18 and 17,
            // then stops.
            if (layout.height <= availableHeight) break
            size -= 1f
        }
        // If nothing fits, 8 px is set even though the text overflows. A starting size below 8 px
        // is raised to 8.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.coerceAtLeast(MIN_TEXT_SIZE_PX))
    }
}
