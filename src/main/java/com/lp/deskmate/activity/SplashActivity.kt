/*
 * Startup screen that either waits out a short countdown or asks for consent first. initView
 * builds the timer before calling showDialog, because showDialog may start it. If "isAgree" is
 * stored as true, the 3-second timer runs and then opens MainActivity. Otherwise AgreeDialog
 * decides. Agreeing stores the flag, initialises crash reporting and initWechat, and opens
 * MainActivity at once. Refusing stores false and exits the app.
 */
package com.lp.deskmate.activity

import android.os.CountDownTimer
import android.view.LayoutInflater
import com.lp.deskmate.base.AppManager
import com.lp.deskmate.base.MyApplication
import com.lp.deskmate.base.VbActivity
import com.lp.deskmate.databinding.ActivitySplashBinding
import com.lp.deskmate.dialog.AgreeDialog
import com.lp.deskmate.utils.MkManager
import com.tencent.bugly.crashreport.CrashReport

/**
 * 启动界面 延时操作
 */
class SplashActivity : VbActivity<ActivitySplashBinding>() {

    private var agreeDialog:AgreeDialog<ActivitySplashBinding>?=null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Countdown length in milliseconds, which each tick overwrites with the time left.
     */
    private var countdownMillis = 3000

    override fun onCreateVBinding(layoutInflater: LayoutInflater): ActivitySplashBinding {
        return  ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun initView() {
        fullScreen()
        initCountdown()

        showDialog()

    }

    private fun showDialog() {
        if (MkManager.getValue("isAgree", false)) {
            //正常加载
            countDownTimer?.start()
        } else {
            //第一次加载
            agreeDialog = AgreeDialog(mContext,this)
            agreeDialog!!.setDialogListener(object:AgreeDialog.OnDialogListener{

                override fun onAgree() {
                    MkManager.saveValue(true, "isAgree")
                    CrashReport.initCrashReport(mContext, "YOUR_BUGLY_APP_ID", false)  //bugly
                    MyApplication.getInstance().initWechat()//初始化微信
                    goToActivity(MainActivity::class.java)
                    finishThis()
                }

                override fun onDisAgree() {
                    MkManager.saveValue(false, "isAgree")
                    AppManager.instanceManager().appExit(mContext)
                    finishThis()
                }

            })
            agreeDialog!!.show()
        }
    }

    //计时器 默认3s
    private fun initCountdown() {
        // Ticks every 1000 ms, so with 3000 ms onTick fires about three times before onFinish.
        countDownTimer = object : CountDownTimer(countdownMillis.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                countdownMillis = millisUntilFinished.toInt()
            }

            override fun onFinish() {
                goToActivity(MainActivity::class.java)
                finishThis()
            }
        }
    }

    //销毁资源
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer keeps onFinish from opening MainActivity after this screen is
        // destroyed.
        countDownTimer?.cancel()
        agreeDialog?.dismiss()
        agreeDialog?.cancel()
    }

}
