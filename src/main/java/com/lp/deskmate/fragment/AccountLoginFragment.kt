/*
 * Runs an account, password and image-captcha login screen. On setup it fetches a captcha image
 * tagged with a timestamp kept in `time`, and login sends that same timestamp as "num", tying the
 * typed code to the last image fetched. Three identical text watchers turn the login button's
 * selected state on only when all inputs meet length limits, and that state also gates the login
 * click. A successful login stores the token and user fields in MkManager, then posts
 * EvRefreshUser and EvGoLogin(false, -1); the back control clears the form and posts
 * EvGoLogin(true, 0).
 */
package com.lp.deskmate.fragment

import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import com.lp.deskmate.R
import com.lp.deskmate.base.VbFragment
import com.lp.deskmate.databinding.FragmentAccountLoginBinding
import com.lp.deskmate.eventBean.EvGoLogin
import com.lp.deskmate.eventBean.EvRefreshUser
import com.lp.deskmate.http.BaseObserver
import com.lp.deskmate.http.BaseRequest
import com.lp.deskmate.http.BaseResponse
import com.lp.deskmate.model.LoginBean
import com.lp.deskmate.utils.GlideUtils
import com.lp.deskmate.utils.MTextWatcher
import com.lp.deskmate.utils.MkManager
import com.lp.deskmate.utils.OftenUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AccountLoginFragment: VbFragment<FragmentAccountLoginBinding>() {
    /**
     * Timestamp of the latest captcha request, empty until getImgCode first runs and replaced on
     * every refresh.
     */
    private var time = ""
    override fun onCreateVBinding(layoutInflater: LayoutInflater): FragmentAccountLoginBinding {
        return FragmentAccountLoginBinding.inflate(layoutInflater)
    }

    override fun initView() {
        getImgCode()

        // Clears all inputs and re-masks the password so the form starts clean next time, before
        // posting EvGoLogin(true, 0).
        vb.linBack.setOnClickListener {
            vb.edAccount.text.clear()
            vb.edCode.text.clear()
            vb.edPassword.text.clear()
            vb.edPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            vb.igLookPd.isSelected=false
            vb.tvLogin.isSelected=false
            EventBus.getDefault().post(EvGoLogin(true,0))
        }
        vb.igCode.setOnClickListener {
            getImgCode()
        }
        // Selected means the password is currently shown, so a selected icon switches back to
        // masking; the flag is flipped only after the switch.
        vb.igLookPd.setOnClickListener {
            if (vb.igLookPd.isSelected) {
                vb.edPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                vb.edPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            // Puts the cursor back at the end of the text after the display mode changes.
            vb.edPassword.setSelection(vb.edPassword.text.length)
            vb.igLookPd.isSelected = !vb.igLookPd.isSelected
        }
        // Each of the three watchers recomputes from all fields, so typing order does not matter;
        // e.g. account "abcd" (4), password "123456" (6), code "7k2q" (4) selects the button,
        // while a 3-character account deselects it.
        vb.edAccount.addTextChangedListener(object : MTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val account = vb.edAccount.text.toString()
                val code = vb.edCode.text.toString()
                val password = vb.edPassword.text.toString()
                vb.tvLogin.isSelected =
                    account.length > 3 && password.length > 5 && code.length == 4
            }
        })

        vb.edCode.addTextChangedListener(object : MTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val account = vb.edAccount.text.toString()
                val code = vb.edCode.text.toString()
                val password = vb.edPassword.text.toString()
                vb.tvLogin.isSelected =
                    account.length > 3 && password.length > 5 && code.length == 4

            }
        })

        vb.edPassword.addTextChangedListener(object : MTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val account = vb.edAccount.text.toString()
                val code = vb.edCode.text.toString()
                val password = vb.edPassword.text.toString()
                vb.tvLogin.isSelected =
                    account.length > 3 && password.length > 5 && code.length == 4
            }
        })

        // The click always reaches accountLogin, which itself checks the selected state.
        vb.tvLogin.setOnClickListener {
            accountLogin()
        }
    }

    /**
     * Shows loading, stamps a new timestamp and requests the captcha; loading is hidden on both
     * success and error, and an empty result or an error shows the code_error image instead.
     */
    private fun getImgCode(){
        showLoading()
        // Set before the request, so a later login always sends the newest timestamp even if the
        // image failed to load.
        time = System.currentTimeMillis().toString()
        BaseRequest.getInstance().getApiService().getImageCode(time)
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(object : BaseObserver<String>() {
               override fun onSuccess(baseResponse: BaseResponse<String>) {
                   hideLoading()
                   val imageBase64 = baseResponse.result
                   if (imageBase64.isNotEmpty()) {
                       GlideUtils.intoBase64(mContext, imageBase64, vb.igCode)
                   } else {
                       GlideUtils.intoRes(mContext, R.mipmap.code_error, vb.igCode)
                   }
               }

               override fun onError(code: Int, msg: String) {
                   hideLoading()
                   GlideUtils.intoRes(mContext, R.mipmap.code_error, vb.igCode)
               }

           })
    }

    private fun accountLogin() {
        // Selected state doubles as the enabled check; when the limits are not met the click does
        // nothing and shows no message.
        if (vb.tvLogin.isSelected) {
            showLoading(getString(R.string.logging))
            val account = vb.edAccount.text.toString()
            val code = vb.edCode.text.toString()
            val password = vb.edPassword.text.toString()
            val param = JSONObject()
            param.put("type", LoginBean.LoginAccountType)
            param.put("account", account)
            param.put("password", password)
            param.put("osRegister", OftenUtils.getOsRegister())
            // Sends the timestamp from the last getImgCode call alongside the typed code.
            param.put("num", time)
            param.put("code", code)
            BaseRequest.getInstance().getApiService().userLogin(BaseRequest.toJson(param.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<LoginBean>() {
                    override fun onSuccess(baseResponse: BaseResponse<LoginBean>) {
                        hideLoading()
                        val loginBean = baseResponse.result
                        // The stored token already carries the scheme, e.g. server token "abc" is
                        // saved as "Bearer abc".
                        val token = "Bearer " + loginBean.token
                        MkManager.saveValue(token, "token")
                        MkManager.saveValue(true, "isLogin")
                        val userId = loginBean.id
                        val userName = loginBean.nickName
                        val userHead = loginBean.avatar
                        MkManager.saveValue(userId, "userId")
                        MkManager.saveValue(userName, "userName")
                        MkManager.saveValue(userHead, "userHead")
                        // User data is saved before either event is posted, so handlers reading
                        // MkManager afterwards see the new values.
                        EventBus.getDefault().post(EvRefreshUser(true))
                        EventBus.getDefault().post(EvGoLogin(false, -1))
                    }

                    // On failure only the server message is shown; the entered text and the
                    // current captcha image are kept.
                    override fun onError(code: Int, msg: String) {
                        hideLoading()
                        showToast(msg)
                    }
                })
        }
    }
}
