/*
 * Shows a full-width sheet anchored to the bottom of the screen, with five tip lines that each
 * have part of their text highlighted. The binding is inflated when the dialog is constructed.
 * onCreate attaches it, makes the window transparent and wires the close icon to dismiss, then
 * sizes the window and fills in the highlighted texts.
 */
package com.lp.deskmate.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.view.Gravity
import android.view.ViewGroup
import com.lp.deskmate.R
import com.lp.deskmate.databinding.DialogExpensesBinding

class ExpensesDialog(context: Context) : Dialog(context) {
    /**
     * Inflated at construction, so the views exist before onCreate runs.
     */
    private val binding = DialogExpensesBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        // A transparent window lets only the layout's own background show, in place of the default
        // dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.igClose.setOnClickListener { dismiss() }
        setView()
        setText()
    }

    private fun setView() {
        // The attributes are edited and then assigned back, because assigning them is what applies
        // the new size and gravity to the window.
        val layoutParams = window!!.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.BOTTOM
        window!!.attributes = layoutParams
    }

    private fun setText() {
        // Span offsets are character indexes into the resolved string. setSpan throws
        // IndexOutOfBoundsException when a string is shorter than its end index, so every
        // translation must keep these ranges valid.
        val ssb1 = SpannableStringBuilder(context.getString(R.string.point_tips1))
        val bgColorSpan = BackgroundColorSpan(context.getColor(R.color.color_ffe7c9))
        // Highlights characters 7 through 12. With exclusive-exclusive flags, text inserted at
        // either edge would not take the highlight.
        ssb1.setSpan(bgColorSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvTips1.text = ssb1

        val ssb2 = SpannableStringBuilder(context.getString(R.string.point_tips2))
        // Ending at ssb2.length highlights from index 24 to the end, whatever the string's length.
        // The same span object is shared by all five texts.
        ssb2.setSpan(bgColorSpan, 24, ssb2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvTips2.text = ssb2

        val ssb3 = SpannableStringBuilder(context.getString(R.string.point_tips3))
        ssb3.setSpan(bgColorSpan, 11, ssb3.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvTips3.text = ssb3

        val ssb4 = SpannableStringBuilder(context.getString(R.string.point_tips4))
        ssb4.setSpan(bgColorSpan, 19, ssb4.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvTips4.text = ssb4

        val ssb5 = SpannableStringBuilder(context.getString(R.string.point_tips5))
        ssb5.setSpan(bgColorSpan, 17, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvTips5.text = ssb5
    }
}
