/*
 * Centered confirm dialog with a title, a left button that dismisses it, and a right button whose
 * label and action the caller sets. showTipsDialog fills in the texts and shows the dialog. A tap
 * on the right button calls the listener without closing the dialog.
 */
package com.lp.deskmate.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.lp.deskmate.databinding.DialogTipsBinding
import com.lp.deskmate.utils.UIUtils
import kotlin.math.roundToInt

class TipsDialog(context: Context) : Dialog(context) {
    private val binding = DialogTipsBinding.inflate(layoutInflater)
    private var dialogListener: OnDialogListener? = null

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface OnDialogListener {
        fun onClick()
    }

    fun setDialogListener(dialogListener: OnDialogListener) {
        this.dialogListener = dialogListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.tvLeft.setOnClickListener { dismiss() }
        // Does not dismiss. The listener must call dismiss if the dialog should close.
        binding.tvRight.setOnClickListener { dialogListener?.onClick() }

        setView()
    }

    private fun setView() {
        val layoutParams = window!!.attributes
        layoutParams.width = (UIUtils.getScreenWidthInPx(context) * 0.85).roundToInt()
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        window!!.attributes = layoutParams
    }

    /**
     * Sets the texts before show, which works because the views exist from construction. Each call
     * overwrites the previous title and label.
     */
    fun showTipsDialog(title: String, rString: String) {
        binding.tvTitle.text = title
        binding.tvRight.text = rString
        show()
    }
}
