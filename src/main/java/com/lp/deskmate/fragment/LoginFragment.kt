/*
 * Drives the login screen: it gates both the login button and WeChat sign-in behind an agreement
 * toggle and exchanges a WeChat auth code for a server session. initView registers the fragment
 * with EventBus and onDestroy unregisters it, and that registration lets onEventWechatLogin
 * receive the EvLoginWechat code. That code arrives some time after the SendAuth request is sent
 * from the WeChat button. wechatLogin posts the code to userLogin, and on success it saves the
 * session fields through MkManager before posting EvRefreshUser and then EvGoLogin(false, -1), the
 * same event the back button posts.
 */
package com.lp.deskmate.fragment

import android.os.Bundle
import android.view.LayoutInflater
import com.lp.deskmate.R
import com.lp.deskmate.activity.ContactActivity
import com.lp.deskmate.base.MyApplication
import com.lp.deskmate.base.VbFragment
import com.lp.deskmate.base.WebActivity
import com.lp.deskmate.databinding.FragmentLoginBinding
import com.lp.deskmate.eventBean.EvGoLogin
import com.lp.deskmate.eventBean.EvLoginWechat
import com.lp.deskmate.eventBean.EvRefreshUser
import com.lp.deskmate.http.BaseObserver
import com.lp.deskmate.http.BaseRequest
import com.lp.deskmate.http.BaseResponse
import com.lp.deskmate.model.LoginBean
import com.lp.deskmate.utils.MkManager
import com.lp.deskmate.utils.OftenUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LoginFragment : VbFragment<FragmentLoginBinding>() {

    override fun onCreateVBinding(layoutInflater: LayoutInflater): FragmentLoginBinding {
        return FragmentLoginBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // This must run before the WeChat button is used, or the EvLoginWechat event carrying the
        // auth code finds no subscriber and the login never completes.
        EventBus.getDefault().register(this)
        vb.tvLogin.setOnClickListener {
            // The agree view acts as a checkbox whose only state is isSelected, flipped by tapping
            // relAgree, so an untouched screen always shows the tip here.
            if (!vb.agree.isSelected) {
                showToast(getString(R.string.agree_tips))
                return@setOnClickListener
            }
            EventBus.getDefault().post(EvGoLogin(true, 1))
        }
        vb.relAgree.setOnClickListener { vb.agree.isSelected = !vb.agree.isSelected }
        vb.linBack.setOnClickListener { EventBus.getDefault().post(EvGoLogin(false, -1)) }
        vb.tvAgreement.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title", getString(R.string.set_user_agreement))
            bundle.putString("url", "https://www.app-service.example/useragreement.html")
            goToActivity(WebActivity::class.java, bundle)
        }
        vb.tvPrivacyPolicy.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title", getString(R.string.set_privacy_policy))
            bundle.putString("url", "https://www.app-service.example/privacyagreement.html")
            goToActivity(WebActivity::class.java, bundle)
        }
        vb.tvCustomer.setOnClickListener { goToActivity(ContactActivity::class.java) }
        vb.igWechat.setOnClickListener {
            if (!vb.agree.isSelected) {
                showToast(getString(R.string.agree_tips))
                return@setOnClickListener
            }
            // The check comes before building the request, so a device without the WeChat package
            // gets a toast and no SDK call.
            if (!OftenUtils.isInstalled(mContext, "com.tencent.mm")) {
                showToast(getString(R.string.please_install_wechat))
                return@setOnClickListener
            }
            // The SDK result does not come back to this listener; the code is delivered later
            // through the EvLoginWechat event handled below.
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = ""
            MyApplication.getWxApi().sendReq(req)
        }
    }

    private fun wechatLogin(code: String) {
        showLoading(getString(R.string.logging))
        val param = JSONObject()
        param.put("type", LoginBean.LoginWechatType)
        param.put("wechatCode", code)
        param.put("osRegister", OftenUtils.getOsRegister())
        // The request body is the JSON text wrapped by BaseRequest.toJson. Subscribing on io and
        // observing on the main thread lets hideLoading and showToast touch views safely inside
        // the callbacks.
        BaseRequest.getInstance().getApiService().userLogin(BaseRequest.toJson(param.toString())).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseObserver<LoginBean>() {
                override fun onSuccess(baseResponse: BaseResponse<LoginBean>) {
                    hideLoading()
                    val result = baseResponse.result
                    // The token is stored with its "Bearer " prefix already attached, because
                    // BaseRequest's header interceptor copies the stored value into Authorization
                    // unchanged.
                    MkManager.saveValue("Bearer " + result.token, "token")
                    MkManager.saveValue(true, "isLogin")
                    MkManager.saveValue(result.id, "userId")
                    MkManager.saveValue(result.nickName, "userName")
                    MkManager.saveValue(result.avatar, "userHead")
                    // EvRefreshUser is posted before EvGoLogin, so subscribers see the saved user
                    // fields before the screen is left.
                    EventBus.getDefault().post(EvRefreshUser(true))
                    EventBus.getDefault().post(EvGoLogin(false, -1))
                }

                override fun onError(code: Int, msg: String) {
                    hideLoading()
                    showToast(msg)
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventWechatLogin(evLoginWechat: EvLoginWechat) {
        // An empty code never reaches the server and only shows the login-failed toast.
        if (evLoginWechat.code.length > 0)
            wechatLogin(evLoginWechat.code)
        else showToast(getString(R.string.login_failed))
    }

    override fun onDestroy() {
        // Unregistering keeps EventBus from holding the destroyed fragment and delivering later
        // events to it.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
