/*
 * Shows a URL from the intent in a WebView, with the header title from the title extra, a progress
 * bar while the page loads and a failure view when the main page fails.
 */
package com.lp.deskmate.base

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lp.deskmate.R
import com.lp.deskmate.databinding.ActivityWebBinding

/**
 * 网页：extras "title" 与 "url"
 */
class WebActivity : VbActivity<ActivityWebBinding>() {
    override fun onCreateVBinding(layoutInflater: LayoutInflater): ActivityWebBinding {
        return ActivityWebBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        fullScreen()
        vb.header.headerTitle.text = intent.getStringExtra("title")
        vb.header.headerBack.setOnClickListener { finishThis() }
        // The failure view starts hidden, and only onReceivedError shows it.
        vb.noData.visibility = View.GONE
        vb.webView.settings.javaScriptEnabled = true
        vb.webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Only a failed main page swaps to the failure view.
                if (request.isForMainFrame) {
                    vb.webView.visibility = View.GONE
                    vb.noDataDesc.text = getString(R.string.net_content_fail)
                    vb.noData.visibility = View.VISIBLE
                }
            }
        }
        vb.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                vb.webProgressBar.progress = newProgress
                // Hidden at 100 and shown again for any lower value, so a new navigation brings
                // the bar back.
                vb.webProgressBar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }
        }
        // A missing url extra loads an empty string instead of passing null.
        vb.webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
