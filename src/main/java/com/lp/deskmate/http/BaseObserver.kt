/*
 * Adapts an RxJava Observer of BaseResponse into two callbacks, onSuccess and onError(code, msg).
 * onNext routes on the envelope's isSucceed flag. onError turns transport exceptions into fixed
 * user-facing messages, and onCompleted does nothing.
 */
package com.lp.deskmate.http

import android.accounts.NetworkErrorException
import android.util.Log
import com.lp.deskmate.utils.OftenUtils
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import rx.Observer

abstract class BaseObserver<T> : Observer<BaseResponse<T>> {

    override fun onError(e: Throwable?) {
        Log.e("网络异常错误原因：", e.toString())
        if (e is ConnectException || e is NetworkErrorException || e is UnknownHostException) {
            try {
                // The code passed on is the exception's hashCode rather than an HTTP status, so
                // callers should rely on msg.
                onError(e.hashCode(), "请求失败，请检查网络设置")
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        } else if (e is TimeoutException) {
            try {
                onError(e.hashCode(), "服务器请求超时，请稍后再试")
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        } else {
            onError(e.hashCode(), "请求失败，请检查网络设置")
        }
    }

    override fun onCompleted() {

    }

    override fun onNext(t: BaseResponse<T>) {
        if (t.isSucceed) {
            onSuccess(t)
        } else {
            val message = t.message
            // Logged in on another device: drop the local session
            if (message.contains("其他设备登录")) {
                OftenUtils.clearUserInfo()
                // Code -1 lets callers tell a cleared session apart from other server-side
                // failures, which get 0.
                onError(-1, message)
            } else {
                onError(0, message)
            }
        }
    }

    abstract fun onSuccess(baseResponse: BaseResponse<T>)
    abstract fun onError(code: Int, msg: String)
}
