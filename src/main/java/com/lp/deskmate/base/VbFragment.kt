/*
 * Base fragment that builds its view from a subclass-supplied ViewBinding and offers the same
 * navigation, toast and loading helpers as VbActivity. onCreateView creates the binding, caches
 * the context, runs initView and returns the binding root, so subclasses can set up views in
 * initView through vb. Unlike the activity, it registers with neither EventBus nor AppManager and
 * intercepts no touches or keys.
 */
package com.lp.deskmate.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.hjq.toast.ToastUtils
import com.lp.deskmate.utils.LoadingDialogManager

abstract class VbFragment<VB : ViewBinding> : Fragment() {
    lateinit var vb: VB
    lateinit var mContext: Context
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        vb = onCreateVBinding(inflater)
        // requireContext does not throw here because onCreateView runs only while the fragment is
        // attached.
        mContext = requireContext()
        initView()
        return vb.root
    }

    protected abstract fun onCreateVBinding(layoutInflater: LayoutInflater): VB
    open fun initView() {}

    /**
     * 页面跳转
     */
    fun goToActivity(clazz: Class<*>) {
        val goTo = Intent(mContext, clazz)
        startActivity(goTo)
    }

    /**
     * 页面跳转
     */
    fun goToActivity(clazz: Class<*>, bundle: Bundle?) {
        val intent = Intent(mContext, clazz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    /**
     * 默认居中toast
     */
    fun showToast(msg: String) {
        ToastUtils.show(msg)
    }

    /**
     * 展示弹出框
     * @param msg 提示消息
     */
    fun showLoading(msg: String) {
        LoadingDialogManager.showLoading(mContext, msg)
    }

    /**
     * 展示弹出框
     */
    fun showLoading() {
        LoadingDialogManager.showLoading(mContext)
    }

    fun hideLoading() {
        LoadingDialogManager.hideLoading()
    }

    override fun onDestroy() {
        // Any loading dialog is hidden when the fragment itself is destroyed, not when only its
        // view is torn down.
        hideLoading()
        super.onDestroy()
    }
}
