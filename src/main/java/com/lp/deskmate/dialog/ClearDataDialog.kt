/*
 * Shows the current cache size and asks whether to clear it. Cancel, back press or an outside tap
 * closes the dialog. Sure only calls the listener, which must do the clearing and the dismissing.
 * The window is sized to 85% of screen width once the content is set.
 */
package com.lp.deskmate.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.lp.deskmate.databinding.DialogClearDataBinding
import com.lp.deskmate.utils.DataCleanManager
import com.lp.deskmate.utils.UIUtils
import kotlin.math.roundToInt

/**
 * Shows the cache size. Sure only notifies the listener, which must dismiss.
 */
class ClearDataDialog(context: Context) : Dialog(context) {
    private val binding = DialogClearDataBinding.inflate(layoutInflater)
    /**
     * Null until set; Sure then has no effect.
     */
    private var dialogListener: OnDialogListener? = null

    interface OnDialogListener {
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

        // The size is computed once, in onCreate on first show, so reshowing the same instance
        // keeps the old figure even after the cache has changed.
        binding.dataDesc.text = DataCleanManager.getTotalCacheSize(context)
        binding.cancel.setOnClickListener { dismiss() }
        // Notifying does not close the dialog, which stays up until the listener calls dismiss.
        binding.sure.setOnClickListener { dialogListener?.onClick() }

        setView()
    }

    private fun setView() {
        val layoutParams = window!!.attributes
        // For example, a 1440 px wide screen gives a 1224 px dialog.
        layoutParams.width = (UIUtils.getScreenWidthInPx(context) * 0.85).roundToInt()
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        window!!.attributes = layoutParams
    }
}
