/*
 * Cancels the signed-in account when the log-off view is tapped. cancelAccount shows a loading
 * message and calls the API on an IO thread, and the result comes back on the main thread. On
 * success the loading is hidden, OftenUtils.clearUserInfo is called, a success toast is shown and
 * the screen closes. On error only the loading is hidden and the server message is toasted, so the
 * user stays on the screen and can try again.
 */
package com.lp.deskmate.activity

import android.view.LayoutInflater
import com.lp.deskmate.R
import com.lp.deskmate.base.VbActivity
import com.lp.deskmate.databinding.ActivityCancelAccountBinding
import com.lp.deskmate.http.BaseObserver
import com.lp.deskmate.http.BaseRequest
import com.lp.deskmate.http.BaseResponse
import com.lp.deskmate.utils.OftenUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CancelAccountActivity : VbActivity<ActivityCancelAccountBinding>() {
    override
    fun onCreateVBinding(layoutInflater: LayoutInflater): ActivityCancelAccountBinding {
        return ActivityCancelAccountBinding.inflate(layoutInflater)
    }

    override fun initView() {
        fullScreen()
        vb.header.headerTitle.text = getString(R.string.set_cancel_account)
        vb.tvLogOff.setOnClickListener {
            cancelAccount()
        }
        vb.header.headerBack.setOnClickListener {
            finishThis()
        }
    }

    fun cancelAccount() {
        showLoading(getString(R.string.log_offing));
        // The response payload is typed String and never read, so only the success or error path
        // matters.
        BaseRequest.getInstance().getApiService().cancelAccount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseObserver<String>() {
            override fun onSuccess(baseResponse: BaseResponse<String>) {
                hideLoading()
                OftenUtils.clearUserInfo()
                showToast(getString(R.string.cancel_account_success))
                finishThis()
            }

            override fun onError(code: Int, msg: String) {
                hideLoading()
                showToast(msg)
            }
        })
    }
}
