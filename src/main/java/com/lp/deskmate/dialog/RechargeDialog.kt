/*
 * Centered prompt that can either be closed or open PackageActivity and then close. Its window
 * wraps the layout in both directions instead of taking a fraction of the screen width.
 */
package com.lp.deskmate.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.lp.deskmate.activity.PackageActivity
import com.lp.deskmate.databinding.DialogRechargeBinding

class RechargeDialog(context: Context) : Dialog(context) {
    private val binding = DialogRechargeBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.igClose.setOnClickListener { dismiss() }

        binding.tvGoRecharge.setOnClickListener {
            // Starts the activity from the dialog's own context, then dismisses, so the prompt is
            // gone when the user comes back.
            context.startActivity(Intent(context, PackageActivity::class.java))
            dismiss()
        }

        setView()
    }

    private fun setView() {
        val layoutParams = window!!.attributes
        // The width follows the content, so the layout itself decides how wide the card is.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        window!!.attributes = layoutParams
    }
}
