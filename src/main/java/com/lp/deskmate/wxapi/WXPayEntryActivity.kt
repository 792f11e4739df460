/*
 * Handles the payment result that the WeChat SDK delivers once onCreate calls handleIntent. It
 * shows a toast for success, cancel or a general error, posts EvActivation(true) only on success,
 * and finishes after any request or response.
 */
package com.lp.deskmate.wxapi

import android.app.Activity
import android.os.Bundle

import com.hjq.toast.ToastUtils
import com.lp.deskmate.R
import com.lp.deskmate.base.MyApplication
import com.lp.deskmate.eventBean.EvActivation
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyApplication.getWxApi().handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {  //不需要响应请求
        finish()
    }

    override fun onResp(baseResp: BaseResp) {
        // Error codes other than the three listed show no toast, but the activity still finishes.
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                ToastUtils.show(getString(R.string.pay_success))
                EventBus.getDefault().post(EvActivation(true))
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> ToastUtils.show(getString(R.string.pay_cancel))
            BaseResp.ErrCode.ERR_COMM -> ToastUtils.show(getString(R.string.pay_fail))
        }
        finish()
    }
}
