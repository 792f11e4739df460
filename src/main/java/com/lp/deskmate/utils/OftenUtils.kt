/*
 * Shared helpers for session reset, device and app queries, clipboard and WeChat file sharing,
 * backend calls and payment launches. Network helpers send a request through BaseRequest's API
 * service on the io scheduler and handle results on the main thread in a BaseObserver. Session and
 * package data live in MkManager under string keys: clearUserInfo resets them, getAllMember fills
 * the package entries and isCanUse reads balance and screenDays. Logout and payment success are
 * broadcast as EventBus events, not returned to the caller.
 */
package com.lp.deskmate.utils

import android.app.ActivityManager
import android.app.Service
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.util.Log
import androidx.core.content.FileProvider
import androidx.viewbinding.ViewBinding
import com.alipay.sdk.app.PayTask
import com.hjq.toast.ToastUtils
import com.lp.deskmate.R
import com.lp.deskmate.base.MyApplication
import com.lp.deskmate.base.VbActivity
import com.lp.deskmate.eventBean.EvActivation
import com.lp.deskmate.eventBean.EvLogout
import com.lp.deskmate.http.BaseObserver
import com.lp.deskmate.http.BaseRequest
import com.lp.deskmate.http.BaseResponse
import com.lp.deskmate.listener.OnTokenCallBack
import com.lp.deskmate.model.MemberBean
import com.lp.deskmate.model.WrTokenBean
import com.tencent.mm.opensdk.modelpay.PayReq
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.UUID
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * PackageName:     com.lp.deskmate.utils
 */
object OftenUtils {

    fun clearUserInfo() {
        MkManager.saveValue("", "token")
        MkManager.saveValue(false, "isLogin")
        MkManager.saveValue("", "userId")
        MkManager.saveValue("", "userName")
        MkManager.saveValue("", "userHead")
        MkManager.saveValue(0.0, "balance")
        // The event is posted after every stored value has been reset, so subscribers that reread
        // MkManager already see the logged-out state.
        EventBus.getDefault().post(EvLogout(true))
    }

