/*
 * Centered progress dialog that cannot be cancelled, with its hint text set just before it is
 * shown. Only a dismiss call from code closes it.
 */
package com.lp.deskmate.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.lp.deskmate.databinding.DialogLoadingBinding
import com.lp.deskmate.utils.UIUtils
import kotlin.math.roundToInt

class LoadingDialog(context: Context) : Dialog(context) {
    private val binding = DialogLoadingBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Back presses and outside taps are both disabled, so the caller is responsible for
        // dismissing it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        setView()
    }

    private fun setView() {
        val layoutParams = window!!.attributes
        // Uses 60 percent of the screen width. A screen 1080 px wide gives 648.
        layoutParams.width = (UIUtils.getScreenWidthInPx(context) * 0.6).roundToInt()
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        window!!.attributes = layoutParams
    }

    /**
     * Works even before the first show, because the binding's views exist from construction. show
     * then runs onCreate the first time.
     */
    fun showTipsDialog(tips: String) {
        binding.loadingHint.text = tips
        show()
    }
}
