/*
 * Sets up shared services once per process and exposes them through static getters. onCreate
 * stores the instance, opens the greenDAO database and session, then initializes toasts, MMKV,
 * crash reporting and the WeChat API in that order. MMKV is initialized before the isAgree reads
 * in initBugLy and initWechat. Crash reporting and WeChat run only when isAgree is true. Until
 * then wxApi stays unset, and getWxApi throws UninitializedPropertyAccessException.
 */
package com.lp.deskmate.base

import android.app.Application
import com.hjq.toast.ToastUtils
import com.lp.deskmate.greendao.DaoMaster
import com.lp.deskmate.greendao.DaoSession
import com.lp.deskmate.utils.MkManager
import com.lp.deskmate.utils.MyOpenHelper
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import org.greenrobot.greendao.database.Database

class MyApplication : Application() {

    companion object {
        private lateinit var instance: MyApplication

        private lateinit var daoSession: DaoSession

        private lateinit var wxApi: IWXAPI
        fun getInstance(): MyApplication {
            return instance
        }

        fun getDaoSession(): DaoSession {
            return daoSession
        }

        fun getWxApi(): IWXAPI {
            return wxApi
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first so getInstance works for every initializer below.
        instance = this
        //初始化数据库
        initGreenDao()
        //toast
        ToastUtils.init(instance)
        //mmkv存储
        MMKV.initialize(instance)
        //bugly统计
        initBugLy()

        initWechat()

    }

    private fun initBugLy() {
        val isAgree: Boolean = MkManager.getValue("isAgree", false)
        if (isAgree) {
            CrashReport.initCrashReport(
                applicationContext, "YOUR_BUGLY_APP_ID", false
            )
        }
    }

    private fun initGreenDao() {
        // Reading writableDb opens the database synchronously during app startup.
        val helper = MyOpenHelper(applicationContext, "MjMw", null)
        val db: Database = helper.writableDb
        val daoMaster = DaoMaster(db)
        daoSession = daoMaster.newSession()
    }


    /**
     * Public, so it can be rerun after isAgree changes. Each passing call replaces wxApi with a
     * newly created and registered instance.
     */
    fun initWechat() {
        //初始化微信api
        val isAgree: Boolean = MkManager.getValue("isAgree", false)
        if (isAgree) {
            wxApi = WXAPIFactory.createWXAPI(
                this,
                "YOUR_WECHAT_APP_ID", true
            )
            wxApi.registerApp("YOUR_WECHAT_APP_ID")
        }
    }



}
