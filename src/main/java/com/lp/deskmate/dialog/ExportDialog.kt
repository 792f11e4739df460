/*
 * Centered dialog offering four export choices, text, doc, PDF and audio, and passing each tap to
 * a listener the caller supplies. No tap closes the dialog, so the caller dismisses it in its
 * callback when needed.
 */
package com.lp.deskmate.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.lp.deskmate.databinding.DialogExportBinding
import com.lp.deskmate.utils.UIUtils
import kotlin.math.roundToInt

class ExportDialog(context: Context) : Dialog(context) {
    private val binding = DialogExportBinding.inflate(layoutInflater)
    /**
     * Null until setDialogListener is called. Until then, taps are ignored through the safe calls.
     */
    private var dialogListener: OnDialogListener? = null

    interface OnDialogListener {
        fun onTxt()
        fun onDoc()
        fun onPdf()
        fun onAudio()
    }

    /**
     * Can be called before or after show, because the click handlers read this field at tap time.
     */
    fun setDialogListener(dialogListener: OnDialogListener) {
        this.dialogListener = dialogListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.exportAudio.setOnClickListener { dialogListener?.onAudio() }
        binding.exportTxt.setOnClickListener { dialogListener?.onTxt() }
        binding.exportDoc.setOnClickListener { dialogListener?.onDoc() }
        binding.exportPdf.setOnClickListener { dialogListener?.onPdf() }

        setView()
    }

    private fun setView() {
        val layoutParams = window!!.attributes
        // Uses 85 percent of the screen width in pixels, rounded. A screen 1080 px wide gives 918.
        layoutParams.width = (UIUtils.getScreenWidthInPx(context) * 0.85).roundToInt()
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        window!!.attributes = layoutParams
    }
}
