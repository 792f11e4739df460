/*
 * Receives the callbacks that the WeChat SDK sends into the app after a login or share. It turns
 * each result into a toast, or for a successful login into an event carrying the auth code.
 * onCreate passes the launching intent to the shared API object, which then calls onReq or onResp
 * on this activity. Each handled branch ends by finishing the activity, so it never stays on
 * screen.
 */
package com.lp.deskmate.wxapi

import android.app.Activity
import android.os.Bundle

import com.hjq.toast.ToastUtils
import com.lp.deskmate.R
import com.lp.deskmate.base.MyApplication
import com.lp.deskmate.eventBean.EvLoginWechat
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import org.greenrobot.eventbus.EventBus

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handleIntent is what calls onReq or onResp with this activity as the handler, so it must
        // run during creation.
        MyApplication.getWxApi().handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {  //不需要响应请求
        finish()
    }

    override fun onResp(baseResp: BaseResp) {
        when (baseResp.type) {
            ConstantsAPI.COMMAND_SENDAUTH -> {//登录
                when (baseResp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> {
                        // Only a send-auth response carries the code that subscribers of
                        // EvLoginWechat receive, and an empty code is shown as a login failure
                        // instead.
                        val code = (baseResp as SendAuth.Resp).code

                        if (code.isNotEmpty()) {
                            EventBus.getDefault().post(EvLoginWechat(code))
                        } else {
                            ToastUtils.show(getString(R.string.login_failed))
                        }
                    }
                    BaseResp.ErrCode.ERR_USER_CANCEL -> ToastUtils.show(getString(R.string.operate_cancel))
                    else -> ToastUtils.show(getString(R.string.login_failed))
                }
                finish()
            }
            ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {
                when (baseResp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> ToastUtils.show(getString(R.string.share_success))
                    BaseResp.ErrCode.ERR_USER_CANCEL -> ToastUtils.show(getString(R.string.share_cancel))
                    BaseResp.ErrCode.ERR_AUTH_DENIED -> ToastUtils.show(getString(R.string.share_reject))
                    else -> ToastUtils.show(getString(R.string.share_back))
                }
                finish()
            }
        }

    }
}
