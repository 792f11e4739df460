/*
 * Shows the user's profile screen: name, avatar and point balance, plus links to settings,
 * recharge, the tariff dialog, contact, about and consumption records. setLoginView chooses what
 * to display: values cached in MkManager, a server fetch through getUserInfo, or a logged-out
 * placeholder. getUserInfo writes the fetched fields into MkManager and then updates the same
 * views. EventBus refresh and logout events re-run setLoginView on the main thread. The tariff
 * dialog is held in a field so onDestroy can close it.
 */
package com.lp.deskmate.activity

import android.view.LayoutInflater
import android.view.View
import com.lp.deskmate.R
import com.lp.deskmate.base.VbActivity
import com.lp.deskmate.databinding.ActivityMineBinding
import com.lp.deskmate.dialog.ExpensesDialog
import com.lp.deskmate.eventBean.EvLogout
import com.lp.deskmate.eventBean.EvRefreshUser
import com.lp.deskmate.http.BaseObserver
import com.lp.deskmate.http.BaseRequest
import com.lp.deskmate.http.BaseResponse
import com.lp.deskmate.model.UserBean
import com.lp.deskmate.utils.GlideUtils
import com.lp.deskmate.utils.MkManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MineActivity : VbActivity<ActivityMineBinding>() {
    /**
     * Holds the most recently opened tariff dialog so onDestroy can close it.
     */
    private var expensesDialog: ExpensesDialog? = null

    override fun onCreateVBinding(layoutInflater: LayoutInflater): ActivityMineBinding =
        ActivityMineBinding.inflate(layoutInflater)

    override fun initView() {
        fullScreen()
        vb.header.headerTitle.text = getString(R.string.mine)
        vb.header.igRight.visibility = View.VISIBLE
        GlideUtils.intoRes(mContext, R.mipmap.mine_set, vb.header.igRight)
        vb.header.headerRight.setOnClickListener { goToActivity(SetActivity::class.java) }
        setLoginView()
        vb.tvRecharge.setOnClickListener { goToActivity(PackageActivity::class.java) }
        vb.tvTariffFun.setOnClickListener {
            // Each tap builds a new dialog and overwrites this reference, so only the last one
            // stays reachable here.
            expensesDialog = ExpensesDialog(mContext)
            expensesDialog?.show()
        }
        vb.linUser.setOnClickListener { goToLogin() }
        // The listener set further down replaces this one.
        vb.tvConsumptionDetails.setOnClickListener { if (goToLogin()) goToActivity(BaseLoginActivity::class.java) }
        vb.tvContactService.setOnClickListener { goToActivity(ContactActivity::class.java) }
        vb.tvAboutUs.setOnClickListener { goToActivity(AboutActivity::class.java) }
        // This listener replaces the earlier one, so a click opens ConsumeRecordActivity only when
        // goToLogin returns true.
        vb.tvConsumptionDetails.setOnClickListener {
            if (goToLogin()) {
                goToActivity(ConsumeRecordActivity::class.java)
            }
        }
        vb.header.headerBack.setOnClickListener { finishThis() }
    }

    private fun setLoginView() {
        if (isLogin()) {
            // When the cached flag is false, the profile comes from the server instead of local
            // storage.
            if (MkManager.getValue("isGetUserInfo", false)) {
                val userName = MkManager.getValue("userName", "")
                vb.tvName.text = userName
                val userHead = MkManager.getValue("userHead", "")
                GlideUtils.intoUrlRadius(mContext, userHead, vb.igHead, 20)
                // Falls back to 0.0 when no balance is stored; the value is formatted into the
                // mine_point string.
                val balance = MkManager.getValue("balance", 0.0)
                vb.tvPoint.text = getString(R.string.mine_point, balance)
            } else {
                getUserInfo()
            }
        } else {
            vb.tvName.text = getString(R.string.mine_not_login)
            GlideUtils.intoResRadius(mContext, R.mipmap.splash_logo, vb.igHead, 20)
            vb.tvPoint.text = getString(R.string.mine_point, 0.0)
        }
    }

    private fun getUserInfo() {
        showLoading()
        BaseRequest.getInstance().getApiService().getUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<UserBean>() {
                override fun onSuccess(baseResponse: BaseResponse<UserBean>) {
                    hideLoading()
                    // Inside run, the bare names refer to fields of the response's UserBean
                    // result.
                    baseResponse.result.run {
                        MkManager.saveValue(id, "userId")
                        // A null or empty nickname falls back to the account. The label is then
                        // read back from MkManager, so it shows whichever of the two was saved.
                        if (nickName.isNullOrEmpty()) {
                            MkManager.saveValue(account, "userName")
                        } else {
                            MkManager.saveValue(nickName, "userName")
                        }
                        vb.tvName.text = MkManager.getValue("userName", "")
                        MkManager.saveValue(avatar, "userHead")
                        GlideUtils.intoUrlRadius(mContext, avatar, vb.igHead, 20)
                        MkManager.saveValue(residualPoint, "balance")
                        vb.tvPoint.text = getString(R.string.mine_point, residualPoint)
                        // Saves the duration of the first tariff whose type is 4 and stops there.
                        // A null or empty list, or no match, leaves any earlier screenDays value
                        // untouched.
                        tariffInfos?.let {
                            if (it.isNotEmpty()) {
                                for (info in it) {
                                    if (info.type == 4) {
                                        MkManager.saveValue(info.duration, "screenDays")
                                        break
                                    }
                                }
                            }
                        }
                    }
                }

                // Hides the spinner and shows the server message. The cached values and the views
                // keep their previous content.
                override fun onError(code: Int, msg: String) {
                    hideLoading()
                    showToast(msg)
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefreshUser(evRefreshUser: EvRefreshUser) {
        // Only a true flag triggers a redraw from the current login state and cache.
        if (evRefreshUser.isRefresh) {
            setLoginView()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLogout(evLogout: EvLogout) {
        // Re-runs setLoginView so the screen follows the login state after a logout.
        if (evLogout.isLogout) {
            setLoginView()
        }
    }

    override fun onDestroy() {
        // Closes the dialog before super.onDestroy so its window does not outlive the activity.
        // The field is then cleared.
        expensesDialog?.dismiss()
        expensesDialog?.cancel()
        expensesDialog = null
        super.onDestroy()
    }

}