    fun getAppVersionName(context: Context): String {
        var versionName: String
        try {
            // ---get the package info---
            val pm = context.packageManager
            val pi = pm.getPackageInfo(context.packageName, 0)
            // A null versionName makes this throw, and that exception is caught too, so the result
            // is then "1.0.0".
            versionName = pi.versionName!!
            return versionName
        } catch (e: Exception) {
            return "1.0.0"
        }

    }

    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
        ToastUtils.show(context.getString(R.string.copy_success))
    }



    /**
     * The result is not reported back; failures are silently dropped.
     */
    fun addUseRecord(contentResolver: ContentResolver,type:Int) {
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        // nameUUIDFromBytes makes a name-based UUID, so the same ANDROID_ID always maps to the
        // same deviceId string.
        val deviceId = UUID.nameUUIDFromBytes(androidId.toByteArray(StandardCharsets.UTF_8)).toString()
        BaseRequest.getInstance().getApiService().addUseRecord(type,deviceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :BaseObserver<String>(){
                override fun onSuccess(baseResponse: BaseResponse<String>) {

                }

                override fun onError(code: Int, msg: String) {

                }

            })

    }

    fun getAllMember(){
        BaseRequest.getInstance().getApiService().getAllMember()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :BaseObserver<List<MemberBean>>(){
                override fun onSuccess(baseResponse: BaseResponse<List<MemberBean>>) {
                    val list = baseResponse.result
                    // An empty result leaves the cached packagePoint and packageScreen values
                    // untouched rather than clearing them.
                    if (list.isNotEmpty()){
                        val pointsList = ArrayList<Any>()
                        val screenList = ArrayList<Any>()
                        // Goods of every member with typeId 8 are merged into one list and those
                        // with typeId 4 into another; other typeIds are ignored, and null goods on
                        // a matching entry throws.
                        list.forEach {
                            if (it.typeId == 8){
                                pointsList.addAll(it.goods!!)
                            }else if (it.typeId == 4){
                                screenList.addAll(it.goods!!)
                            }
                        }

                        val pointsStr = JsonUtils.objectToJson(pointsList)
                        val screenStr = JsonUtils.objectToJson(screenList)
                        MkManager.saveValue(pointsStr,"packagePoint")
                        MkManager.saveValue(screenStr,"packageScreen")
                    }
                }

                override fun onError(code: Int, msg: String) {

                }
            })
    }


    /**
     * Type 1 needs a positive balance, type 13 accepts either remaining screenDays or a positive
     * balance, and every other type is refused. With balance 0.0 and screenDays 3, type 13 gives
     * true and type 1 gives false.
     */
    fun isCanUse(type:Int):Boolean{
        val balance: Double = MkManager.getValue("balance",0.0)

        return when(type){
            1-> {
                balance > 0.0
            }
            13-> {
                val screenDays: Int =MkManager.getValue("screenDays",0)

                if (screenDays>0|| balance > 0.0){
                    true
                }else{
                    false
                }

            }
            else-> {
                false
            }
        }
    }

    /**
     * 判断一个服务是否在运行
     */
    fun isServiceRunning(serviceClass: Class<out Service>): Boolean {
        val manager = MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the class name is compared, so a service from any package with the same fully
        // qualified name would also match.
        val runningServices = manager.getRunningServices(Integer.MAX_VALUE)
        for (ser in runningServices) {
            if (ser.service.className == serviceClass.name) return true
        }
        return false
    }

    fun goPhoneHome(context: Context ) {
        val home = Intent()
        home.action = Intent.ACTION_MAIN
        home.addCategory(Intent.CATEGORY_HOME)
        // The intent carries no task flags, so the passed context is expected to be able to start
        // activities directly.
        context.startActivity(home)
    }

    /**
     * The callback fires only on success; on a network error it is never called and the activity
     * shows a toast instead.
     */
    fun <T : ViewBinding> getWrToken(vbActivity:VbActivity<T>,isShow:Boolean,onTokenCallBack:OnTokenCallBack) {
        if (isShow) vbActivity.showLoading()
        BaseRequest.getInstance().getApiService().getWrToken()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<WrTokenBean>() {
                override fun onSuccess(baseResponse: BaseResponse<WrTokenBean>) {
                    val token = baseResponse.result
                    // The key arrives encrypted. An empty decryption result goes to onFail, while
                    // the area is passed through unchanged.
                    val wrToken = Encrypt.decrypt(token.key)
                    if (wrToken.isNotEmpty()){
                        onTokenCallBack.onSuccess(wrToken,token.area)
                    }else{
                        onTokenCallBack.onFail()
                    }


                }

                override fun onError(code: Int, msg: String) {
                    vbActivity.hideLoading()
                    vbActivity.showToast(vbActivity.getString(R.string.http_network_error))
                }
            })

    }

    fun shareWechatFile(fileName:String, context: Context) {
        val dataFile = File(fileName)
        // The authority string must match the FileProvider declared for the app, or getUriForFile
        // throws.
        val dataUri = FileProvider.getUriForFile(context.applicationContext, "com.lp.deskmate.fileprovider", dataFile)

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_STREAM, dataUri)
        shareIntent.type = "application/txt|audio/*"
        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT)
        // Restricting the intent to one package makes resolveActivity below return null when that
        // app is missing, which selects the install toast.
        shareIntent.setPackage("com.tencent.mm")

        if (shareIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(shareIntent)
        } else {
            ToastUtils.show(context.getString(R.string.please_install_wechat))
        }
    }

    fun isInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    }

   fun <T:ViewBinding> aliPay(orderInfo:String,activity:VbActivity<T>){
       val payRunnable = Runnable {
           val alipay = PayTask(activity)
           // payV2 blocks until the payment flow finishes, which is why the whole call runs on a
           // new thread rather than the caller's.
           val result = alipay.payV2(orderInfo, true)
           Log.e("result", result.toString())
           var resultStatus = result["resultStatus"]
           // The status key must be present in the result map, or this line throws on the payment
           // thread.
           Log.e("result", resultStatus!!)
           // Toasts and the activation event are moved back to the UI thread. Only the status
           // "9000" counts as success, and any other value shows the failure toast.
           activity.runOnUiThread {
               if ("9000" == resultStatus) {
                   ToastUtils.show(activity.getString(R.string.pay_success))
                   EventBus.getDefault().post(EvActivation(true))
               }else{
                   ToastUtils.show(activity.getString(R.string.pay_fail))
               }
           }
       }
       val payThread = Thread(payRunnable)
       payThread.start()
   }

    fun wechatPay(
        context: Context,
        appId:String,
        nonceStr:String,
        packageValue:String,
        partnerId:String,
        prepayId:String,
        timeStamp: String,
        sign: String
    ) {
        val wxApi = MyApplication.getWxApi()
        // Without the app installed, nothing is sent and only a toast is shown.
        if (!wxApi.isWXAppInstalled) {
            ToastUtils.show(context.getString(R.string.please_install_wechat))
            return
        }
        val request: PayReq = PayReq()
        request.appId = appId
        request.nonceStr = nonceStr
        request.packageValue = packageValue
        request.partnerId = partnerId
        request.prepayId = prepayId
        request.timeStamp = timeStamp
        request.sign = sign
        //发起请求，调起微信前去支付
        wxApi.sendReq(request)
    }


    fun getOsRegister():String{
        return "android-mj-official"
    }

    fun getAppPlatform():Int{
        return 1
    }


}
