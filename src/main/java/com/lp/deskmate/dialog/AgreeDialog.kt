/*
 * Shows a consent dialog whose description contains two tappable phrases. Tapping either one asks
 * the hosting activity to open WebActivity with a title and url in a Bundle. Agree and disagree
 * only forward to the registered listener, which decides whether to dismiss or leave. Back press
 * and outside taps cannot close it. onCreate sets the content, wires the text and buttons, and
 * then sizes the window.
 */
package com.lp.deskmate.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lp.deskmate.R
import com.lp.deskmate.base.VbActivity
import com.lp.deskmate.base.WebActivity
import com.lp.deskmate.databinding.DialogAgreeBinding
import com.lp.deskmate.utils.UIUtils
import kotlin.math.roundToInt

/**
 * First-launch consent. The user agreement and privacy policy names inside the text open WebActivity.
 */
class AgreeDialog<VB : ViewBinding>(context: Context, private val activity: VbActivity<VB>) :
    Dialog(context) {
    private val binding = DialogAgreeBinding.inflate(layoutInflater)
    /**
     * Null until setDialogListener is called; until then, taps on agree and disagree do nothing.
     */
    private var dialogListener: OnDialogListener? = null

    interface OnDialogListener {
        fun onAgree()
        fun onDisAgree()
    }

    fun setDialogListener(dialogListener: OnDialogListener) {
        this.dialogListener = dialogListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // A transparent window background lets the layout's own background and shape show instead
        // of the default dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        setDesc()
        binding.agree.setOnClickListener { dialogListener?.onAgree() }
        binding.disagree.setOnClickListener { dialogListener?.onDisAgree() }

        setView()
    }

    private fun setDesc() {
        val desc = context.getString(R.string.agree_desc)
        val span = SpannableString(desc)
        // Each phrase is looked up inside the full description string, so it must appear there
        // verbatim, or addLink quietly skips it.
        addLink(span, desc, context.getString(R.string.user_agreement),
            context.getString(R.string.set_user_agreement),
            "https://www.app-service.example/useragreement.html")
        addLink(span, desc, context.getString(R.string.privacy_policy),
            context.getString(R.string.set_privacy_policy),
            "https://www.app-service.example/privacyagreement.html")
        binding.desc.text = span
        // Without LinkMovementMethod the ClickableSpans would be drawn but would never receive
        // taps. The transparent highlight removes the colour flash when a phrase is tapped.
        binding.desc.movementMethod = LinkMovementMethod.getInstance()
        binding.desc.highlightColor = Color.TRANSPARENT
    }

    private fun addLink(span: SpannableString, desc: String, part: String, title: String, url: String) {
        // indexOf finds only the first occurrence. A phrase starting at index 12 with length 4
        // gets a span over characters 12 to 15, with the end exclusive.
        val start = desc.indexOf(part)
        if (start < 0) return
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putString("url", url)
                // title and url are read back by WebActivity under these exact keys.
                activity.goToActivity(WebActivity::class.java, bundle)
            }
        }, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun setView() {
        val layoutParams = window!!.attributes
        // The width is 85% of the screen width: on a 1080 px screen, 0.85 × 1080 = 918 px. The
        // height wraps the content.
        layoutParams.width = (UIUtils.getScreenWidthInPx(context) * 0.85).roundToInt()
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        window!!.attributes = layoutParams
    }
}
