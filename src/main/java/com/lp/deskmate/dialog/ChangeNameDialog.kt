/*
 * Shows a cancellable rename dialog with a text field. Cancel, back press or an outside tap closes
 * it. Sure passes the current text to the registered listener and leaves the dialog open, so the
 * listener must dismiss it. onCreate sets the content before sizing the window.
 */
package com.lp.deskmate.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.lp.deskmate.databinding.DialogChangeNameBinding
import com.lp.deskmate.utils.UIUtils
import kotlin.math.roundToInt

/**
 * Rename input. Sure only hands the typed text to the listener, which must dismiss.
 */
class ChangeNameDialog(context: Context) : Dialog(context) {
    private val binding = DialogChangeNameBinding.inflate(layoutInflater)
    /**
     * Stays null until setDialogListener is called, and Sure does nothing until then.
     */
    private var dialogListener: OnDialogListener? = null

    interface OnDialogListener {
        fun onSure(name: String)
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

        binding.cancel.setOnClickListener { dismiss() }
        // The text is sent raw, untrimmed and possibly empty, so any validation belongs to the
        // listener.
        binding.sure.setOnClickListener { dialogListener?.onSure(binding.edName.text.toString()) }

        setView()
    }

    private fun setView() {
        val layoutParams = window!!.attributes
        // 85% of the screen width, rounded to the nearest pixel; for example, 720 px becomes 612
        // px.
        layoutParams.width = (UIUtils.getScreenWidthInPx(context) * 0.85).roundToInt()
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        window!!.attributes = layoutParams
    }
}
