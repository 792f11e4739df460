/*
 * Centered menu with two actions for an item, rename and delete, whose taps go to a listener the
 * caller supplies. The dialog does not dismiss itself on either action, so the listener decides
 * whether to close it.
 */
package com.lp.deskmate.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.lp.deskmate.databinding.DialogOperateHistoryBinding
import com.lp.deskmate.utils.UIUtils
import kotlin.math.roundToInt

class OperateDialog(context: Context) : Dialog(context) {
    private val binding = DialogOperateHistoryBinding.inflate(layoutInflater)
    /**
     * Stays null until setDialogListener is called. With no listener set, both actions do nothing.
     */
    private var dialogListener: OnDialogListener? = null

    interface OnDialogListener {
        fun onRename()
        fun onDelete()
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

        binding.tvRename.setOnClickListener {
            dialogListener?.onRename()
        }

        binding.tvDelete.setOnClickListener {
            dialogListener?.onDelete()
        }

        setView()
    }

    private fun setView() {
        val layoutParams = window!!.attributes
        // Follows the same 85 percent width rule as the export dialog. A screen 720 px wide gives
        // 612.
        layoutParams.width = (UIUtils.getScreenWidthInPx(context) * 0.85).roundToInt()
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        window!!.attributes = layoutParams
    }
}
