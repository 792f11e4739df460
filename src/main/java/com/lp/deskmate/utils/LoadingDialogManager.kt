package com.lp.deskmate.utils

import android.content.Context
import com.lp.deskmate.R
import com.lp.deskmate.dialog.LoadingDialog

/**
 * One loading dialog at a time: a new showLoading closes the previous one.
 */
object LoadingDialogManager {
    private var loadingDialog: LoadingDialog? = null

    fun showLoading(context: Context) {
        showLoading(context, context.getString(R.string.loading))
    }

    fun showLoading(context: Context, msg: String) {
        hideLoading()
        loadingDialog = LoadingDialog(context).also { it.showTipsDialog(msg) }
    }

    fun hideLoading() {
        loadingDialog?.let { if (it.isShowing) it.dismiss() }
        loadingDialog = null
    }
}
