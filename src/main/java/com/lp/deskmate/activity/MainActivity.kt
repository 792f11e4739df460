/*
 * Serves as the home screen: it opens the other screens from its buttons, shows the newest
 * translation record from the greenDAO table, and refreshes cached user profile values from the
 * server. Each resume queries the record with the highest FileId and switches between an
 * empty-history panel and a one-row list built on dataList. The camera button checks the
 * permission first; when it is missing, a tips dialog appears whose confirm button starts the
 * XXPermissions request. User info is fetched on start when logged in, and again whenever an
 * EventBus refresh or activation event arrives, with the results stored through MkManager.
 */
package com.lp.deskmate.activity

import android.Manifest
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lp.deskmate.R
import com.lp.deskmate.adapter.CommonAdapter
import com.lp.deskmate.adapter.SingleViewHolder
import com.lp.deskmate.base.AppManager
import com.lp.deskmate.base.MyApplication
import com.lp.deskmate.base.VbActivity
import com.lp.deskmate.databinding.ActivityMainBinding
import com.lp.deskmate.databinding.ItemHistoryBinding
import com.lp.deskmate.dialog.TipsDialog
import com.lp.deskmate.eventBean.EvActivation
import com.lp.deskmate.eventBean.EvRefreshUser
import com.lp.deskmate.greendao.TranslateRecordDao
import com.lp.deskmate.greendaoBean.TranslateRecord
import com.lp.deskmate.http.BaseObserver
import com.lp.deskmate.http.BaseRequest
import com.lp.deskmate.http.BaseResponse
import com.lp.deskmate.model.UserBean
import com.lp.deskmate.utils.DateUtils
import com.lp.deskmate.utils.GlideUtils
import com.lp.deskmate.utils.MkManager
import com.lp.deskmate.utils.OftenUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MainActivity : VbActivity<ActivityMainBinding>() {
    /**
     * Created in initAdapter; initData dereferences it with !!, so initAdapter must have run
     * before the first initData call.
     */
    private var adapter: CommonAdapter<TranslateRecord>? = null
    /**
     * Set by the first back press and cleared by a coroutine two seconds later; a back press while
     * it is true exits the app.
     */
    private var isQuit = false
    /**
     * A new dialog is built on each camera tap made without permission; its listener reads this
     * field back to dismiss it.
     */
    var tipsDialog: TipsDialog? = null

    private val cameraPer = Manifest.permission.CAMERA
    /**
     * Holds at most one record, the newest. initData clears and refills it in place and never
     * reassigns it, so the list handed to the adapter stays the same object.
     */
    private var dataList: MutableList<TranslateRecord> =
        ArrayList<TranslateRecord>()
    private val translateRecordDao = MyApplication.getDaoSession().translateRecordDao

    override fun onCreateVBinding(layoutInflater: LayoutInflater): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initView() {
        fullScreen()
        GlideUtils.intoResRadius(mContext, R.mipmap.splash_logo, vb.igLogo, 20)
        OftenUtils.getAllMember()
        // Passing true shows the loading indicator while the profile request runs.
        if (isLogin()) {
            getUserInfo(true)
        }
        initAdapter()
        vb.linSuperfine.setOnClickListener {//极速
            goToActivity(SuperfineActivity::class.java)
        }
        vb.linScreen.setOnClickListener {//投屏
            goToActivity(ScreenActivity::class.java)
        }
        vb.igPackage.setOnClickListener {
            goToActivity(PackageActivity::class.java)
        }
        vb.igMine.setOnClickListener {
            goToActivity(MineActivity::class.java)
        }
        vb.moreHistory.setOnClickListener {//更多history
            goToActivity(HistoryActivity::class.java)
        }
        vb.tvTextTranslate.setOnClickListener {//文字翻译
            goToActivity(TextTranslateActivity::class.java)
        }
        vb.tvCamera.setOnClickListener {//拍照翻译
            // When the permission is already granted, the camera screen opens directly with no
            // dialog and no request.
            if (XXPermissions.isGranted(mContext, cameraPer)) {
                goToActivity(CameraActivity::class.java)
            } else {
                tipsDialog = TipsDialog(mContext)
                tipsDialog!!.showTipsDialog(
                    getString(R.string.per_camera_tips),
                    getString(R.string.go_open)
                )
                // Confirming starts the system permission request and then closes the dialog; the
                // camera screen opens only from the request callback.
                tipsDialog!!.setDialogListener(object : TipsDialog.OnDialogListener {
                    override fun onClick() {
                        applyCamera()
                        tipsDialog!!.dismiss()
                    }
                })
            }
        }
    }

    private fun initAdapter() {
        adapter = object : CommonAdapter<TranslateRecord>(
            mContext,
            dataList
        ) {
            // Each row inflates ItemHistoryBinding and wraps it, so onBindItem can cast
            // holder.binding back to that type.
            override fun setComViewHolder(view: View?, viewType: Int, parent: ViewGroup): SingleViewHolder {
                val viewH = ItemHistoryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return SingleViewHolder(viewH)
            }

            override fun onBindItem(
                holder: SingleViewHolder?,
                position: Int,
                item: TranslateRecord
            ) {
                val viewBinding = holder?.binding as ItemHistoryBinding
                viewBinding.itemName.text = item.functionName
                // fileId serves as the record's time value. It is formatted here for display and
                // is also the sort key in initData.
                viewBinding.itemTime.text = DateUtils.dateToString(
                    item.fileId!!,
                    "yyyy-MM-dd HH:mm:ss"
                )
                GlideUtils.intoRes(mContext, R.mipmap.icon_main_more, viewBinding.igMore)
                viewBinding.itemLin.setOnClickListener {
                    // position is the row index, which is always 0 here because dataList never
                    // holds more than one record.
                    val bundle = Bundle()
                    bundle.putLong("fileId", item.fileId!!)
                    bundle.putString("name", item.functionName)
                    bundle.putString(
                        "time",
                        DateUtils.dateToString(item.fileId!!, "yyyy-MM-dd HH:mm:ss")
                    )
                    bundle.putString("totalTime", item.totalTime)
                    bundle.putString("audioFilePath", item.audioFilePath)
                    bundle.putInt("position", position)
                    goToActivity(HistoryDetailsActivity::class.java, bundle)

                }
            }
        }
        vb.recycle.layoutManager = LinearLayoutManager(mContext)
        vb.recycle.adapter = adapter
    }


    /**
     * Reloads on every resume, so a record saved while another screen was in front shows up on
     * return.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    private fun initData() {
        // Sorting descending by FileId and limiting to 1 yields a list holding the newest record,
        // or an empty list when the table has no rows.
        val translateRecords = translateRecordDao.queryBuilder()
            .orderDesc(TranslateRecordDao.Properties.FileId)
            .limit(1)
            .list() // 转成集合

        val latestRecord = translateRecords.firstOrNull()

        // Clearing first keeps repeated resumes from piling up copies of the same record.
        dataList.clear()
        if (latestRecord != null) {
            dataList.add(latestRecord)
            adapter!!.notifyDataSetChanged()
            vb.linShowHistory.visibility = View.GONE
            vb.relRecycle.visibility = View.VISIBLE
        } else {
            vb.linShowHistory.visibility = View.VISIBLE
            vb.relRecycle.visibility = View.GONE
        }

    }


    internal fun applyCamera() {
        // Requests only the camera permission and opens CameraActivity only when all requested
        // permissions are granted.
        XXPermissions.with(mContext)
            // 申请单个权限
            .permission(cameraPer)
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: List<String>,
                    all: Boolean
                ) {
                    if (all) {
                        goToActivity(CameraActivity::class.java)
                    }

                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    // A toast appears only for a permanent denial; an ordinary denial does
                    // nothing, and the user can tap again.
                    if (never) {
                        showToast(getString(R.string.agree_use_tips))
                    }
                }
            })

    }


    /**
     * isGetUserInfo stays false while the request is in flight and after a failure, and becomes
     * true only at the end of a successful response.
     */
    private fun getUserInfo(isShow: Boolean) {
        if (isShow) showLoading()
        MkManager.saveValue(false, "isGetUserInfo")
        BaseRequest.getInstance().getApiService().getUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(object : BaseObserver<UserBean>() {
                override fun onSuccess(baseResponse: BaseResponse<UserBean>) {
                    hideLoading()
                    val userBean = baseResponse.result
                    MkManager.saveValue(userBean.id, "userId")
                    val nickName = userBean.nickName
                    // A null or empty nickname falls back to the account as the stored user name.
                    if (nickName != null && nickName.isNotEmpty()) {
                        MkManager.saveValue(userBean.nickName, "userName")
                    } else {
                        MkManager.saveValue(userBean.account, "userName")
                    }
                    MkManager.saveValue(userBean.avatar, "userHead")
                    MkManager.saveValue(userBean.residualPoint, "balance")
                    val vipInfoList = userBean.tariffInfos
                    // Stores the duration of the first tariff entry whose type is 4 as screenDays.
                    // If no entry matches, the previously saved screenDays value is left
                    // unchanged.
                    if (vipInfoList.isNotEmpty()) {
                        for (index in vipInfoList.indices) {
                            if (vipInfoList[index].type == 4) {
                                MkManager.saveValue(vipInfoList[index].duration, "screenDays")
                                break
                            }
                        }
                    }
                    MkManager.saveValue(true, "isGetUserInfo")

                }

                override fun onError(code: Int, msg: String) {
                    hideLoading()
                    showToast(msg)
                    MkManager.saveValue(false, "isGetUserInfo")
                }
            })
    }

    /**
     * Runs on the main thread and refreshes without the loading indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefreshUser(evRefreshUser: EvRefreshUser) {
        if (evRefreshUser.isRefresh) {
            getUserInfo(false)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventActivation(evActivation: EvActivation) {
        if (evActivation.isSuccess) {
            getUserInfo(false)
        }
    }


    /**
     * Example: a first back press at 0 s shows the toast, and a second at 1 s exits through
     * AppManager. A second press at 3 s finds the flag already reset and only shows the toast
     * again.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isQuit) {
                isQuit = true
                showToast(getString(R.string.log_outs))
                // Resets the flag after 2000 ms without blocking the UI thread.
                GlobalScope.launch {
                    delay(2000)
                    isQuit = false
                }
            } else {
                AppManager.instanceManager().appExit(mContext)
                finishThis()
            }
        }
        // Returning true for back consumes the event, so the default back handling does not finish
        // the activity; every other key returns false.
        return keyCode == KeyEvent.KEYCODE_BACK
    }

}
