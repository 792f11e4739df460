/*
 * Settings screen that shows rows for the two web documents, account cancellation, cache clearing
 * and logout. initView wires each row's click handler. setView shows or hides the account rows
 * from isLogin(), and it runs again when an EvLogout event arrives on the main thread. The cache
 * and logout rows each build a new confirmation dialog on every click and keep it in a field, so
 * onDestroy can dismiss and cancel whichever dialog is still open before the activity goes away.
 */
package com.lp.deskmate.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.lp.deskmate.R
import com.lp.deskmate.base.VbActivity
import com.lp.deskmate.base.WebActivity
import com.lp.deskmate.databinding.ActivitySetBinding
import com.lp.deskmate.dialog.ClearDataDialog
import com.lp.deskmate.dialog.TipsDialog
import com.lp.deskmate.eventBean.EvLogout
import com.lp.deskmate.utils.DataCleanManager
import com.lp.deskmate.utils.OftenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 设置界面
 */
class SetActivity : VbActivity<ActivitySetBinding>() {

    /**
     * Replaced by a new dialog on every logout click and set to null in onDestroy.
     */
    private var tipsDialog: TipsDialog? = null
    var clearDataDialog:ClearDataDialog?=null

    override fun onCreateVBinding(layoutInflater: LayoutInflater): ActivitySetBinding {
        return  ActivitySetBinding.inflate(layoutInflater)
    }

    override fun initView() {
        fullScreen()
        vb.header.headerTitle.text = getString(R.string.set)
        setView()
        // Both document rows open WebActivity with a "title" and a "url" string in the bundle.
        vb.tvUserAgreement.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title", getString(R.string.set_user_agreement))
            bundle.putString("url", "https://www.app.example/useragreement.html")
            goToActivity(WebActivity::class.java, bundle)
        }
        vb.tvPrivacyPolicy.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title", getString(R.string.set_privacy_policy))
            bundle.putString("url", "https://www.app.example/privacyagreement.html")
            goToActivity(WebActivity::class.java, bundle)
        }
        vb.tvCancelAccount.setOnClickListener {
            goToActivity(CancelAccountActivity::class.java)
        }
        vb.tvCleanCache.setOnClickListener {

            clearDataDialog =ClearDataDialog(mContext)
            clearDataDialog!!.setDialogListener(object : ClearDataDialog.OnDialogListener {
                override fun onClick() {
                    // The cache is cleared on an IO coroutine, while the dialog closes and the
                    // success toast shows right away without waiting for that job to finish.
                    GlobalScope.launch(Dispatchers.IO) {
                        DataCleanManager.clearAllCache(mContext)
                    }
                    clearDataDialog?.dismiss()
                    showToast(getString(R.string.clear_success))
                }
            })
            clearDataDialog!!.show()

        }
        vb.tvLogOut.setOnClickListener {

            tipsDialog = TipsDialog(mContext)
            tipsDialog!!.setDialogListener(object : TipsDialog.OnDialogListener {
                override fun onClick() {
                    // Clears the stored user info and then closes this screen, so the account rows
                    // are not refreshed here.
                    OftenUtils.clearUserInfo()
                    showToast(getString(R.string.exit_success))
                    finishThis()
                }

            })

            val tips = getString(R.string.exit_tips)
            val sureTxt = getString(R.string.sure)
            tipsDialog!!.showTipsDialog(tips,sureTxt)

        }
        vb.header.headerBack.setOnClickListener {
            finishThis()
        }
    }

    /**
     * Keeps the logout row, the cancel-account row and vwCancel in step: all three are visible
     * when isLogin() is true and gone otherwise.
     */
    private fun setView() {
        if (isLogin()) {
            vb.tvLogOut.visibility = View.VISIBLE
            vb.tvCancelAccount.visibility = View.VISIBLE
            vb.vwCancel.visibility = View.VISIBLE
        }else{
            vb.tvLogOut.visibility = View.GONE
            vb.tvCancelAccount.visibility = View.GONE
            vb.vwCancel.visibility = View.GONE

        }
    }

    /**
     * Delivered on the main thread because it changes view visibility; only an event whose
     * isLogout is true re-runs setView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLogout(evLogout: EvLogout) {
        if(evLogout.isLogout){
            setView()
        }
    }

    override fun onDestroy() {
        // Each dialog is dismissed, then cancelled, then dropped, so no dialog window outlives the
        // destroyed activity.
        tipsDialog?.dismiss()
        tipsDialog?.cancel()
        tipsDialog = null
        clearDataDialog?.dismiss()
        clearDataDialog?.cancel()
        clearDataDialog = null

        super.onDestroy()
    }
}
